/*
 * Runs a 25-minute countdown for a habit the user picks. The habit picker is a bottom sheet that
 * is built once and then reused. Choosing an item copies its icon, colour and title into the page
 * and puts them in place of the select button. startTimer posts the start of the shared
 * CountdownTimer, which rewrites the clock every second. When the timer finishes, it shows a
 * confirm button and vibrates in a looping pattern. The stop and confirm buttons both return the
 * page to idle through resetTimerViews.
 */
package com.tellavo.habit.list.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.HabitSelectAdapter
import com.tellavo.habit.list.common.CommonFragment
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.util.HabitUtils
import com.tellavo.habit.list.view.SpreadView

class PomodoroFragment : CommonFragment() {

    /**
     * This is assigned at the end of initData and is null before that, so every use of it goes
     * through a safe call.
     */
    private var vibrator: Vibrator? = null

    /**
     * The sheet is built on the first call to showHabitDialog that finds active habits, and later
     * calls reuse it.
     */
    private var habitDialog: BottomSheetDialog? = null

    /**
     * The fragment keeps one timer instance for its whole life; start and cancel always act on
     * this same object, so a restart after a stop reuses it.
     */
    private val countdownTimer = CountdownTimer()

    private fun showHabitDialog() {
        val findActiveHabits = HabitUtils.findActiveHabits()

        // With no active habits, only a message dialog appears and no sheet is built, so a later
        // call that does find habits still builds the sheet.
        if (findActiveHabits.isEmpty()) {
            QMUIDialog.MessageDialogBuilder(context).apply {
                setMessage("没有可以选择的习惯！")
                addAction("确定", DismissListener)
            }.show()
            return
        }

        // Because the sheet is reused, its adapter keeps the list that was fetched on the call
        // that built it.
        if (habitDialog == null) {
            habitDialog = BottomSheetDialog(mContext, R.style.CustomDialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_habit, null)

            val habitAdapter = HabitSelectAdapter(findActiveHabits)
            habitAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as HabitModel
                // The habit stores its icon as a resource name, and getIdentifier turns that name
                // into a mipmap id; it returns 0 when no such name exists.
                val icon = item.icon
                // 通过包名和名字获取资源id
                val identifier =
                    resources.getIdentifier(icon, "mipmap", mContext.packageName)

                requireView().findViewById<ImageView>(R.id.iv_main3_habit)
                    .setImageResource(identifier)
                (requireView().findViewById<ImageView>(R.id.iv_main3_habit).background as GradientDrawable).run {
                    setColor(item.color)
                }
                requireView().findViewById<TextView>(R.id.tv_main3_habit).run {
                    text = item.title
                }


                // INVISIBLE keeps the button's layout space while the chosen icon and title stand
                // in its place. Tapping that icon reopens the sheet.
                requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_select_habit).run {
                    visibility = View.INVISIBLE
                }
                requireView().findViewById<ImageView>(R.id.iv_main3_habit).run {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_main3_habit).run {
                    visibility = View.VISIBLE
                }


                habitDialog?.dismiss()
            }
            view.findViewById<RecyclerView>(R.id.recycler_select_habit).run {
                // The sheet shows four habits per row.
                layoutManager = GridLayoutManager(this@PomodoroFragment.context, 4)
                adapter = habitAdapter
            }

