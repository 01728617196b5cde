/*
 * Lists the habits loaded by HabitUtils.findAllHabits and lets each row be opened, edited, ended
 * or deleted, with this fragment acting as the HabitActionAdapter's listener. The top bar and
 * footer add buttons both call requestDeferredWork, and startDeferredWork opens the habit library.
 * Changes are written straight to LitePal and then mirrored into the adapter. A refresh-today
 * MessageEvent is then posted on the EventBus. The fragment registers with the bus in
 * registerEventBus and unregisters in onDestroy.
 */
package com.tellavo.habit.list.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tellavo.habit.list.R
import com.tellavo.habit.list.activity.DetailsActivity
import com.tellavo.habit.list.activity.HabitLibActivity
import com.tellavo.habit.list.activity.HabitModifyActivity
import com.tellavo.habit.list.activity.HabitStatisticsActivity
import com.tellavo.habit.list.adapter.HabitActionAdapter
import com.tellavo.habit.list.base.BaseFragment
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.entity.MessageEvent
import com.tellavo.habit.list.util.HabitUtils
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_main2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.litepal.LitePal

class HabitManageFragment : BaseFragment(), HabitActionAdapter.HabitActionListener {

    /**
     * Stays null until initViews builds it, and every use goes through ?., so anything arriving
     * earlier does nothing.
     */
    private var adapter: HabitActionAdapter? = null

    // Registered up front: registering after the fragment is created is not allowed
    private val detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK reloads the list; a cancelled details screen leaves the rows as
                // they are.
                adapter?.setList(HabitUtils.findAllHabits())
                // Other subscribers are told to reload. This fragment's own handler acts only on
                // isForManage events.
                EventBus.getDefault().post(MessageEvent.getRefreshTodayEvent())
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main2
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // The guard keeps a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        topBar.setTitle("习惯管理")
        topBar.addLeftImageButton(R.mipmap.ic_main2_statistics,R.id.top_bar_left_image).setOnClickListener {
            startActivity<HabitStatisticsActivity>()
        }
        topBar.addRightImageButton(R.mipmap.ic_main2_add_top,R.id.top_bar_right_image).setOnClickListener {
            requestDeferredWork()
        }

        adapter = HabitActionAdapter(HabitUtils.findAllHabits())
        adapter?.setListener(this)

        recycler_main2.layoutManager = LinearLayoutManager(context)
        recycler_main2.adapter = adapter
        // Must run after the adapter is created, because addFooter attaches the view through
        // adapter?. and would skip it silently while the adapter is null.
        addFooter()
    }

    private fun addFooter() {
        // The RecyclerView is passed as parent only for layout params; attachToRoot is false
        // because the adapter places the footer.
        val view : View = LayoutInflater.from(context).inflate(R.layout.layout_main2_footer, recycler_main2, false)
        view.findViewById<QMUIAlphaImageButton>(R.id.addButton).setOnClickListener{
            requestDeferredWork()
        }
        adapter?.addFooterView(view)
    }

    override fun startDeferredWork() {
        // Posting to topBar runs openHabitLib on a later pass of the main thread, not inside the
        // caller.
        topBar.post {
            openHabitLib()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus so the bus keeps no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    private fun openHabitLib() {
        startActivity<HabitLibActivity>()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doMessageEvent(msg: MessageEvent) {
        // ThreadMode.MAIN makes this reload run on the UI thread, where adapter changes are
        // allowed.
        if (msg.isForManage && msg.isRefresh) {
            adapter?.setList(HabitUtils.findAllHabits())
        }
    }

    override fun initListeners() {
    }

    override fun onItemClick(model: HabitModel) {
        val intent = Intent(context, DetailsActivity::class.java)
        // The model travels as an Intent extra, and the launcher reloads the list on RESULT_OK.
        intent.putExtra("model", model)
        detailsLauncher.launch(intent)
    }

    override fun onDelete(model: HabitModel) {
        val cancelDialog = QMUIDialog.MessageDialogBuilder(context)
        cancelDialog.setMessage("确认删除该习惯？")
        cancelDialog.addAction("取消") { qmuiDialog, _ ->
            qmuiDialog.dismiss()
        }
        cancelDialog.addAction("确认") { qmuiDialog, _ ->
            qmuiDialog.dismiss()
            // Calendar and log rows linked by habitId go first, then the habit row itself.
            // Example: habit id 7 deletes both tables' rows where habitId is "7", then HabitModel
            // row 7.
            LitePal.deleteAll(HabitCalendarModel::class.java, "habitId=?", model.id.toString())
            LitePal.deleteAll(HabitLogModel::class.java, "habitId=?",model.id.toString())
            LitePal.delete(HabitModel::class.java, model.id)
            // The row is dropped in place instead of reloading everything from the database.
            adapter?.remove(model)
            EventBus.getDefault().post(MessageEvent.getRefreshTodayEvent())
        }
        cancelDialog.show()
    }

    override fun onEnd(position: Int, model: HabitModel) {
        // The fresh instance has only endTime assigned, so the update aims at that column of row
        // model.id. The value is then copied into the shown model so the list updates without a
        // reload.
        val endUpdate = HabitModel()
        val simpleDateFormat = HabitUtils.dateFormat
        val calendar = Calendar.getInstance()
        endUpdate.endTime = simpleDateFormat.format(calendar.time)
        endUpdate.update(model.id)
        model.endTime = endUpdate.endTime
        // Redraws only this row, so position must still point at model in the adapter.
        adapter?.notifyItemChanged(position)
        EventBus.getDefault().post(MessageEvent.getRefreshTodayEvent())
    }

    override fun onEdit(model: HabitModel) {
        // Edit has no result callback, so this list reloads only when a manage-refresh event
        // arrives.
        startActivity<HabitModifyActivity>("model" to model)
    }

}
