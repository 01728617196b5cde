// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.model;

/**
 * A day: year, month (1-12) and day of month. toString gives the unpadded "year-month-day" key
 * that the mark data uses, e.g. "2026-1-5".
 */
public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;

    /** Today. */
    public CalendarDate() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        this.year = c.get(java.util.Calendar.YEAR);
        this.month = c.get(java.util.Calendar.MONTH) + 1;
        this.day = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
