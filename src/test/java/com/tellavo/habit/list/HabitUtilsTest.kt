/*
 * Tests of HabitUtils.findHabitsForDate and daysInMonth. add stores each habit with
 * completeFrequency 3. Besides returning the due habits, findHabitsForDate sets that count to 0
 * for a habit whose lastDay lies in an earlier day, week or month period than the given date.
 * count therefore reads 3 for a kept habit and 0 for a reset one. Types 1, 2 and 3 are daily,
 * weekly and monthly.
 */
package com.tellavo.habit.list

import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.util.HabitUtils
import com.tellavo.habit.list.util.HabitUtils.daysInMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** findHabitsForDate on fixed dates: 2026-3-4 is a Wednesday (周三, "3" in the editor), in the first third. */
@RunWith(RobolectricTestRunner::class)
class HabitUtilsTest {

    private fun add(title: String, type: Int = 1, flag: String? = null, lastDay: String? = null, end: String? = null) =
        HabitModel().apply {
            this.title = title; this.type = type; typeFlag = flag; this.lastDay = lastDay
            completeFrequency = 3; endTime = end
        }.save()

    private fun due(date: String) = HabitUtils.findHabitsForDate(date).map { it.title }

    private fun count(title: String) = habit(title).completeFrequency

    @Test
    fun dailyHabitsAreDueAndResetOnlyOnANewDay() {
        add("昨天", lastDay = "2026-3-3")
        add("今天", lastDay = "2026-3-4")

        val due = due("2026-3-4")

        // The other four titles are not added by add; they exist before the test runs and are due
        // on this date too.
        assertTrue(due.containsAll(listOf("喝水", "吃早饭", "跑步", "早睡", "昨天", "今天")))
        assertEquals(0, count("昨天"))
        assertEquals(3, count("今天"))
    }

    @Test
    fun weeklyHabitsMatchTheWeekdayDigit() {
        add("周三", 2, "3")
        add("周四", 2, "4")
        // Each character of typeFlag is one weekday digit. "15" is Monday and Friday, so it misses
        // a Wednesday; 2026-3-1 is a Sunday, digit 7.
        add("周一周五", 2, "15")
        add("周日", 2, "7")

        assertTrue("周三" in due("2026-3-4"))
        assertFalse("周四" in due("2026-3-4"))
        assertFalse("周一周五" in due("2026-3-4"))
        assertEquals(listOf("周日"), due("2026-3-1").filter { it.startsWith("周") })
    }

    @Test
    fun weeklyCountResetsOnlyInANewWeek() {
        // Monday of the same week (whichever day the locale starts weeks on) / Wednesday a week before.
        add("本周", 2, "4", lastDay = "2026-3-2")
        add("上周", 2, "4", lastDay = "2026-2-25")

        due("2026-3-4")

        assertEquals(3, count("本周"))
        assertEquals(0, count("上周"))

        // The last days of December belong to the next year's week 1.
        add("年初", 2, "4", lastDay = "2026-1-1")
        // 2026-12-31 is a Thursday with the same week number as 2026-1-1, but the year differs, so
        // the count is reset.
        due("2026-12-31")
        assertEquals(0, count("年初"))
        add("跨年", 2, "5", lastDay = "2026-12-31")
        // 2027-1-1, a Friday, shares its week with 2026-12-31 across the year change, so the count
        // stays 3.
        due("2027-1-1")
        assertEquals(3, count("跨年"))
    }

    @Test
    fun monthlyHabitsMatchTheThirdOfTheMonth() {
        add("上旬", 3, "1")
        add("中旬", 3, "2")
        add("下旬", 3, "3")
        val monthly = { date: String -> due(date).filter { it.endsWith("旬") } }

        // The thirds split after days 10 and 20: day 10 is in the first, 11 and 20 in the second,
        // 21 in the third.
        assertEquals(listOf("上旬"), monthly("2026-3-10"))
        assertEquals(listOf("中旬"), monthly("2026-3-11"))
        assertEquals(listOf("中旬"), monthly("2026-3-20"))
        assertEquals(listOf("下旬"), monthly("2026-3-21"))
    }

    @Test
    fun monthlyCountResetsOnlyInANewMonth() {
        add("本月", 3, "1", lastDay = "2026-3-1")
        add("上月", 3, "1", lastDay = "2026-2-27")
        // The same month number a year earlier still counts as another month.
        add("去年同月", 3, "1", lastDay = "2025-3-4")

        due("2026-3-4")

        assertEquals(3, count("本月"))
        assertEquals(0, count("上月"))
        assertEquals(0, count("去年同月"))
    }

    @Test
    fun endedHabitsAreLeftOut() {
        add("已结束", end = "2026-3-1")
        add("未结束", end = "")

        val due = due("2026-3-4")

        assertFalse("已结束" in due)
        assertTrue("未结束" in due)
    }

    @Test
    fun daysInMonthKnowsLeapYearsAndRejectsBadMonths() {
        assertEquals(29, daysInMonth(2024, 2))
        assertEquals(28, daysInMonth(1900, 2))
        assertEquals(29, daysInMonth(2000, 2))
        assertEquals(28, daysInMonth(2026, 2))
        assertEquals(30, daysInMonth(2026, 4))
        assertEquals(31, daysInMonth(2026, 12))
        // Month 13 gives -1 rather than throwing.
        assertEquals(-1, daysInMonth(2026, 13))
    }
}
