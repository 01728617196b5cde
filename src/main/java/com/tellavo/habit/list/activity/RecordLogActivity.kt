/*
 * Edits the log entry for one habit on one day, keyed by the HabitModel in the "model" extra and
 * the date string in "day". It loads any existing HabitLogModel for that pair into the editor.
 * Saving either inserts a new row or updates the existing one, then sets RESULT_OK and closes.
 * Without a HabitModel extra, the screen closes at once.
 */
package com.tellavo.habit.list.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tellavo.habit.list.R
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.entity.HabitModel

import android.graphics.drawable.GradientDrawable

import java.io.Serializable

import org.litepal.LitePal

class RecordLogActivity : BaseActivity() {
    /**
     * Set only when the intent carries a HabitModel; the save handler reads it.
     */
    private lateinit var habitModel:HabitModel
    /**
     * Null means there is no entry yet for this habit and day, so saving inserts a row instead of
     * updating one.
     */
    private var habitLog: HabitLogModel?=null
    private lateinit var day: String

    override fun getLayoutId(): Int {
        return R.layout.activity_record_log
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("记录日志")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("保存", R.id.top_bar_right_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val text =
                        findViewById<EditText>(R.id.et_record_log).text.toString()
                    // Only an empty box is refused; whitespace-only text is saved as content.
                    if (text.isEmpty()) {
                        val dialog = QMUIDialog.MessageDialogBuilder(this@RecordLogActivity)
                        dialog.setMessage("您还没有记录任何内容！")
                        dialog.addAction("确认", DialogDismissListener())
                        dialog.show()
                    } else {
                        val model = HabitLogModel()
                        model.setContent(text)
                        // A new row needs habitId and day so that later lookups by that pair find
                        // it.
                        if (habitLog == null) {
                            model.setHabitId(habitModel.id)
                            model.setDay(day)
                            model.save()
                        } else {
                            // LitePal's update(id) writes the fields set on this model, here only
                            // the content, so the existing row keeps its habitId and day.
                            model.update(habitLog!!.id)
                        }

                        // RESULT_OK tells the caller that an entry was written.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            })
        val obj: Serializable? = intent.getSerializableExtra("model")
        if (obj is HabitModel) {
            this.habitModel=obj
            val model: HabitModel = obj
            // The !! throws if the caller passed a model but no day.
            this.day=intent.getStringExtra("day")!!
            this.habitLog=LitePal.where("habitId=? and day=?", this.habitModel.id.toString(), this.day)
                .findFirst(
                    HabitLogModel::class.java
                )
            // Fills the editor with the saved content. The icon and editor backgrounds below are
            // cast to GradientDrawable, so those views need shape drawables.
            if (this.habitLog != null) {
                findViewById<EditText>(R.id.et_record_log).setText(
                    this.habitLog!!.content
                )
            }
            (findViewById<ImageView>(R.id.iv_record_log)
                .background as GradientDrawable).setColor(model.color)
            findViewById<TextView>(R.id.tv_record_log).text =
                model.title
            (findViewById<EditText>(R.id.et_record_log)
                .background as GradientDrawable).setColor(Color.parseColor("#ECECEC"))
        } else {
            finish()
        }
    }

    /**
     * Closes the empty-content warning without saving.
     */
    private class DialogDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
