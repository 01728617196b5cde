/*
 * Tests of HabitStatisticsActivity. The first test stores completeDay counts and check-ins, then
 * checks the total, which habits are listed, and one row's seven-day marks. The second test calls
 * the private getLast7Days through reflection with fixed dates to check the windows that cross a
 * month or a year.
 */
package com.tellavo.habit.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellavo.habit.list.activity.HabitStatisticsActivity
import com.tellavo.habit.list.entity.HabitModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    /**
     * Finds the stored habit by title, changes it in block, and saves it back.
     */
    private fun set(title: String, block: HabitModel.() -> Unit) = habit(title).apply(block).save()

    private fun daysAgo(n: Int) = day(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -n) })

    @Test
    fun showsTotalAndSevenDayMarksOfActiveHabits() {
        set("跑步") { completeDay = 3 }
        set("喝水") { completeDay = 1 }
        set("早睡") { completeDay = 5; endTime = daysAgo(1) }
        val run = habit("跑步").id
        checkIn(run, daysAgo(0))
        checkIn(run, daysAgo(2))
        checkIn(run, daysAgo(7))

        val stats = start(HabitStatisticsActivity::class.java)

        // The expected total of 4 is 3 + 1 from 跑步 and 喝水. 早睡 ended yesterday, so it is left out
        // of the sum and of the list.
        assertEquals("4", stats.findViewById<TextView>(R.id.tv_habit_statistics).text.toString())
        val list = stats.findViewById<RecyclerView>(R.id.recycler_habit_statistics)
        assertEquals(3, list.childCount)
        assertNull(list.find("早睡"))
        val row = list.find("跑步")!!.parent.parent as View
        val levels = listOf(R.id.iv_item1, R.id.iv_item2, R.id.iv_item3, R.id.iv_item4,
            R.id.iv_item5, R.id.iv_item6, R.id.iv_item7).map { row.findViewById<ImageView>(it).drawable.level }
        // The marks read oldest day first. The check-ins from today and from two days ago set
        // level 2 on the seventh and fifth marks. The check-in from seven days ago falls just
        // outside the window and marks nothing.
        assertEquals(listOf(1, 1, 1, 1, 2, 1, 2), levels)
        // The value 2 matches the two check-ins inside the seven days; it is neither completeDay 3
        // nor all three check-ins.
        assertEquals("2", row.findViewById<TextView>(R.id.tv_item2).text.toString())
    }

    @Test
    fun lastSevenDaysEndWithTheDayOldestFirstAcrossMonthsAndYears() {
        val activity = start(HabitStatisticsActivity::class.java)
        // getLast7Days is private, so reflection makes it callable; it takes the last day and
        // returns seven unpadded "y-M-d" strings.
        val method = HabitStatisticsActivity::class.java
            .getDeclaredMethod("getLast7Days", Calendar::class.java).apply { isAccessible = true }
        // Months are passed 1-based and converted to GregorianCalendar's 0-based months.
        fun last7(y: Int, m: Int, d: Int) = method.invoke(activity, GregorianCalendar(y, m - 1, d))

        assertEquals((4..10).map { "2026-3-$it" }, last7(2026, 3, 10))
        // Counting back from March 3, 2026 reaches February, which has 28 days that year, so the
        // window starts on 2026-2-25.
        assertEquals((25..28).map { "2026-2-$it" } + (1..3).map { "2026-3-$it" }, last7(2026, 3, 3))
        assertEquals((23..28).map { "2026-2-$it" } + "2026-3-1", last7(2026, 3, 1))
        // Counting back from 2027-1-3 crosses New Year and starts the window at 2026-12-28.
        assertEquals((28..31).map { "2026-12-$it" } + (1..3).map { "2027-1-$it" }, last7(2027, 1, 3))
    }
}
