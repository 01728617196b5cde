/*
 * Holds a time string paired with the HabitModel it refers to.
 */
package com.tellavo.habit.list.entity;

public class DailyDynamicModel {
  private String time;
  private HabitModel habit;

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public HabitModel getHabit() {
    return habit;
  }

  public void setHabit(HabitModel habit) {
    this.habit = habit;
  }
}
