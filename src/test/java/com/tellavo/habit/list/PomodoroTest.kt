/*
 * Robolectric tests of the pomodoro tab: each opens MainActivity, takes the PomodoroFragment's
 * view and drives it by clicks, while idleFor moves the main looper's clock forward so the
 * countdown runs. They check the habit picker sheet, the 25-minute countdown with its stop and its
 * alarm, that destroying the activity leaves the vibrator silent, and the message shown when no
 * habit is active. Titles such as 跑步 and 喝水 name habits that are already stored when MainActivity
 * starts, as StartTest checks.
 */
package com.tellavo.habit.list

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellavo.habit.list.activity.MainActivity
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.fragment.PomodoroFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PomodoroTest {

    private fun page(): View = start(MainActivity::class.java).fragment<PomodoroFragment>().requireView()

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun pickHabitRunCountdownAndAlarm() {
        val page = page()
        page.clickId(R.id.ib_main3_select_habit)
        val sheet = dialog().findViewById<RecyclerView>(R.id.recycler_select_habit)
        // Each habit's dot in the sheet must be filled with the colour stored on that habit; fill
        // reads the colour of the GradientDrawable background.
        listOf("喝水", "跑步").forEach { assertEquals(habit(it).color, sheet.row(it).findViewById<View>(R.id.iv_item).fill()) }
        sheet.click("跑步")
        assertEquals("跑步", page.findViewById<TextView>(R.id.tv_main3_habit).text.toString())
        assertFalse(page.visible(R.id.ib_main3_select_habit))

        val clock = page.findViewById<TextView>(R.id.tv_main3_clock)
        page.clickId(R.id.ib_main3_start)
        // Five seconds of looper time takes the clock from 25:00 into the 24:5x range, so the
        // regex accepts any last digit and does not depend on exactly when each tick lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(clock.text.matches(Regex("24:5\\d")))
        assertTrue(page.visible(R.id.spread_view) && page.visible(R.id.ib_main3_stop))
        page.clickId(R.id.ib_main3_stop)
        assertEquals("25:00", clock.text.toString())
        assertTrue(page.visible(R.id.ib_main3_start) && !page.visible(R.id.spread_view))

        page.clickId(R.id.ib_main3_start)
        // Twenty-six minutes is more than the full 25, so by now the countdown has ended and the
        // alarm has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(26))
        assertEquals("时间到", clock.text.toString())
        val vibrator = shadowOf(page.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        // A repeat index of 0 makes the vibration pattern loop from its start until it is
        // cancelled, so the alarm keeps going until ib_main3_know is clicked.
        assertEquals(0, vibrator.repeat)
        page.clickId(R.id.ib_main3_know)
        assertFalse(vibrator.isVibrating)
        assertEquals("25:00", clock.text.toString())
    }

    @Test
    fun leavingTheScreenEndsTheCountdownAndTheAlarm() {
        // Each call runs one countdown, destroys the activity after run, and then lets 26 more
        // minutes pass. With 5 seconds, the activity is gone in the middle of the countdown, so
        // the alarm must not fire later. With 26 minutes, the alarm is already on, so destroying
        // the activity must stop it.
        fun leave(run: Duration) {
            // A controller is built here, not taken from page(), because the test needs it to
            // pause, stop and destroy the activity.
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
            val page = screen.get().fragment<PomodoroFragment>().requireView()
            page.clickId(R.id.ib_main3_start)
            shadowOf(Looper.getMainLooper()).idleFor(run)
            screen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(26))
            assertFalse(shadowOf(page.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)
        }
        leave(Duration.ofSeconds(5))
        leave(Duration.ofMinutes(26))
    }

    @Test
    fun noActiveHabitGivesAMessage() {
        LitePal.findAll(HabitModel::class.java).forEach {
            // Once every habit's endTime is set to today, the picker has no habit to offer and
            // must show the message instead of a list.
            LitePal.update(HabitModel::class.java, ContentValues().apply { put("endTime", day()) }, it.id)
        }
        val page = page()
        page.clickId(R.id.ib_main3_select_habit)
        assertNotNull(dialog().view().find("没有可以选择的习惯！"))
    }
}
