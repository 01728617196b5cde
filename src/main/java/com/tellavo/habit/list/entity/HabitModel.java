/*
 * Defines the persisted habit record that LitePal maps to a table. A new habit starts with zero
 * completed days, type 1, a frequency of 1 and zero completions in the current frequency. Dates
 * are kept as strings whose format is set by the writer. Being Serializable lets a whole habit be
 * handed between screens.
 */
package com.tellavo.habit.list.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HabitModel extends LitePalSupport implements Serializable {

  /**
   * Completed days begin at 0 and change only through the setter; nothing here increments them.
   */
  private int completeDay = 0;
  private int type = 1;
  // 频率
  private int frequency = 1;
  // 当前频率完成次数
  private int completeFrequency = 0;
  // 创建时间
  private String createTime;

  /**
   * Like createTime and endTime, this is a free-form string with no parsing or validation here.
   */
  private String lastDay;
  //  激励语录
  private String excitationTxt;
  private String icon;
  // 标题
  private String title;
  private String endTime;
  /**
   * The color is an int with no default, so an unset habit reads 0.
   */
  private int color;
  private String typeFlag;

  /**
   * LitePal maps a long field named id to the row id and fills it in when the record is saved.
   */
  private long id;

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getExcitationTxt() {
    return excitationTxt;
  }

  public void setExcitationTxt(String excitationTxt) {
    this.excitationTxt = excitationTxt;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getTypeFlag() {
    return typeFlag;
  }

  public void setTypeFlag(String typeFlag) {
    this.typeFlag = typeFlag;
  }

  public String getLastDay() {
    return lastDay;
  }

  public void setLastDay(String lastDay) {
    this.lastDay = lastDay;
  }

  public int getCompleteDay() {
    return completeDay;
  }

  public void setCompleteDay(int completeDay) {
    this.completeDay = completeDay;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getFrequency() {
    return frequency;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  public int getCompleteFrequency() {
    return completeFrequency;
  }

  public void setCompleteFrequency(int completeFrequency) {
    this.completeFrequency = completeFrequency;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }
}
