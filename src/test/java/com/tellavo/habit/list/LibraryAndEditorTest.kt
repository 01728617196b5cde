/*
 * Robolectric tests of the habit library and the editor, HabitModifyActivity. They follow a preset
 * and the custom row into the editor, and save a new weekly habit, reading back its stored fields
 * and the refreshed manage tab. They also walk through the validation toasts in order, refuse
 * duplicate titles, and block saving a habit whose check-in for today is done.
 */
package com.tellavo.habit.list

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellavo.habit.list.activity.HabitLibActivity
import com.tellavo.habit.list.activity.HabitModifyActivity
import com.tellavo.habit.list.activity.MainActivity
import com.tellavo.habit.list.entity.HabitLibModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.fragment.HabitManageFragment
import com.tellavo.habit.list.util.HabitUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
// Tall enough that every row of the manage list is laid out.
@Config(qualifiers = "h1500dp")
class LibraryAndEditorTest {

    /**
     * Without a model the key holds null, so the editor starts a new, empty habit.
     */
    private fun editor(model: java.io.Serializable? = null) =
        start(HabitModifyActivity::class.java, Intent().putExtra("model", model))

    private fun HabitModifyActivity.save() = window.decorView.click("确认")

    private fun HabitModifyActivity.pick(recycler: Int, position: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // turns that into a failure, so the row must be on screen.
        findViewById<RecyclerView>(recycler).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun presetOpensPrefilledEditorAndCustomRowAnEmptyOne() {
        val library = start(HabitLibActivity::class.java)
        val grid = library.findViewById<RecyclerView>(R.id.recycler_habit_lib)
        val layout = grid.layoutManager as GridLayoutManager
        // Position 0 takes three spans and each later cell takes one.
        assertEquals(3, layout.spanSizeLookup.getSpanSize(0))
        assertEquals(1, layout.spanSizeLookup.getSpanSize(1))

        // Tapping a preset starts the editor with a HabitLibModel in "model" and finishes the
        // library.
        grid.click("喝水")
        val intent = library.nextStarted()
        assertTrue(library.isFinishing)
        val preset = intent.getSerializableExtra("model") as HabitLibModel
        assertEquals("ic_habit_type1_01", preset.icon)
        // Each row's icon is filled with its preset colour, checked here against the preset's own
        // colour and against a fixed one.
        listOf("喝水" to preset.color, "跑步" to Color.parseColor("#F3D9A9")).forEach { (title, color) ->
            assertEquals(color, grid.row(title).findViewById<View>(R.id.iv_item).fill())
        }
        val prefilled = start(HabitModifyActivity::class.java, intent)
        assertEquals("喝水", prefilled.findViewById<EditText>(R.id.et_habit_modify1).text.toString())
        assertEquals(preset.color, prefilled.findViewById<View>(R.id.iv_habit_modify).fill())

        val custom = start(HabitLibActivity::class.java)
        custom.findViewById<android.view.View>(R.id.layout_custom_habit).performClick()
        // The custom row's intent carries no preset, so the title field stays empty.
        val empty = start(HabitModifyActivity::class.java, custom.nextStarted())
        assertEquals("", empty.findViewById<EditText>(R.id.et_habit_modify1).text.toString())
    }

    @Test
    fun savingANewWeeklyHabitStoresItAndRefreshesTheTabs() {
        // MainActivity is started first, so the manage tab already exists and its refresh after
        // the save can be seen.
        val main = start(MainActivity::class.java)
        val editor = editor()
        editor.pick(R.id.recycler_habit_icons, 2)
        editor.pick(R.id.recycler_habit_colors, 3)
        val color = HabitUtils.presetColors()[3]
        val colors = editor.findViewById<RecyclerView>(R.id.recycler_habit_colors)
        (0..1).forEach { assertEquals(HabitUtils.presetColors()[it], colors.getChildAt(it).findViewById<View>(R.id.v_item).fill()) }
        assertEquals(color, editor.findViewById<View>(R.id.iv_habit_modify).fill())
        editor.findViewById<EditText>(R.id.et_habit_modify1).setText("冥想")
        // An empty target count is stored as 1, as the frequency assertion below shows.
        editor.findViewById<EditText>(R.id.et_habit_modify2).setText("")
        editor.findViewById<RadioButton>(R.id.rb_habit_modify2).isChecked = true
        editor.findViewById<CheckBox>(R.id.cb_habit_modify1).isChecked = true
        // Weekly, with cb_habit_modify1 and cb_habit_modify7 ticked, gives typeFlag "17".
        editor.findViewById<CheckBox>(R.id.cb_habit_modify7).isChecked = true
        editor.save()

        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast())
        val saved = habit("冥想")
        assertEquals(listOf(2, "17", 1, color, HabitUtils.presetIconNames()[2]),
            listOf(saved.type, saved.typeFlag, saved.frequency, saved.color, saved.icon))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The result hands back the stored model, matched by id.
        assertEquals(saved.id, (shadowOf(editor).resultIntent.getSerializableExtra("model") as HabitModel).id)
        assertNotNull(main.fragment<HabitManageFragment>().requireView().find("冥想"))
    }

