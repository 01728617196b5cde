/*
 * Stores one LitePal row of free text per habit and day, linked to its habit through habitId.
 * Being Serializable lets it be passed between screens.
 */
package com.tellavo.habit.list.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HabitLogModel extends LitePalSupport implements Serializable {
    private long id;
    private long habitId;
    /**
     * The day is kept as a plain string, so its format is set by whoever saves it.
     */
    private String day;
    private String content;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
