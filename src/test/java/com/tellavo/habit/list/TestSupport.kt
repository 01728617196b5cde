package com.tellavo.habit.list

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tellavo.habit.list.entity.HabitCalendarModel
import com.tellavo.habit.list.entity.HabitModel
import com.tellavo.habit.list.util.HabitUtils
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** Runs what the main looper has due, frames (layout) included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

fun <T : Activity> start(activityClass: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(activityClass, intent).setup().get().also { idle() }

inline fun <reified T> FragmentActivity.fragment(): T =
    supportFragmentManager.fragments.filterIsInstance<T>().first()

fun habit(title: String): HabitModel =
    LitePal.where("title=?", title).findFirst(HabitModel::class.java)!!

fun day(calendar: Calendar = Calendar.getInstance()): String = HabitUtils.dateFormat.format(calendar.time)

fun calendarRows(habitId: Long): List<HabitCalendarModel> =
    LitePal.where("habitId=?", habitId.toString()).find(HabitCalendarModel::class.java)

fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.view(): View = window!!.decorView

/** The shown view whose text is exactly this, or null. */
fun View.find(text: String): View? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
    else -> null
}

/** The list row showing this text. */
fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { it.find(text) != null }

/** The fill colour of the view's shape background. */
fun View.fill(): Int = (background as GradientDrawable).color!!.defaultColor

/** Clicks the view showing this text, or its nearest clickable ancestor, as a user's tap would. */
fun View.click(text: String) {
    var target: View = find(text) ?: throw AssertionError("nothing shows \"$text\"")
    while (!target.isClickable) target = target.parent as View
    target.performClick()
    idle()
}

fun View.clickId(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.nextStarted(): Intent = shadowOf(this).nextStartedActivity

/** The title shown in the QMUITopBarLayout with this id. */
fun Activity.topBarTitle(id: Int): String =
    findViewById<com.qmuiteam.qmui.widget.QMUITopBarLayout>(id).titleView!!.text.toString()

/** Stores a check-in of the habit on that "y-M-d" day. */
fun checkIn(habitId: Long, day: String, time: String = "08:30") {
    HabitCalendarModel().apply { this.habitId = habitId; this.day = day; this.time = time }.save()
}
