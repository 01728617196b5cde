/*
 * Shows the habits that HabitUtils.findHabitsForDate returns for today in a three-column grid and
 * punches a habit in when it is tapped. A tap adds one completion through updatePunchState. If
 * today's target is already met, the tap instead opens a menu for details, record log or undoing
 * the day. updatePunchState writes the counters to LitePal. It saves a HabitCalendarModel when the
 * target is reached and deletes today's calendar and log rows on undo. While details or record log
 * runs, the punch dialog is kept in the dialog field so the launchers can dismiss it on RESULT_OK.
 * Changes are announced with manage-refresh events.
 */
package com.tellavo.habit.list.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tellavo.habit.list.R
import com.tellavo.habit.list.activity.DailyDynamicActivity
import com.tellavo.habit.list.activity.DetailsActivity
import com.tellavo.habit.list.activity.RecordLogActivity
import com.tellavo.habit.list.adapter.TodayHabitAdapter
import com.tellavo.habit.list.base.BaseFragment
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.entity.MessageEvent
import com.tellavo.habit.list.util.HabitUtils
import com.tellavo.habit.list.view.PunchTheClockDialog
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_main1.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.litepal.LitePal

class TodayFragment : BaseFragment() {

    /**
     * Both lateinit fields are set in initViews; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter : TodayHabitAdapter
    /**
     * Fixed when initViews runs and used for every query, punch and record log afterwards; it is
     * not recomputed later.
     */
    private lateinit var today: String

    /**
     * The punch dialog that opened the running details or record log screen.
     */
    private var dialog: PunchTheClockDialog? = null

