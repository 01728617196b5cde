// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.util.GregorianCalendar;
import java.util.Map;

/**
 * One month page: 6 weeks of 7 days, Sunday first, the leading and trailing days taken from the
 * neighbouring months. Each day is a copy of the renderer. A tap on a day of this month calls
 * onSelectDate, a tap on another month's day calls onSelectOtherMonth(-1 or +1).
 */
public class Calendar extends LinearLayout {
    private static final int CELLS = 42;

    private final CalendarDate seedDate;
    private final CalendarDate[] dates = new CalendarDate[CELLS];
    private final DayView[] cells = new DayView[CELLS];
    private final int firstIndex;
    private final int lastIndex;

    /** seedDate is the first day of the month shown. */
    public Calendar(Context context, CalendarDate seedDate, DayView renderer, final OnSelectDateListener listener) {
        super(context);
        this.seedDate = seedDate;
        setOrientation(VERTICAL);
        GregorianCalendar c = new GregorianCalendar(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        firstIndex = c.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
        lastIndex = firstIndex + c.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) - 1;
        c.add(GregorianCalendar.DAY_OF_MONTH, -firstIndex);
        LinearLayout row = null;
        for (int i = 0; i < CELLS; i++) {
            dates[i] = new CalendarDate(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH) + 1,
                    c.get(GregorianCalendar.DAY_OF_MONTH));
            c.add(GregorianCalendar.DAY_OF_MONTH, 1);
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            final int index = i;
            cells[i] = renderer.copy();
            cells[i].setOnClickListener(v -> {
                if (index < firstIndex) {
                    listener.onSelectOtherMonth(-1);
                } else if (index > lastIndex) {
                    listener.onSelectOtherMonth(1);
                } else {
                    listener.onSelectDate(dates[index]);
                }
            });
            row.addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Redraws every day: selected is the selected day (or null), markData's keys the marked days. */
    public void refresh(CalendarDate selected, Map<String, String> markData) {
        for (int i = 0; i < CELLS; i++) {
            boolean inMonth = i >= firstIndex && i <= lastIndex;
            cells[i].setDay(dates[i], inMonth, markData.containsKey(dates[i].toString()),
                    inMonth && dates[i].equals(selected));
        }
    }
}
