/*
 * Shows a month calendar that marks every day with a stored habit record, and below it a list of
 * the habits done on the selected day. Records come from LitePal: the day of every
 * HabitCalendarModel feeds the calendar marks, and the rows for the selected day are joined to
 * their HabitModel to build DailyDynamicModel items. initView sets the date before the list
 * exists, so that first refreshHeader call returns early and the list is first filled by
 * initRecyclerView. Picking a date calls setCurrentDate, which updates the title and rebuilds the
 * header and list.
 */
package com.tellavo.habit.list.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.component.CalendarViewAdapter
import com.ldf.calendar.interf.OnSelectDateListener
import com.ldf.calendar.model.CalendarDate
import com.ldf.calendar.view.MonthPager
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.DailyDynamicAdapter
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.entity.DailyDynamicModel
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.util.DisplayUtils
import com.tellavo.habit.list.view.CustomDayView
import kotlinx.android.synthetic.main.activity_daily_dynamic.*
import org.litepal.LitePal
import org.litepal.extension.find
import org.litepal.extension.findAll

class DailyDynamicActivity : BaseActivity() {

    private lateinit var calendarAdapter: CalendarViewAdapter
    private var dataChanged = false
    private lateinit var currentDate: CalendarDate
    private lateinit var adapter: DailyDynamicAdapter
    private var headerView: View? = null

    override fun getLayoutId() = R.layout.activity_daily_dynamic

    override fun initView() {
        topBarLayout.addLeftBackImageButton().setOnClickListener { finish() }
        setCurrentDate(CalendarDate())
        initCalendar()
        initRecyclerView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only the first gain of focus refreshes the calendar for currentDate. After that,
        // dataChanged blocks every later refresh from this callback.
        if (hasFocus && !dataChanged) {
            calendarAdapter.notifyDataChanged(currentDate)
            dataChanged = true
        }
    }

    private fun initCalendar() {
        calendar_daily_dynamic.viewHeight = DisplayUtils.dp2px(this, 318F)
        val listener = object : OnSelectDateListener {
            override fun onSelectDate(date: CalendarDate) {
                setCurrentDate(date)
            }

            override fun onSelectOtherMonth(offset: Int) {
                calendar_daily_dynamic.selectOtherMonth(offset)
            }
        }
        calendarAdapter = CalendarViewAdapter(this, listener, CalendarAttr.CalendarType.MONTH, CalendarAttr.WeekArrayType.Sunday, CustomDayView(this))
        calendarAdapter.setOnCalendarTypeChangedListener(EmptyCalendarTypeListener.instance)
        calendar_daily_dynamic.adapter = calendarAdapter
        calendar_daily_dynamic.currentItem = MonthPager.CURRENT_DAY_INDEX
        calendar_daily_dynamic.setPageTransformer(false, FadePageTransformer.instance)
        calendar_daily_dynamic.addOnPageChangeListener(object : MonthPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The pager position is reduced modulo the number of pagers the adapter holds to
                // pick the one now shown. For example, with 3 pagers, position 1000 maps to index
                // 1.
                val currentPagePos = position % calendarAdapter.pagers.size
                val calendar = calendarAdapter.pagers[currentPagePos]
                calendar?.let {
                    topBarLayout.setTitle("日常动态·" + calendar.getSeedDate().month + "月")
                }
            }

        })
        //找到还有记录的日期
        val map = hashMapOf<String, String>()
        // Each stored record's day string becomes a mark key with a constant value, so several
        // records on one day give a single mark. With no records, an empty map is set.
        val list = LitePal.findAll<HabitCalendarModel>()
        if (list.isNotEmpty()) {
            list.forEach {
                map[it.day] = "0"
            }
        }
        calendarAdapter.setMarkData(map)
    }

    private fun setCurrentDate(date: CalendarDate) {
        currentDate = date
        topBarLayout.setTitle("日常动态-${currentDate.month}月")
        refreshHeader()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshHeader() {
        val header = this.headerView ?: return
        val tv_day = header.findViewById<TextView>(R.id.tv_daily_dynamic)
        tv_day.text = "" + currentDate.year + " | " + currentDate.month + " 月" + currentDate.day + "日的美好一天"

        val list = arrayListOf<DailyDynamicModel>()
        // The day key is built without zero padding, so month 5 and day 7 end in -5-7. It matches
        // only records whose day string uses the same unpadded form.
        val cal = LitePal.where("day=?", "${currentDate.year}-${currentDate.month}-${currentDate.day}").find<HabitCalendarModel>()
        cal.forEach {
            // A record whose habit id finds no HabitModel is left out of the list.
            LitePal.find<HabitModel>(it.habitId)?.let { h ->
                DailyDynamicModel().also { m ->
                    m.time = it.time
                    m.habit = h
                    list.add(m)
                }
            }
        }
        adapter.setList(list)
    }

    private fun initRecyclerView() {
        adapter = DailyDynamicAdapter(arrayListOf())
        recycler_daily_dynamic.setHasFixedSize(true)
        recycler_daily_dynamic.layoutManager = LinearLayoutManager(this)
        recycler_daily_dynamic.adapter = adapter
        // Passing the recycler as parent with attachToRoot false gives the header layout params
        // from it, while the adapter does the adding.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_daily_dynamic_header, recycler_daily_dynamic, false)
        adapter.addHeaderView(headerView!!)
        refreshHeader()
    }
}
