/*
 * Provides one shared listener instance that ignores every calendar type change it is given.
 */
package com.tellavo.habit.list.activity

import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.component.CalendarViewAdapter

/**
 * 日历类型切换时不做处理
 */
internal class EmptyCalendarTypeListener : CalendarViewAdapter.OnCalendarTypeChanged {
    override fun onCalendarTypeChanged(calendarType: CalendarAttr.CalendarType?) {}

    companion object {
        val instance = EmptyCalendarTypeListener()
    }
}
