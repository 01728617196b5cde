package com.tellavo.habit.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ldf.calendar.view.DayView;
import com.tellavo.habit.list.R;

/**
 * Day cell of the month calendars: the day number in a filled circle when selected, a dot under
 * it when the day is marked, and a grey number for the days of the neighbouring months.
 */
public class CustomDayView extends DayView {

    private final TextView dayNumber;
    private final View dayMark;

    public CustomDayView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_day_view, this, true);
        dayNumber = findViewById(R.id.day_number);
        dayMark = findViewById(R.id.day_mark);
    }

    @Override
    public DayView copy() {
        return new CustomDayView(getContext());
    }

    @Override
    protected void refreshContent() {
        dayNumber.setText(String.valueOf(getDate().getDay()));
        dayNumber.setBackgroundResource(isSelected() ? R.drawable.day_selected_bg : 0);
        int textColor = isSelected() ? R.color.day_text_selected
                : isInMonth() ? R.color.day_text : R.color.day_text_other_month;
        dayNumber.setTextColor(ContextCompat.getColor(getContext(), textColor));
        dayMark.setVisibility(isMarked() ? View.VISIBLE : View.INVISIBLE);
    }
}
