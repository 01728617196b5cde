// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Month pages for a MonthPager: page MonthPager.CURRENT_DAY_INDEX is this month. A new page is
 * built for every instantiateItem and kept in pagers[position % 3]. The selected day (today at
 * first) and the marked days are the same on every page.
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final Context context;
    private final OnSelectDateListener onSelectDateListener;
    private final DayView dayRenderer;
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final CalendarDate thisMonth;
    private CalendarDate selectedDate = new CalendarDate();
    private HashMap<String, String> markData = new HashMap<>();
    private OnCalendarTypeChanged onCalendarTypeChangedListener;

    /** Told when the calendar switches between month and week view; a month calendar never does. */
    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
            CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType, DayView dayRenderer) {
        this.context = context;
        this.onSelectDateListener = onSelectDateListener;
        this.dayRenderer = dayRenderer;
        this.thisMonth = new CalendarDate(selectedDate.getYear(), selectedDate.getMonth(), 1);
        for (int i = 0; i < 3; i++) {
            pagers.add(null);
        }
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        this.onCalendarTypeChangedListener = listener;
    }

    /** The 3 live month pages, page position at index position % 3 (null until it is built). */
    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    /** Marks the days whose "year-month-day" key is in markData. */
    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
        refreshPages();
    }

    /** Selects date and redraws the pages. */
    public void notifyDataChanged(CalendarDate date) {
        this.selectedDate = date;
        refreshPages();
    }

    private void refreshPages() {
        for (Calendar page : pagers) {
            if (page != null) {
                page.refresh(selectedDate, markData);
            }
        }
    }

    private final OnSelectDateListener pageListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            notifyDataChanged(date);
            onSelectDateListener.onSelectDate(date);
        }

        @Override
        public void onSelectOtherMonth(int offset) {
            onSelectDateListener.onSelectOtherMonth(offset);
        }
    };

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GregorianCalendar c = new GregorianCalendar(thisMonth.getYear(), thisMonth.getMonth() - 1, 1);
        c.add(GregorianCalendar.MONTH, position - MonthPager.CURRENT_DAY_INDEX);
        CalendarDate seed = new CalendarDate(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH) + 1, 1);
        Calendar page = new Calendar(context, seed, dayRenderer, pageListener);
        page.refresh(selectedDate, markData);
        pagers.set(position % pagers.size(), page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (pagers.get(position % pagers.size()) == object) {
            pagers.set(position % pagers.size(), null);
        }
    }
}
