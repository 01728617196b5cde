/*
 * Tests of the today tab. Each test gets its own started MainActivity and taps rows of
 * TodayFragment's list by title. The tests check that 跑步, which is done after two taps a day,
 * first counts up and then records a check-in with a punch dialog. They check that undo from the
 * row's menu clears that day's counts, check-ins and notes, that done rows turn gray, and that the
 * menu opens RecordLogActivity for today.
 */
package com.tellavo.habit.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellavo.habit.list.activity.DetailsActivity
import com.tellavo.habit.list.activity.MainActivity
import com.tellavo.habit.list.activity.RecordLogActivity
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.fragment.TodayFragment
import com.tellavo.habit.list.view.PunchTheClockDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TodayTest {

    /**
     * JUnit makes a new instance for each test method, so this field starts a fresh activity for
     * every test.
     */
    private val main = start(MainActivity::class.java)
    private val list = main.fragment<TodayFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_main1)

    private fun tap(title: String) = list.click(title)

    @Test
    fun checkInCountsUpCompletesAndUndoClearsTheDay() {
        tap("跑步")
        assertNotNull(list.find("完成1/2"))
        assertEquals(1, habit("跑步").completeFrequency)
        // The first of two taps only raises completeFrequency; no calendar row is written until
        // the daily count is reached.
        assertTrue(calendarRows(habit("跑步").id).isEmpty())

        tap("跑步")
        val punch = dialog() as PunchTheClockDialog
        assertTrue(punch.isShowing)
        val rows = calendarRows(habit("跑步").id)
        // The second tap reaches 2/2. It writes one calendar row for today with an HH:mm time and
        // raises completeDay to 1.
        assertEquals(listOf(day()), rows.map { it.day })
        assertTrue(rows[0].time.matches(Regex("\\d\\d:\\d\\d")))
        assertEquals(1, habit("跑步").completeDay)

        // Details from the punch dialog: an OK result closes the dialog.
        punch.window!!.decorView.clickId(R.id.tv_punch_the_clock_dialog3)
        // The details screen is started for a result, and returning RESULT_OK through the shadow
        // must close the punch dialog.
        val details = shadowOf(main).nextStartedActivityForResult
        assertEquals(DetailsActivity::class.java.name, details.intent.component!!.className)
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_OK, Intent())
        idle()
        assertFalse(punch.isShowing)

        // A habit done today opens the menu; undo asks first, then clears the day.
        LitePal.deleteAll(HabitLogModel::class.java)
        HabitLogModel().apply { habitId = habit("跑步").id; day = day(); content = "x" }.save()
        // 跑步 is already done today, so this tap opens the menu instead of counting.
        tap("跑步")
        dialog().view().click("取消打卡")
        dialog().view().click("确认")
        val undone = habit("跑步")
        assertEquals(0, undone.completeFrequency)
        assertEquals(0, undone.completeDay)
        assertTrue(calendarRows(undone.id).isEmpty())
        assertTrue(LitePal.findAll(HabitLogModel::class.java).isEmpty())
        // The row text returns to 0/2 with no restart, so the list refreshes itself after undo.
        assertNotNull(list.find("完成0/2"))
    }

    @Test
    fun rowsShowTheirOwnColoursAndDoneOnesGray() {
        // 吃早饭 is done after a single tap, as the punch dialog shows; dismissing the dialog leaves
        // the row done.
        tap("吃早饭")
        dialog().dismiss()
        // A done row's dot is #CCCCCC, while rows that are not done keep the colour stored on
        // their habit.
        assertEquals(Color.parseColor("#CCCCCC"), list.row("吃早饭").findViewById<View>(R.id.iv_item1).fill())
        listOf("喝水", "跑步", "早睡").forEach { assertEquals(habit(it).color, list.row(it).findViewById<View>(R.id.iv_item1).fill()) }
    }

    @Test
    fun menuOpensRecordLogForToday() {
        tap("吃早饭")
        dialog().dismiss()
        // A second tap on a habit that is done today opens its menu.
        tap("吃早饭")
        dialog().view().click("记录日志")
        val log = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(RecordLogActivity::class.java.name, log.component!!.className)
        // The day extra must equal today's day() string, the same format that RecordLogTest
        // passes.
        assertEquals(day(), log.getStringExtra("day"))
    }
}