            habitDialog?.run {
                setContentView(view)
            }
        }

        habitDialog?.show()
    }

    /**
     * Returns the page to idle: it hides the ripple, shows only the start button and puts the
     * clock back to 25:00, the full length the timer counts down from.
     */
    @SuppressLint("SetTextI18n")
    private fun resetTimerViews() {
        requireView().findViewById<SpreadView>(R.id.spread_view)
            .run { visibility = View.INVISIBLE }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_start)
            .run {
                visibility = View.VISIBLE
            }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_stop)
            .run {
                visibility = View.INVISIBLE
            }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_know)
            .run {
                visibility = View.INVISIBLE
            }

        requireView().findViewById<TextView>(R.id.tv_main3_clock)
            .run {
                text = "25:00"
            }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar)
            .run { setTitle("番茄钟") }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_select_habit)
            .run {
                setOnClickListener { showHabitDialog() }
            }

        requireView().findViewById<ImageView>(R.id.iv_main3_habit)
            .run {
                setOnClickListener { showHabitDialog() }
            }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_start)
            .run {
                setOnClickListener { onStartClicked() }
            }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_stop)
            .run {
                setOnClickListener {
                    // The timer is cancelled first, so no later tick can overwrite the 25:00 that
                    // the reset writes.
                    countdownTimer.cancel()
                    resetTimerViews()
                }
            }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_know)
            .run {
                setOnClickListener {
                    // The alarm loops until it is cancelled, so this button has to stop it before
                    // resetting the views.
                    vibrator?.cancel()
                    resetTimerViews()
                }
            }

        // The listeners above read this field only when they are tapped, and by then it has been
        // set.
        vibrator =
            mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    override fun getLayoutId() = R.layout.fragment_main3

    /**
     * requireView throws once the view is gone, so neither timer callback may run after this.
     */
    override fun onDestroyView() {
        // The countdown and the alarm write to this view, so they end with it.
        countdownTimer.cancel()
        vibrator?.cancel()
        super.onDestroyView()
    }

    override fun initData2() {}

    /**
     * The timer start and the button swap are posted to the top bar, so they run later on the main
     * thread rather than inside this call.
     */
    override fun startTimer() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar)
            .post {
                countdownTimer.start()
                requireView().findViewById<SpreadView>(R.id.spread_view)
                    .run { visibility = View.VISIBLE }

                requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_start)
                    .run {
                        visibility = View.INVISIBLE
                    }

                requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_stop)
                    .run {
                        visibility = View.VISIBLE
                    }
            }
    }

    /**
     * One shared listener whose only job is to close whichever dialog it is attached to.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The timer counts 25 minutes in steps of 1000 ms. It is an inner class so that its callbacks
     * can reach the fragment's views.
     */
    inner class CountdownTimer : CountDownTimer(25 * 60 * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            //获取分钟
            val minutues = millisUntilFinished / 1000 / 60
            // 获取秒
            val second = millisUntilFinished / 1000 % 60
            // Minutes are padded to two digits. For example, 1,499,000 ms left is 1499 s, which
            // gives 24 minutes and 59 seconds and shows as 24:59. 300,000 ms left gives 05:00.
            if (minutues < 10) {
                requireView().findViewById<TextView>(R.id.tv_main3_clock)
                    .run {
                        text = "0"
                        append("$minutues")
                    }
            } else {
                requireView().findViewById<TextView>(R.id.tv_main3_clock)
                    .run {
                        text = "$minutues"
                    }
            }
            // Seconds are padded the same way after the colon, so 7 seconds shows as :07.
            if (second < 10) {
                requireView().findViewById<TextView>(R.id.tv_main3_clock)
                    .append(":0$second")
            } else {
                requireView().findViewById<TextView>(R.id.tv_main3_clock)
                    .append(":$second")
            }
        }

        /**
         * Shows the confirm button and replaces the clock with the time-up text. The vibration
         * started here lasts until that button or onDestroyView cancels it.
         */
        override fun onFinish() {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main3_know)
                .run { visibility = View.VISIBLE }

            requireView().findViewById<SpreadView>(R.id.spread_view)
                .run { visibility = View.INVISIBLE }

            requireView().findViewById<TextView>(R.id.tv_main3_clock)
                .run {
                    text = "时间到"
                }

            // The first value is the delay before vibrating, and the values after it alternate
            // between on and off times, so the pattern gives 2000 ms off, then 2000 ms on, and so
            // on. Repeat index 0 loops the whole pattern from the start.
            val pattern = longArrayOf(2000, 2000, 2000, 2000, 2000, 2000)
            vibrator?.vibrate(pattern, 0)
        }
    }
}
