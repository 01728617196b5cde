/*
 * Gathers display data for one habit's statistics. Icon and title are fixed at construction.
 * Values appended with addSevenDay keep their insertion order.
 */
package com.tellavo.habit.list.entity;

import java.util.ArrayList;
import java.util.List;

public class HabitStatisticsModel {
   private final String title;
   private final String icon;
   /**
    * Nothing caps this list at seven entries. getSevenDay returns this same list, so changes made
    * by callers show up here.
    */
   private final List<Integer> sevenDay = new ArrayList<>();
   private int day;


   public HabitStatisticsModel(String icon, String title) {
      this.icon = icon;
      this.title = title;
   }


   public String getTitle() {
      return title;
   }


   public String getIcon() {
      return icon;
   }


   public void addSevenDay(int i) {
      this.sevenDay.add(i);
   }

   public List<Integer> getSevenDay() {
      return sevenDay;
   }

   public void setDay(int day) {
      this.day = day;
   }

   public int getDay() {
      return day;
   }


}
