/*
 * Robolectric tests of the habit management tab in MainActivity. Its rows are filled with each
 * habit's colour. A row tap opens DetailsActivity for a result, and the three row buttons end,
 * edit and delete a habit. The top bar and the list's add button open the statistics and library
 * pages, and a posted refresh event reloads the list.
 */
package com.tellavo.habit.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellavo.habit.list.activity.DetailsActivity
import com.tellavo.habit.list.activity.HabitLibActivity
import com.tellavo.habit.list.activity.HabitModifyActivity
import com.tellavo.habit.list.activity.HabitStatisticsActivity
import com.tellavo.habit.list.activity.MainActivity
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitLogModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.entity.MessageEvent
import com.tellavo.habit.list.fragment.HabitManageFragment
import com.tellavo.habit.list.fragment.TodayFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// Tall enough that every row of the manage list is laid out.
@Config(qualifiers = "h1500dp")
class ManageTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own MainActivity.
     */
    private val main = start(MainActivity::class.java)
    private val page = main.fragment<HabitManageFragment>().requireView()
    private val list = page.findViewById<RecyclerView>(R.id.recycler_main2)

    private fun row(title: String): View = list.row(title)

    @Test
    fun endEditDeleteAndOpenHabits() {
        listOf("喝水", "跑步").forEach { assertEquals(habit(it).color, row(it).findViewById<View>(R.id.ll_item).fill()) }
        row("喝水").performClick()
        val details = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        assertEquals("喝水", (details.getSerializableExtra("model") as HabitModel).title)

        // Ending sets endTime to today, labels the row as ended and drops the habit from the today
        // tab.
        row("喝水").clickId(R.id.tv_item_btn1)
        assertEquals(day(), habit("喝水").endTime)
        assertNotNull(row("喝水").find("已结束"))
        val today = main.fragment<TodayFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_main1)
        assertNull(today.find("喝水"))

        row("吃早饭").clickId(R.id.tv_item_btn2)
        // Editing starts HabitModifyActivity plainly, not for a result, with the habit in "model".
        val edit = main.nextStarted()
        assertEquals(HabitModifyActivity::class.java.name, edit.component!!.className)
        assertEquals("吃早饭", (edit.getSerializableExtra("model") as HabitModel).title)

        val id = habit("跑步").id
        // A calendar row and a log for the habit, so the delete can be seen removing them too.
        HabitCalendarModel().apply { habitId = id; day = day() }.save()
        HabitLogModel().apply { habitId = id; day = day(); content = "x" }.save()
        row("跑步").clickId(R.id.tv_item_btn3)
        // Deletion waits for the confirm button in the dialog.
        dialog().view().click("确认")
        assertNull(LitePal.find(HabitModel::class.java, id))
        assertTrue(calendarRows(id).isEmpty())
        assertTrue(LitePal.findAll(HabitLogModel::class.java).isEmpty())
        assertNull(list.find("跑步"))
    }

    @Test
    fun topBarAndFooterOpenStatisticsAndLibrary() {
        page.clickId(R.id.top_bar_left_image)
        assertEquals(HabitStatisticsActivity::class.java.name, main.nextStarted().component!!.className)
        page.clickId(R.id.top_bar_right_image)
        assertEquals(HabitLibActivity::class.java.name, main.nextStarted().component!!.className)
        // The add button sits inside the RecyclerView, so it is searched for under the list.
        list.clickId(R.id.addButton)
        assertEquals(HabitLibActivity::class.java.name, main.nextStarted().component!!.className)
    }

    @Test
    fun refreshEventReloadsTheList() {
        // The habit is saved straight to the database, so the list shows it only after the refresh
        // event is handled.
        HabitModel().apply { title = "阅读"; icon = "ic_habit_type2_01" }.save()
        EventBus.getDefault().post(MessageEvent.getRefreshManageEvent())
        idle()
        assertNotNull(list.find("阅读"))
    }
}
