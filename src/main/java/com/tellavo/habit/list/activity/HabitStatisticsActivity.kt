/*
 * Builds a seven-day summary for each active habit and shows it in a vertical list, with the total
 * completed days of all active habits in tv_habit_statistics. getLast7Days produces date keys in
 * year-month-day form without zero padding. buildStatistics looks up each key in
 * HabitCalendarModel by habit id, so the key format must match how check-ins are stored. A day
 * with a matching row is marked 2 and counted in day, and a day without one is marked 1.
 */
package com.tellavo.habit.list.activity

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.HabitStatisticsAdapter
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitStatisticsModel
import com.tellavo.habit.list.util.HabitUtils

import org.litepal.LitePal

import java.util.Calendar

class HabitStatisticsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_habit_statistics
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("习惯统计")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        val adapter = HabitStatisticsAdapter(buildStatistics())
        findViewById<RecyclerView>(R.id.recycler_habit_statistics).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_habit_statistics).adapter = adapter
    }

    /**
     * Runs seven queries per active habit; the !! throws if findActiveHabits returns null.
     */
    private fun buildStatistics(): ArrayList<HabitStatisticsModel> {
        val last7Days = getLast7Days()
        val allModels = ArrayList<HabitStatisticsModel>()
        var total = 0;
        for (model in HabitUtils.findActiveHabits()!!) {
            total += model.completeDay
            val statisticsModel = HabitStatisticsModel(model.icon, model.title)
            for (day in last7Days) {
                val calendarModel = LitePal.where("habitId=? and day=?", model.id.toString(), day)
                    .findFirst(
                        HabitCalendarModel::class.java
                    )
                if (calendarModel != null) {
                    // 2 means a check-in row exists for that habit on that day, so
                    // statisticsModel.day ends as the count of such days, from 0 to 7.
                    statisticsModel.addSevenDay(2)
                    statisticsModel.day=statisticsModel.day+1
                } else {
                    statisticsModel.addSevenDay(1)
                }
            }
            allModels.add(statisticsModel)
        }
        // This text is set as a side effect before the list is returned, and it shows the sum of
        // completeDay over active habits, not the seven-day count.
        findViewById<TextView>(R.id.tv_habit_statistics).text=total.toString()
        // Logs every stored check-in row's day and habitId under Q_TAG.
        LitePal.findAll(HabitCalendarModel::class.java)!!.forEach{ model->
            Log.d("Q_TAG", "initData2: ${model.day}_${model.habitId}")
        }
        return allModels
    }

    /**
     * Returns seven keys, oldest first and ending with today; for 2024-5-10 it gives 2024-5-4
     * through 2024-5-10.
     */
    private fun getLast7Days(calendar: Calendar = Calendar.getInstance()): java.util.ArrayList<String> {
        val last7Days = ArrayList<String>()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // From day 7 on, all six earlier days fall in the current month.
        if (day >= 7) {
            for (i in 6 downTo 1) {
                last7Days.add("$year-$month-${day - i}")
            }
        } else {
            // On the 1st to 6th of January the days before today fall in December of the year before.
            val lastYear = if (month == 1) year - 1 else year
            val lastMonth = if (month == 1) 12 else month - 1
            val lastMonthDays = HabitUtils.daysInMonth(lastYear, lastMonth)
            // On the 1st, the six earlier days are the last six of the previous month, for example
            // 25 to 30 when that month has 30 days.
            if (day == 1) {
                for (i in 5 downTo 0) {
                    last7Days.add("$lastYear-$lastMonth-${lastMonthDays - i}")
                }
            } else {
                var index = 0
                // For day 3 with a 30-day previous month, i runs from -3 to 0 and gives days 27 to
                // 30 with index 4, then the loop below adds days 1 and 2 of the current month.
                for (i in day - 6..0) {
                    index++
                    last7Days.add("$lastYear-$lastMonth-${lastMonthDays + i}")
                }
                if (index!=6) {
                    for (i in 1..(6-index)) {
                        last7Days.add("$year-$month-$i")
                    }
                }
            }
        }
        last7Days.add("$year-$month-$day")
        return last7Days
    }
}
