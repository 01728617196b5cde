/*
 * Robolectric tests of DailyDynamicActivity, each launched after two check-ins are stored for
 * today. They check the date header, the completed rows with their time and icon colour, and the
 * mark dot on the calendar cells. They also check that tapping another day of the month rewrites
 * the header and empties the list.
 */
package com.tellavo.habit.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ldf.calendar.component.CalendarViewAdapter
import com.ldf.calendar.view.MonthPager
import com.tellavo.habit.list.activity.DailyDynamicActivity
import com.tellavo.habit.list.view.CustomDayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** A tall screen, so the list rows below the calendar are laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class DailyDynamicTest {

    private val now = Calendar.getInstance()
    private val year = now.get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from 0, while the header counts months from 1.
     */
    private val month = now.get(Calendar.MONTH) + 1
    private val today = now.get(Calendar.DAY_OF_MONTH)

    private val screen = run {
        checkIn(habit("跑步").id, day(), "08:30")
        checkIn(habit("喝水").id, day(), "09:00")
        start(DailyDynamicActivity::class.java)
    }
    private val list = screen.findViewById<RecyclerView>(R.id.recycler_daily_dynamic)

    private fun header() = screen.findViewById<TextView>(R.id.tv_daily_dynamic).text.toString()

    /** This month's day cell showing that number (the page shown, leading days of the month before skipped). */
    private fun dayCell(number: Int): CustomDayView {
        val pager = screen.findViewById<MonthPager>(R.id.calendar_daily_dynamic)
        // The adapter reuses its pages in a cycle of three, so the page on screen is found at
        // currentItem % 3.
        val page = (pager.adapter as CalendarViewAdapter).pagers[pager.currentItem % 3]
        val cells = ArrayList<CustomDayView>()
        fun collect(v: View) {
            if (v is CustomDayView) cells += v else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(page)
        // Leading cells of the month before are skipped up to the first "1". For example, a grid
        // starting 30, 31, 1 then finds this month's 30, not the earlier one.
        return cells.dropWhile { it.find("1") == null }.first { it.find("$number") != null }
    }

    @Test
    fun todayShowsItsMarkHeaderAndCompletedHabitsWithTime() {
        assertEquals("$year | $month 月${today}日的美好一天", header())
        assertNotNull(list.find("跑步"))
        assertNotNull(list.find("08:30"))
        listOf("跑步", "喝水").forEach { assertEquals(habit(it).color, list.row(it).findViewById<View>(R.id.iv_item).fill()) }
        // Day 1, or day 2 when today is the 1st, so the cell lies in this month and has no
        // check-in.
        val other = if (today == 1) 2 else 1
        assertEquals(View.VISIBLE, dayCell(today).findViewById<View>(R.id.day_mark).visibility)
        assertEquals(View.INVISIBLE, dayCell(other).findViewById<View>(R.id.day_mark).visibility)
    }

    @Test
    fun tappingADayWithoutRecordsShowsItsHeaderAndEmptiesTheList() {
        val other = if (today == 1) 2 else 1

        dayCell(other).click("$other")

        assertEquals("$year | $month 月${other}日的美好一天", header())
        assertNull(list.find("跑步"))
        assertNull(list.find("08:30"))
    }
}
