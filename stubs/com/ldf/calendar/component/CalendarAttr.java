// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.component;

/**
 * Calendar settings: only a month calendar whose weeks start on Sunday.
 */
public class CalendarAttr {

    public enum CalendarType { MONTH }

    public enum WeekArrayType { Sunday }
}
