package com.tellavo.habit.list.entity;

import java.io.Serializable;

/**
 * A preset of the habit library: title, icon name and colour. Serializable so it can go into the
 * editor's "model" extra.
 */
public class HabitLibModel implements Serializable {
   private final String title;
   private final String icon;
   private final int color;

   public HabitLibModel(String title, String icon, int color) {
      this.title = title;
      this.icon = icon;
      this.color = color;
   }

   public String getTitle() {
      return title;
   }

   public String getIcon() {
      return icon;
   }

   public int getColor() {
      return color;
   }
}