    @Test
    fun validationToastsStopTheSave() {
        val editor = editor()
        // The checks run icon first, then title, then the day choice; each failing save only shows
        // its toast.
        editor.save()
        assertEquals("请选择图标！", ShadowToast.getTextOfLatestToast())
        editor.pick(R.id.recycler_habit_icons, 0)
        editor.save()
        assertEquals("请给习惯命名！", ShadowToast.getTextOfLatestToast())
        editor.findViewById<EditText>(R.id.et_habit_modify1).setText("冥想")
        editor.findViewById<RadioButton>(R.id.rb_habit_modify2).isChecked = true
        editor.save()
        assertEquals("请选择什么时候打卡！", ShadowToast.getTextOfLatestToast())
        // Switching to monthly with no third ticked fails the same check.
        editor.findViewById<RadioButton>(R.id.rb_habit_modify3).isChecked = true
        editor.save()
        assertEquals("请选择什么时候打卡！", ShadowToast.getTextOfLatestToast())
        editor.findViewById<CheckBox>(R.id.cb_habit_modify9).isChecked = true
        // cb_habit_modify9 alone gives the monthly typeFlag "2", and this is the first save that
        // stores the habit.
        editor.save()
        assertEquals("2", habit("冥想").typeFlag)
    }

    @Test
    fun duplicateTitlesAreRefused() {
        val create = editor()
        create.pick(R.id.recycler_habit_icons, 0)
        create.findViewById<EditText>(R.id.et_habit_modify1).setText("喝水")
        create.save()
        assertNotNull(dialog().view().find("习惯已存在！"))
        // The existing title still has one row, so the new habit was not stored.
        assertEquals(1, LitePal.where("title=?", "喝水").find(HabitModel::class.java).size)

        val rename = editor(habit("吃早饭"))
        rename.findViewById<EditText>(R.id.et_habit_modify1).setText("喝水")
        rename.save()
        assertNotNull(dialog().view().find("习惯已存在！"))
        // Renaming onto an existing title is refused too, and the old title stays.
        assertNotNull(LitePal.where("title=?", "吃早饭").findFirst(HabitModel::class.java))

        val unchanged = editor(habit("吃早饭"))
        unchanged.findViewById<EditText>(R.id.et_habit_modify2).setText("3")
        // Keeping its own title does not count as a duplicate, so the new frequency is stored.
        unchanged.save()
        assertEquals(3, habit("吃早饭").frequency)
    }

    @Test
    fun habitCompletedTodayIsNotSaved() {
        LitePal.update(HabitModel::class.java, ContentValues().apply {
            // Marks the habit as done today: lastDay is today, with one completion.
            put("lastDay", day()); put("completeFrequency", 1)
        }, habit("吃早饭").id)
        val editor = editor(habit("吃早饭"))
        assertNotNull(dialog().view().find("今日打卡已完成！请明日再修改~"))
        dialog().dismiss()
        editor.findViewById<EditText>(R.id.et_habit_modify2).setText("5")
        editor.save()
        assertNotNull(dialog().view().find("今日打卡已完成！请明日再修改~"))
        // The editor shows the completed-today dialog both on opening and on saving, and the
        // stored frequency stays 1.
        assertEquals(1, habit("吃早饭").frequency)
    }
}
