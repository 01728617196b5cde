/*
 * Lets the user create or edit a habit. The form is filled from an optional "model" extra, which
 * can be a library template, an existing habit or absent. The color picker, icon picker and type
 * radio group write straight into the shared habitModel, and the confirm button copies the text
 * fields and checkboxes into it before saving through LitePal. initView must call loadHabitData
 * before the picker and type setup, because those handlers and the type preselection use the
 * lateinit habitModel and bg, which are only assigned there. A habit with a positive id is updated
 * column by column, otherwise a new row is saved, and both paths refuse a title already used by
 * another row.
 */
package com.tellavo.habit.list.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.HabitColorAdapter
import com.tellavo.habit.list.adapter.HabitIconAdapter
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.entity.HabitLibModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.entity.MessageEvent
import com.tellavo.habit.list.util.DisplayUtils
import com.tellavo.habit.list.util.HabitUtils

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class HabitModifyActivity : BaseActivity() {

    /**
     * Cleared only when the passed-in habit has already met today's count. The form stays usable,
     * but saveHabit refuses the update.
     */
    private var editable: Boolean = true

    /**
     * Holds every edit made on this screen. It is assigned only in loadHabitData, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var habitModel: HabitModel

    /**
     * The preview icon's background, kept so that color taps can recolor it directly. The cast in
     * loadHabitData requires the layout to give that ImageView a GradientDrawable background.
     */
    private lateinit var bg: GradientDrawable

    override fun getLayoutId(): Int {
        return R.layout.activity_habit_modify
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("编辑习惯")
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener { finish() }
        // Saves only when validateInput returns true. Validation also writes the form values into
        // habitModel, so a rejected attempt can still leave some fields changed in memory.
        findViewById<QMUITopBarLayout>(R.id.top_bar).addRightTextButton("确认", R.id.top_bar_right_text).setOnClickListener {
            if (validateInput()) {
                saveHabit()
            }
        }
        loadHabitData()
        initColorPicker()
        initIconPicker()
        initTypeSelector()
    }

    //验证用户输入的数据是否有效
    private fun validateInput(): Boolean {
        // The icon is checked first because only the icon picker or the passed model can set it.
        // No text field does.
        if (TextUtils.isEmpty(habitModel.icon)) {
            Toast.makeText(this, "请选择图标！", Toast.LENGTH_SHORT).show()
            return false
        }

        val title = findViewById<EditText>(R.id.et_habit_modify1)
        habitModel.title = title.text.toString()
        if (TextUtils.isEmpty(habitModel.title)) {
            Toast.makeText(this, "请给习惯命名！", Toast.LENGTH_SHORT).show()
            return false
        }

        val et_frequency = findViewById<EditText>(R.id.et_habit_modify2)
        val frequencyTxt = et_frequency.text.toString()
        // An empty count field falls back to 1. Any other text goes through toInt, which throws
        // NumberFormatException if the text is not a whole number that fits in Int.
        if (TextUtils.isEmpty(frequencyTxt)) {
            habitModel.frequency = 1
        } else {
            habitModel.frequency = frequencyTxt.toInt()
        }

        val et_excitation = findViewById<EditText>(R.id.et_habit_modify3)
        habitModel.excitationTxt = et_excitation.text.toString()

        //根据习惯类型验证数据
        when (habitModel.type) {
            // Daily habits always store "0" as their flag, since no day selection applies to them.
            1 -> {
                habitModel.typeFlag = "0"
            }
            // The weekly flag is built by appending the digit of each checked day in order. For
            // example, Monday, Wednesday and Sunday give "137", which loadHabitData later reads
            // back with contains.
            2 -> {
                //重置现有标记
                habitModel.typeFlag = ""
                //获取当前选项状态
                val cb_mon = findViewById<CheckBox>(R.id.cb_habit_modify1)
                if (cb_mon.isChecked) {
                    //选中的将整型标识放入原字符串
                    habitModel.typeFlag += "1"
                }
                val cb_tue = findViewById<CheckBox>(R.id.cb_habit_modify2)
                if (cb_tue.isChecked) {
                    habitModel.typeFlag += "2"
                }
                val cb_wed = findViewById<CheckBox>(R.id.cb_habit_modify3)
                if (cb_wed.isChecked) {
                    habitModel.typeFlag += "3"
                }
                val cb_thu = findViewById<CheckBox>(R.id.cb_habit_modify4)
                if (cb_thu.isChecked) {
                    habitModel.typeFlag += "4"
                }
                val cb_fri = findViewById<CheckBox>(R.id.cb_habit_modify5)
                if (cb_fri.isChecked) {
                    habitModel.typeFlag += "5"
                }
                val cb_sat = findViewById<CheckBox>(R.id.cb_habit_modify6)
                if (cb_sat.isChecked) {
                    habitModel.typeFlag += "6"
                }
                val cb_sun = findViewById<CheckBox>(R.id.cb_habit_modify7)
                if (cb_sun.isChecked) {
                    habitModel.typeFlag += "7"
                }
                //验证
                if (TextUtils.isEmpty(habitModel.typeFlag)) {
                    Toast.makeText(this, "请选择什么时候打卡！", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            // The monthly flag uses digits 1 to 3 for the three period checkboxes in order, so
            // checking the first and last gives "13". A type other than 1, 2 or 3 matches no
            // branch, so typeFlag is left unchanged and validation passes.
            3 -> {
                habitModel.typeFlag = ""
                val cb_beginning = findViewById<CheckBox>(R.id.cb_habit_modify8)
                if (cb_beginning.isChecked) {
                    habitModel.typeFlag += "1"
                }
                val cb_middle = findViewById<CheckBox>(R.id.cb_habit_modify9)
                if (cb_middle.isChecked) {
                    habitModel.typeFlag += "2"
                }
                val cb_ending = findViewById<CheckBox>(R.id.cb_habit_modify10)
                if (cb_ending.isChecked) {
                    habitModel.typeFlag += "3"
                }
                if (TextUtils.isEmpty(habitModel.typeFlag)) {
                    Toast.makeText(this, "请选择什么时候打卡！", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true
    }

    private fun initColorPicker() {
        val colorAdapter = HabitColorAdapter(HabitUtils.presetColors())
        // Tapping a color stores the adapter's Int in the model and repaints the preview
        // background at once, without waiting for a save.
        colorAdapter.setOnItemClickListener { _, _, position ->
            habitModel.color = colorAdapter.getItem(position) as Int
            bg.setColor(habitModel.color)
        }
        // Two rows that scroll horizontally. The icon picker uses the same arrangement.
        val layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_habit_colors).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_habit_colors).adapter = colorAdapter
    }

    private fun loadHabitData() {
        // 获取传递来的Serializable数据，可能为空
        var extraModel = intent.getSerializableExtra("model")
        if (extraModel != null) {
            // A library entry seeds only color, icon and title. Every other field keeps the
            // HabitModel default, so saveHabit picks insert or update from that default id.
            if (extraModel is HabitLibModel) {  //如果选择的是习惯库中的
                habitModel = HabitModel()
                habitModel.color = extraModel.color
                habitModel.icon = extraModel.icon
                habitModel.title = extraModel.title
            } else if (extraModel is HabitModel) {
                // The passed object itself becomes the model being edited, so the result intent
                // later returns this same instance with the edits applied.
                habitModel = extraModel
                //判断今日是否已打卡完成，是的话则不能修改
                val sdf = HabitUtils.dateFormat
                val date = Calendar.getInstance()
                val today = sdf.format(date.time)
                // The habit is locked only when lastDay equals today's formatted date and the
                // completed count equals the target. For example, 3 of 3 locks it, while 2 of 3
                // stays editable. The dialog only informs the user; the actual block happens in
                // saveHabit.
                if (habitModel.lastDay == today && habitModel.completeFrequency == habitModel.frequency) {
                    val builder = QMUIDialog.MessageDialogBuilder(this)
                    builder.setMessage("今日打卡已完成！请明日再修改~")
                    builder.addAction("确认", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, p1: Int) {
                            dialog.dismiss()
                        }
                    })
                    builder.show()
                    editable = false
                }
            }
        } else {
            //新建的习惯，给默认值
            habitModel = HabitModel()
            // A blank new habit gets a fixed preset color but no icon, so validateInput will
            // insist on one being picked.
            habitModel.color = Color.parseColor("#DADAE9")
        }
        //根据初始值给界面赋值
        bg = findViewById<ImageView>(R.id.iv_habit_modify).background as GradientDrawable
        //给背景设置值
        bg.setColor(habitModel.color)
        //给背景加边框
        bg.setStroke(DisplayUtils.dp2px(this, 1f), Color.BLACK)
        if (!TextUtils.isEmpty(habitModel.icon)) {
            // getIdentifier resolves the stored icon name to a mipmap resource in this package, so
            // icons are saved as names rather than resource ids.
            val resId = resources.getIdentifier(habitModel.icon, "mipmap", packageName)
            findViewById<ImageView>(R.id.iv_habit_modify).setImageResource(resId)
        }

        if (!TextUtils.isEmpty(habitModel.title)) {
            findViewById<EditText>(R.id.et_habit_modify1).setText(habitModel.title)
        }
        // The count is always written to the field, so a new habit shows the model's default
        // frequency instead of an empty field.
        findViewById<EditText>(R.id.et_habit_modify2).setText(habitModel.frequency.toString())
        if (!TextUtils.isEmpty(habitModel.excitationTxt)) {
            findViewById<EditText>(R.id.et_habit_modify3).setText(habitModel.excitationTxt)
        }
        // Checkboxes are restored by digit, so a flag of "137" checks the first, third and seventh
        // day boxes. Type 3 reuses digits 1 to 3 for its own three boxes.
        if (habitModel.type == 2) {
            findViewById<CheckBox>(R.id.cb_habit_modify1).isChecked = habitModel.typeFlag.contains("1")
            findViewById<CheckBox>(R.id.cb_habit_modify2).isChecked = habitModel.typeFlag.contains("2")
            findViewById<CheckBox>(R.id.cb_habit_modify3).isChecked = habitModel.typeFlag.contains("3")
            findViewById<CheckBox>(R.id.cb_habit_modify4).isChecked = habitModel.typeFlag.contains("4")
            findViewById<CheckBox>(R.id.cb_habit_modify5).isChecked = habitModel.typeFlag.contains("5")
            findViewById<CheckBox>(R.id.cb_habit_modify6).isChecked = habitModel.typeFlag.contains("6")
            findViewById<CheckBox>(R.id.cb_habit_modify7).isChecked = habitModel.typeFlag.contains("7")
        } else if (habitModel.type == 3) {
            findViewById<CheckBox>(R.id.cb_habit_modify8).isChecked = habitModel.typeFlag.contains("1")
            findViewById<CheckBox>(R.id.cb_habit_modify9).isChecked = habitModel.typeFlag.contains("2")
            findViewById<CheckBox>(R.id.cb_habit_modify10).isChecked = habitModel.typeFlag.contains("3")
        }
    }

    private fun initIconPicker() {
        val imageAdapter = HabitIconAdapter(HabitUtils.presetIconNames())
        imageAdapter.setOnItemClickListener { _, _, position ->
            habitModel.icon = imageAdapter.getItem(position) as String
            val resId = resources.getIdentifier(habitModel.icon, "mipmap", packageName)
            findViewById<ImageView>(R.id.iv_habit_modify).setImageResource(resId)
        }
        val layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_habit_icons).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_habit_icons).adapter = imageAdapter
    }

    private fun initTypeSelector() {
        // Choosing a type updates the model, relabels the count prompt and its unit, and shows
        // only the weekly day row or the monthly period row.
        findViewById<RadioGroup>(R.id.rg_habit_type).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_habit_modify1 -> {
                    habitModel.type = 1
                    findViewById<TextView>(R.id.tv_habit_modify1).text = "设置每日打卡次数"
                    findViewById<TextView>(R.id.tv_habit_modify2).text = "每日"
                    findViewById<LinearLayout>(R.id.ll_habit_modify1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_habit_modify2).visibility = View.GONE
                }
                R.id.rb_habit_modify2 -> {
                    habitModel.type = 2
                    findViewById<TextView>(R.id.tv_habit_modify1).text = "设置每周打卡次数"
                    findViewById<TextView>(R.id.tv_habit_modify2).text = "每周"
                    findViewById<LinearLayout>(R.id.ll_habit_modify1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_habit_modify2).visibility = View.GONE
                }
                R.id.rb_habit_modify3 -> {
                    habitModel.type = 3
                    findViewById<TextView>(R.id.tv_habit_modify1).text = "设置每月打卡次数"
                    findViewById<TextView>(R.id.tv_habit_modify2).text = "每月"
                    findViewById<LinearLayout>(R.id.ll_habit_modify1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_habit_modify2).visibility = View.VISIBLE
                }
            }
        }
        // The listener is registered before this preselection, so setting isChecked fires it and
        // the labels and rows match the loaded type. For a type outside 1 to 3, no button is
        // checked and both rows keep their layout visibility.
        when (habitModel.type) {
            1 -> {
                findViewById<RadioButton>(R.id.rb_habit_modify1).isChecked = true
            }
            2 -> {
                findViewById<RadioButton>(R.id.rb_habit_modify2).isChecked = true
            }
            3 -> {
                findViewById<RadioButton>(R.id.rb_habit_modify3).isChecked = true
            }
        }
    }

    private fun saveHabit() { //保存习惯
        // A positive id marks a habit that is already stored, so its row is updated in place.
        if (habitModel.id > 0) {
            // 检查是否有重复创建
            val previousModel = LitePal.where("title=?", habitModel.title).findFirst(HabitModel::class.java)
            if (previousModel != null && previousModel.id != habitModel.id) {
                val builder = QMUIDialog.MessageDialogBuilder(this)
                builder.setMessage("习惯已存在！")
                builder.addAction("确认", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, p1: Int) {
                        dialog.dismiss()
                    }
                })
                builder.show()
                return
            }
            // The duplicate check runs first, so a locked habit renamed to a taken title shows the
            // duplicate dialog instead of the lock message.
            if (!editable) {
                val builder = QMUIDialog.MessageDialogBuilder(this)
                builder.setMessage("今日打卡已完成！请明日再修改~")
                builder.addAction("确认", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, i: Int) {
                        dialog.dismiss()
                    }
                })
                builder.show()
                return
            }
            // Only the form's columns are updated. Progress fields such as lastDay and
            // completeFrequency stay as stored.
            val values = ContentValues()
            values.put("title", habitModel.title)
            values.put("icon", habitModel.icon)
            values.put("color", habitModel.color)
            values.put("type", habitModel.type)
            values.put("typeFlag", habitModel.typeFlag)
            values.put("frequency", habitModel.frequency)
            values.put("excitationTxt", habitModel.excitationTxt)
            LitePal.update(HabitModel::class.java, values, habitModel.id)
        } else {    //创建新的习惯
            // 检查是否有重复创建
            if (LitePal.where("title=?", habitModel.title).findFirst(HabitModel::class.java) != null) {
                val builder = QMUIDialog.MessageDialogBuilder(this)
                builder.setMessage("习惯已存在！")
                builder.addAction("确认", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, p1: Int) {
                        dialog.dismiss()
                    }
                })
                builder.show()
                return
            }
            habitModel.save()
        }
        //通知相关页面刷新
        EventBus.getDefault().post(MessageEvent.getRefreshTodayEvent())
        EventBus.getDefault().post(MessageEvent.getRefreshManageEvent())
        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show()
        val intent = Intent()
        // The edited model goes back to the caller with RESULT_OK. Leaving through the back button
        // finishes without setting this result.
        intent.putExtra("model", habitModel)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