    // Registered up front: registering after the fragment is created is not allowed
    private val detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The field is null when the screen was opened from the action menu, so no dismiss
                // happens then.
                dialog?.dismiss()
                //刷新adapter
                adapter.setList(HabitUtils.findHabitsForDate(today))
                // Only the manage list is signalled, because this grid was reloaded on the line
                // above.
                EventBus.getDefault().post(MessageEvent.getRefreshManageEvent())
            }
        }

    /**
     * A record log result only closes the punch dialog; the grid and its counters are left
     * unchanged.
     */
    private val recordLogLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                dialog?.dismiss()
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main1
    }

    override fun registerEventBus() {
        super.registerEventBus()
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        topBar.setTitle("今日习惯")
        topBar.addRightImageButton(R.mipmap.ic_main1_dynamic,R.id.top_bar_right_image).setOnClickListener {
            requestDeferredWork()
        }

        val simpleDateFormat = HabitUtils.dateFormat
        val calendar = Calendar.getInstance()
        // lastDay and the calendar rows receive this same string, so plain string equality is the
        // "same day" test used throughout.
        today = simpleDateFormat.format(calendar.time)
        adapter = TodayHabitAdapter(HabitUtils.findHabitsForDate(today),today)
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }

        recycler_main1.layoutManager = GridLayoutManager(context, 3)
        // Change animations are then turned off, so setData on a punched cell rebinds it without a
        // crossfade.
        recycler_main1.adapter = adapter
        (recycler_main1.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun startDeferredWork() {
        // Posting to topBar starts the activity on a later pass of the main thread.
        topBar.post {
            startActivity<DailyDynamicActivity>()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onItemClick(position: Int) {
        val model = adapter.getItem(position)
        //今天已达到目标打卡次数，弹出操作菜单：详情、记录日志、取消打卡
        if (today == model.lastDay && model.frequency <= model.completeFrequency) {
            showActionDialog(position, model)
        } else {
            //执行打卡：completeFrequency加1，lastDay设为今天，达到目标次数时completeDay加1
            //达到目标次数时弹出打卡对话框
            if (updatePunchState(model, true)) {
                showPunchDialog(model)
            }
            // The same mutated model is set back at its position, so only that cell rebinds.
            adapter.setData(position, model)
            // This is a notice for other subscribers. This fragment's own handler only reloads on
            // isForToday events.
            EventBus.getDefault().post(MessageEvent.getRefreshManageEvent())
        }
    }

    private fun showActionDialog(position: Int, model: HabitModel) {
        val builder = QMUIDialog.MenuDialogBuilder(context)
        builder.addItems(arrayOf("详情", "记录日志", "取消打卡"),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // which is the index into the items array above: 0 details, 1 record log, 2
                    // undo.
                    if (which == 0) {
                        //详情
                        startDetails(model, null)
                    } else if (which == 1) {
                        //记录日志
                        startRecordLog(model, null)
                    } else if (which == 2) {
                        //取消打卡
                        val cancelDialog = QMUIDialog.MessageDialogBuilder(context)
                        cancelDialog.setMessage("确认取消打卡吗？")
                        cancelDialog.addAction("取消") { qmuiDialog, _ ->
                            qmuiDialog.dismiss()
                        }
                        cancelDialog.addAction("确认") { qmuiDialog, _ ->
                            qmuiDialog.dismiss()
                            // Undo's return value is ignored; the model is changed in place and
                            // written to the database before the cell refreshes.
                            updatePunchState(model, false)
                            adapter.setData(position, model)
                            EventBus.getDefault().post(MessageEvent.getRefreshManageEvent())
                        }
                        cancelDialog.show()
                    }
                }
        )
        builder.show()
    }

    private fun showPunchDialog(model: HabitModel) {
        // This local dialog shadows the field. It reaches the field only when startRecordLog or
        // startDetails stores it.
        val dialog = PunchTheClockDialog(context, model)
        dialog.setListener(object : PunchTheClockDialog.Listener {
            override fun onRecordLogClick() {
                startRecordLog(model, dialog)
            }

            override fun onDetailsClick() {
                startDetails(model, dialog)
            }
        })
        dialog.show()
    }

    private fun startDetails(model: HabitModel, dialog: PunchTheClockDialog?) {
        val intent = Intent(context, DetailsActivity::class.java)
        intent.putExtra("model", model)
        // Stored before launching so the result callback dismisses the dialog that started this
        // screen. The menu path passes null, which clears any dialog kept from an earlier launch.
        this.dialog = dialog
        detailsLauncher.launch(intent)
    }

    private fun startRecordLog(model: HabitModel, dialog: PunchTheClockDialog?){
        val intent = Intent(context, RecordLogActivity::class.java)
        intent.putExtra("model", model)
        // Passes the same day string that updatePunchState uses when it deletes today's log rows.
        intent.putExtra("day", today)
        this.dialog = dialog
        recordLogLauncher.launch(intent)
    }

    //返回本次打卡是否刚好达到目标次数
    private fun updatePunchState(model: HabitModel, punch: Boolean): Boolean {
        // Example punch: frequency 2, completeFrequency 1 becomes 2 and equals frequency.
        // completeDay rises by one, a calendar row for today is saved and true is returned. The
        // next tap opens the menu, so the == branch is reached once per day.
        var complete = false
        if (punch) {
            model.completeFrequency += 1
            model.lastDay = today
            if (model.completeFrequency == model.frequency) {
                complete = true
                model.completeDay += 1
                val calendarModel = HabitCalendarModel()
                calendarModel.habitId = model.id
                calendarModel.day = today
                // The row's time uses HabitUtils.timeFormat, which is a different format from the
                // day string stored in day.
                val simpleDateFormat = HabitUtils.timeFormat
                val calendar = Calendar.getInstance()
                calendarModel.time = simpleDateFormat.format(calendar.time)
                calendarModel.save()
            }
        } else {
            // This branch is reached only from the menu, which opens when today's target was met.
            // So undo takes one day off completeDay, zeroes the count and deletes today's calendar
            // and log rows.
            model.lastDay = ""
            model.completeDay -= 1
            model.completeFrequency = 0
            LitePal.deleteAll(HabitCalendarModel::class.java, "habitId=? and day=?", model.id.toString(), today)
            LitePal.deleteAll(HabitLogModel::class.java, "habitId=? and day=?", model.id.toString(), today)
        }
        // ContentValues writes exactly these three columns for row model.id. This includes the
        // empty lastDay and zero count set on undo.
        val values = ContentValues()
        values.put("lastDay", model.lastDay)
        values.put("completeDay", model.completeDay)
        values.put("completeFrequency", model.completeFrequency)
        LitePal.update(HabitModel::class.java, values, model.id)
        return complete
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doMessageEvent(msg: MessageEvent) {
        // Both flags must be set; the grid then reloads the habits for the stored day, not the
        // current clock date.
        if (msg.isForToday && msg.isRefresh) {
            adapter.setList(HabitUtils.findHabitsForDate(today))
        }
    }

    override fun initListeners() {
    }

}
