// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

/**
 * Told about taps on the calendar's days.
 */
public interface OnSelectDateListener {

    /** A day of the shown month was tapped. */
    void onSelectDate(CalendarDate date);

    /** A day of the previous (-1) or next (+1) month was tapped. */
    void onSelectOtherMonth(int offset);
}
