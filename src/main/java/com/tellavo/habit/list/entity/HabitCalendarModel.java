/*
 * Stores one LitePal row per habit mark, tying a day and a time string to a habit through habitId.
 * Being Serializable lets it travel inside an Intent or Bundle.
 */
package com.tellavo.habit.list.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HabitCalendarModel extends LitePalSupport implements Serializable {
    private long id;
    /**
     * This holds the id of a HabitModel by value; nothing here checks that the habit exists.
     */
    private long habitId;
    private String day;
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getHabitId() {
        return habitId;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }



}
