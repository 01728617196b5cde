/*
 * Robolectric tests of DetailsActivity, opened with a habit in the "model" extra. They check the
 * month view: the top-bar title, completed days, both streak counts, the creation day, one bar per
 * day with taller habit-coloured bars on checked days, and only that month's logs. They also page
 * forward to next January and exercise the end, delete and edit actions with the results these
 * hand back.
 */
package com.tellavo.habit.list

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ldf.calendar.view.MonthPager
import com.tellavo.habit.list.activity.DetailsActivity
import com.tellavo.habit.list.activity.HabitModifyActivity
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.util.HabitUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** A tall screen, so the log rows and the footer below the header are laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class DetailsTest {

    private val now = Calendar.getInstance()
    private val year = now.get(Calendar.YEAR)
    private val month = now.get(Calendar.MONTH) + 1
    private val run = habit("跑步")

    private fun open(model: HabitModel = run) =
        start(DetailsActivity::class.java, Intent().putExtra("model", model))

    private fun DetailsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun log(day: String, content: String) =
        HabitLogModel().apply { habitId = run.id; this.day = day; this.content = content }.save()

    @Test
    fun showsTheMonthWithStreaksBarsAndLogs() {
        // Days 3, 4, 5 and 9 give four completions, a longest run of 3 (days 3 to 5) and a run of
        // 1 ending on day 9.
        listOf(3, 4, 5, 9).forEach { checkIn(run.id, "$year-$month-$it") }
        log("$year-$month-4", "跑了五公里")
        // A log dated a month earlier, which the month view must leave out.
        val lastMonth = (now.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        log(day(lastMonth), "上个月的日志")

        val details = open()

        assertEquals("跑步·" + HabitUtils.monthName(month), details.topBarTitle(R.id.topbar))
        assertEquals("4天", details.text(R.id.tv_details_complete))
        assertEquals("1天", details.text(R.id.tv_details_continuity))
        assertEquals("3天", details.text(R.id.tv_details_max_continuity))
        assertEquals(day(), details.text(R.id.tv_details_create))
        val bars = details.findViewById<LinearLayout>(R.id.details_stats_calendar)
        assertEquals(HabitUtils.daysInMonth(year, month), bars.childCount)
        // The bar index is the day minus 1: bar 0 is day 1 (unchecked), bar 2 is day 3 (checked),
        // bar 5 is day 6 (unchecked).
        val plain = bars.getChildAt(0).layoutParams.height
        assertTrue(bars.getChildAt(2).layoutParams.height > plain)
        assertEquals(plain, bars.getChildAt(5).layoutParams.height)
        assertEquals(run.color, bars.getChildAt(2).fill())
        assertNotEquals(run.color, bars.getChildAt(5).fill())
        val root = details.window.decorView
        assertNotNull(root.find("跑了五公里"))
        assertNull(root.find("上个月的日志"))
    }

    @Test
    fun januaryCountsOnlyItsOwnDays() {
        val next = year + 1
        // Next year's January 2, October 5 and November 6. "$next-1" is a prefix of the other two
        // dates, so matching the month by prefix would count 3 days instead of 1.
        listOf("$next-1-2", "$next-10-5", "$next-11-6").forEach { checkIn(run.id, it) }
        log("$next-10-5", "十月的日志")
        val details = open()
        val pager = details.findViewById<MonthPager>(R.id.calendar_details)
        // Pages ahead 13 - month months; from March that is 10 pages, through December to January
        // of next year.
        pager.setCurrentItem(pager.currentItem + 13 - month, false)
        idle()
        assertEquals("跑步·一月", details.topBarTitle(R.id.topbar))
        assertEquals("1天", details.text(R.id.tv_details_complete))
        assertNull(details.window.decorView.find("十月的日志"))
    }

    @Test
    fun endSetsEndTimeFinishesOkAndHidesItselfOnceEnded() {
        val details = open()

        details.window.decorView.clickId(R.id.ib_details_end)

        assertEquals(day(), habit("跑步").endTime)
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        // Reopened with a fresh read, since run still holds the habit as it was before the end.
        val ended = open(habit("跑步"))
        assertEquals(View.INVISIBLE, ended.findViewById<View>(R.id.ib_details_end).visibility)
    }

    @Test
    fun deleteAsksThenRemovesTheHabitWithItsRows() {
        checkIn(run.id, day())
        log(day(), "日志")
        val details = open()

        details.window.decorView.clickId(R.id.details_footer_delete)
        assertNotNull(dialog().view().find("确认删除该习惯？"))
        // Nothing is removed before the confirm button is pressed.
        assertEquals(1, calendarRows(run.id).size)
        dialog().view().click("确认")

        // Deleting removes the habit, its calendar rows and its logs together.
        assertNull(LitePal.find(HabitModel::class.java, run.id))
        assertTrue(calendarRows(run.id).isEmpty())
        assertTrue(LitePal.findAll(HabitLogModel::class.java).isEmpty())
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }

    @Test
    fun editedModelComingBackRedrawsTheTitle() {
        val details = open()

        details.window.decorView.clickId(R.id.details_footer_change)
        val edit = shadowOf(details).nextStartedActivityForResult.intent
        assertEquals(HabitModifyActivity::class.java.name, edit.component!!.className)
        val edited = habit("跑步").apply { title = "晨跑" }
        // The edited copy is never saved, so the new title can only come from the returned model
        // extra.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, Intent().putExtra("model", edited))
        idle()

        assertEquals("晨跑·" + HabitUtils.monthName(month), details.topBarTitle(R.id.topbar))
    }
}
