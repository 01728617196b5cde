/*
 * Shows one habit passed in the intent under "model": a month calendar marking days that have a
 * HabitCalendarModel row, and a log list whose header holds stats for the shown month and whose
 * footer has end, modify and delete buttons. Date taps, month swipes and modify results all go
 * through applyDate, which sets currentDate, retitles the top bar and reruns updateStats, which
 * also reloads the logs. markData is loaded once in setupCalendar and read by updateStats for each
 * day of the month. Ending or deleting the habit writes through LitePal, returns RESULT_OK and
 * closes the screen.
 */
package com.tellavo.habit.list.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.component.CalendarViewAdapter
import com.ldf.calendar.interf.OnSelectDateListener
import com.ldf.calendar.model.CalendarDate
import com.ldf.calendar.view.MonthPager
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.HabitLogAdapter
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.util.DisplayUtils
import com.tellavo.habit.list.util.HabitUtils
import com.tellavo.habit.list.view.CustomDayView
import org.litepal.LitePal
import java.util.HashMap

class DetailsActivity : BaseActivity() {
    private lateinit var habitModel: HabitModel
    /**
     * Only its year and month drive the queries and bars; the title uses its month.
     */
    private lateinit var currentDate: CalendarDate
    private lateinit var calendarAdapter: CalendarViewAdapter
    private lateinit var logAdapter: HabitLogAdapter
    /**
     * Both stay null until setupRecycler inflates them, and updateStats treats a null header as
     * not ready yet.
     */
    private var headerView: View? = null
    private var footerView: View? = null
    /**
     * Keys are the stored day strings of this habit's HabitCalendarModel rows; filled once in
     * setupCalendar, and the values are never read here.
     */
    private val markData = HashMap<String, String>()
    /**
     * Makes the refresh in onWindowFocusChanged run only once.
     */
    private var dataNotified = false
    private var viewCache: HashMap<Int, View>? = null

