// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.ldf.calendar.model.CalendarDate;

/**
 * Base of a day renderer. The adapter is given one renderer and puts a copy() of it in every
 * cell of every month page; setDay gives the cell its date and state and then calls
 * refreshContent, where the subclass draws them. The selected state is the View's own
 * (isSelected()).
 */
public abstract class DayView extends FrameLayout {
    private CalendarDate date;
    private boolean inMonth;
    private boolean marked;

    public DayView(Context context) {
        super(context);
    }

    /** A new renderer of the same kind, for one more cell. */
    public abstract DayView copy();

    /** Shows getDate(), isInMonth(), isMarked() and isSelected(). */
    protected abstract void refreshContent();

    public void setDay(CalendarDate date, boolean inMonth, boolean marked, boolean selected) {
        this.date = date;
        this.inMonth = inMonth;
        this.marked = marked;
        setSelected(selected);
        refreshContent();
    }

    public CalendarDate getDate() {
        return date;
    }

    /** True when the day belongs to the page's month, false for the neighbouring months' days. */
    public boolean isInMonth() {
        return inMonth;
    }

    /** True when the day's "year-month-day" key is in the mark data. */
    public boolean isMarked() {
        return marked;
    }
}
