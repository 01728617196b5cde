/*
 * Calendar type-change listener whose callback does nothing; DetailsActivity registers it on its
 * calendar adapter.
 */
package com.tellavo.habit.list.activity

import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.component.CalendarViewAdapter

internal object CalendarTypeNoopListener : CalendarViewAdapter.OnCalendarTypeChanged {
    override fun onCalendarTypeChanged(type: CalendarAttr.CalendarType) = Unit
}