    // Registered up front: registering after the activity has started is not allowed
    private val modifyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) it@{
        // A canceled modify screen, or one returning no HabitModel under "model", leaves the
        // current habit as it is.
        if (it.resultCode != Activity.RESULT_OK) return@it
        it.data?.let { data ->
            data.getSerializableExtra("model").let {
                (it as? HabitModel)?.let {
                    // The returned model replaces the current one, and applyDate redraws the title
                    // and stats for the same month with it.
                    habitModel = it
                    applyDate(currentDate)
                }
            }
        }
    }

    private fun setupCalendar() {
        // Fixes the pager height at 318 dp before the adapter is attached.
        findCachedView(R.id.calendar_details).let { it as MonthPager }
            .apply { setViewHeight(DisplayUtils.dp2px(this@DetailsActivity, 318f)) }

        calendarAdapter = CalendarViewAdapter(
            this, object : OnSelectDateListener {
                override fun onSelectDate(date: CalendarDate) {
                    applyDate(date)
                }

                override fun onSelectOtherMonth(offset: Int) {
                    (findCachedView(R.id.calendar_details) as MonthPager).selectOtherMonth(offset)
                }
            }, CalendarAttr.CalendarType.MONTH, CalendarAttr.WeekArrayType.Sunday, CustomDayView(this)
        ).apply {
            setOnCalendarTypeChangedListener(CalendarTypeNoopListener)
        }
        (findCachedView(R.id.calendar_details) as ViewPager).adapter = calendarAdapter
        (findCachedView(R.id.calendar_details) as ViewPager).currentItem = MonthPager.CURRENT_DAY_INDEX
        (findCachedView(R.id.calendar_details) as MonthPager).setPageTransformer(
            false,
            PageAlphaTransformer
        )
        (findCachedView(R.id.calendar_details) as MonthPager).addOnPageChangeListener(object :
            MonthPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The adapter reuses a fixed set of page views, so the position wraps by modulo: with
            // 3 views, position 7 picks index 1, and that page's seedDate becomes the shown month.
            override fun onPageSelected(position: Int) {
                val pagers = calendarAdapter.pagers
                val calendar = pagers[position % pagers.size]
                calendar?.let {
                    applyDate(it.seedDate)
                }
            }
        })
        // Each stored calendar row of this habit becomes a markData key.
        LitePal.where("habitId=?", this.habitModel.id.toString()).find(HabitCalendarModel::class.java)
            .let {
                if (it.isNotEmpty()) {
                    it.forEach { model ->
                        markData[model.day] = "0"
                    }
                }
            }
        // The same map both marks the calendar and decides which bars updateStats highlights.
        calendarAdapter.setMarkData(markData)
    }

    /**
     * Loads this habit's log rows whose day starts with the current year and month, and shows the
     * header's log title only when there is at least one. Only updateStats calls this, after its
     * null-header check, so headerView is set here.
     */
    private fun loadLogs() {
        val logModels = LitePal.where(
            "habitId=? and day like ?",
            habitModel.id.toString(),
            "${currentDate.year}-${currentDate.month}-%"
        ).find(HabitLogModel::class.java)
        logAdapter.setList(logModels)
        this.headerView!!.findViewById<TextView>(R.id.tv_details_log).visibility =
            if (logModels.size > 0) View.VISIBLE else View.GONE
    }

    private fun setupFooter() {
        footerView = LayoutInflater.from(this).inflate(
            R.layout.layout_details_footer,
            findCachedView(R.id.recycler_details) as RecyclerView, false
        )
        // A habit that already has an end time keeps the end button's space but hides it.
        if (!habitModel.endTime.isNullOrEmpty()) {
            footerView!!.findViewById<ImageButton>(R.id.ib_details_end).visibility =
                View.INVISIBLE
        }
        footerView!!.findViewById<QMUIAlphaImageButton>(R.id.ib_details_end).setOnClickListener {
            // The end time is written through a separate HabitModel updated by this habit's id, so
            // habitModel in memory keeps its old endTime; the caller then gets RESULT_OK.
            HabitModel().run {
                endTime = HabitUtils.dateFormat.format(java.util.Calendar.getInstance().time)
                update(habitModel.id.toLong())
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The result comes back through modifyLauncher.
        footerView!!.findViewById<QMUIAlphaImageButton>(R.id.details_footer_change).setOnClickListener {
            modifyLauncher.launch(
                Intent(
                    this@DetailsActivity,
                    HabitModifyActivity::class.java
                ).putExtra("model", habitModel)
            )
        }
        // The first action only dismisses; the second removes this habit's calendar rows, its logs
        // and then the habit row by id, returns RESULT_OK and closes.
        footerView!!.findViewById<QMUIAlphaImageButton>(R.id.details_footer_delete).setOnClickListener {
            val builder = QMUIDialog.MessageDialogBuilder(this@DetailsActivity)
            builder.setMessage("确认删除该习惯？")
            builder.addAction("取消", DismissDialogListener)
            builder.addAction("确认") { dialog, _ ->
                dialog.dismiss()
                LitePal.deleteAll(
                    HabitCalendarModel::class.java,
                    "habitId=?",
                    habitModel.id.toString()
                )
                LitePal.deleteAll(
                    HabitLogModel::class.java,
                    "habitId=?",
                    habitModel.id.toString()
                )
                LitePal.delete(HabitModel::class.java, habitModel.id.toLong())
                setResult(Activity.RESULT_OK)
                finish()
            }
            builder.show()
        }
    }

    private fun setupHeader() {
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter adds it as a header.
        headerView = LayoutInflater.from(this)
            .inflate(
                R.layout.layout_details_header,
                findCachedView(R.id.recycler_details) as RecyclerView,
                false
            )
        // First stats pass, run as soon as the header exists; it relies on logAdapter and markData
        // being set already.
        updateStats()
        headerView!!.findViewById<TextView>(R.id.tv_details_create).text =
            habitModel.createTime
    }

    private fun setupRecycler() {
        // Starts empty; loadLogs fills it during the header's first stats pass.
        logAdapter = HabitLogAdapter(arrayListOf(), habitModel)
        (findCachedView(R.id.recycler_details) as RecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@DetailsActivity)
            adapter = logAdapter
            // Built after the adapter is attached and added to logAdapter below, so both views
            // exist before the non-null assertions that follow.
            setupHeader()
            setupFooter()
        }
        logAdapter.addHeaderView(headerView!!)
        logAdapter.addFooterView(footerView!!)
    }

    /**
     * Before setupRecycler the header is null, so this only sets currentDate and the title.
     */
    private fun applyDate(date: CalendarDate) {
        currentDate = date
        findCachedView(R.id.topbar).let { it as QMUITopBarLayout }
            .setTitle("${habitModel.title}·${HabitUtils.monthName(currentDate.month)}")
        updateStats()
    }

    @SuppressLint("SetTextI18n")
    private fun updateStats() {
        // The first applyDate from initView arrives before the header exists and stops here
        // without querying.
        if (headerView == null) {
            return
        }
        val records = LitePal.where(
            "habitId=? and day like ?",
            habitModel.id.toString(),
            "${currentDate.year}-${currentDate.month}-%"
        ).find(HabitCalendarModel::class.java)
        // completedDayCount is the number of this habit's calendar rows for the month, while the
        // bars and streaks below come from markData.
        var completedDayCount = 0
        for (ignored in records) {
            completedDayCount++
        }
        // Bars are rebuilt on every call, so the previous month's bars are cleared first.
        headerView!!.findViewById<LinearLayout>(R.id.details_stats_calendar).removeAllViews()
        val monthDayCount =
            HabitUtils.daysInMonth(currentDate.year, currentDate.month)
        // Screen width minus a 3dp gap per day and 7dp extra, shared among the days
        val progressItemWidth =
            (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, monthDayCount * 3f + 7f)) / monthDayCount
        val progressItemHeightNormal = DisplayUtils.dp2px(this, 20f)
        val progressItemHeightComplete = DisplayUtils.dp2px(this, 30f)
        val backgroundGray = Color.parseColor("#DBDBDB")
        // After the loop currentStreakDays is the last run of consecutive marked days in the
        // month: marked days 3, 4, 5 and 9 leave it at 1 and longestStreakDays at 3.
        var longestStreakDays = 0
        var currentStreakDays = 0
        var previousRecordedDay = 0
        for (day in 1..monthDayCount) {
            val progressItemView = View(this)
            progressItemView.setBackgroundResource(R.drawable.bg_details_statistics)
            val background =
                progressItemView.background.mutate() as GradientDrawable
            background.setColor(backgroundGray)
            val layoutParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(progressItemWidth, progressItemHeightNormal)
            layoutParams.marginEnd = DisplayUtils.dp2px(this, 3f)
            // The key is built as year-month-day from currentDate and must equal a stored day
            // string; marked bars grow to 30 dp and take the habit's color.
            if (markData.containsKey("${currentDate.year}-${currentDate.month}-$day")) {
                layoutParams.height = progressItemHeightComplete
                background.setColor(habitModel.color)
                // A marked day right after the previous marked day extends the streak
                currentStreakDays = if (day - previousRecordedDay == 1) {
                    currentStreakDays + 1
                } else {
                    1
                }
                previousRecordedDay = day
                if (longestStreakDays < currentStreakDays) {
                    longestStreakDays = currentStreakDays
                }
            }
            progressItemView.layoutParams = layoutParams
            headerView!!.findViewById<LinearLayout>(R.id.details_stats_calendar)
                .addView(progressItemView)
        }
        headerView!!.findViewById<TextView>(R.id.tv_details_complete).text =
            "${completedDayCount}天"
        headerView!!.findViewById<TextView>(R.id.tv_details_continuity).text =
            "${currentStreakDays}天"
        headerView!!.findViewById<TextView>(R.id.tv_details_max_continuity).text =
            "${longestStreakDays}天"
        // Logs are reloaded for the same month on every stats pass.
        loadLogs()
    }

    override fun initView() {
        findCachedView(R.id.topbar).let { it as QMUITopBarLayout }
            .addLeftBackImageButton()
            .setOnClickListener { finish() }
        (intent.getSerializableExtra("model") as? HabitModel).let {
            if (it == null) {
                finish()
                return
            }
            habitModel = it
        }
        // setupCalendar must come before setupRecycler so that markData is filled when the
        // header's first stats pass reads it.
        applyDate(CalendarDate())
        setupCalendar()
        setupRecycler()
    }

    override fun getLayoutId() = R.layout.activity_details

    /**
     * Only the first focus gain refreshes the calendar around currentDate; later ones, such as
     * returning from the modify screen, skip it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !dataNotified) {
            calendarAdapter.notifyDataChanged(currentDate)
            dataNotified = true
        }
    }

    /**
     * Each id is looked up once via findViewById and the view is kept; a missing view returns null
     * and is not cached, so later calls search again.
     */
    fun findCachedView(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[viewId] ?: findViewById<View>(viewId)?.also { cache[viewId] = it }
    }
}
