/*
 * One Robolectric test launches MainActivity, drains the main looper and prints the shown view
 * tree as indented text, then prints the latest dialog's tree if that dialog is still showing.
 * print walks the views depth-first. It writes non-empty texts, QMUI titles, and a tab bar's
 * labels together with the selected one, adding two spaces of indent per level.
 */
package com.tellavo.habit.list

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.tellavo.habit.list.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start here: Robolectric, the app's host, launches MainActivity with the Application
 * that the manifest names, and this prints what the screen then shows. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs work that was posted during setup, such as showing a dialog, before the tree
        // is printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName} ==")
        print(activity.window.decorView, "")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog ==")
            print(it.window!!.decorView, "")
        }
    }

    private fun print(view: View, indent: String) {
        // isShown also checks every ancestor, so a hidden view is skipped together with all of its
        // children.
        if (!view.isShown) return
        when (view) {
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
            is QMUIQQFaceView -> if (!view.text.isNullOrEmpty()) println("$indent[title] ${view.text}")
            is QMUITabSegment -> println(indent + "[tabs] " +
                (0 until view.tabCount).joinToString(" / ") { view.getTab(it).text.toString() } +
                "  (selected: ${view.getTab(view.selectedIndex).text})")
        }
        // A tab bar's children are not walked because its labels are already on the [tabs] line.
        // Each level adds two spaces, so a grandchild of the decor view prints with four.
        if (view is ViewGroup && view !is QMUITabSegment) {
            for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
        }
    }
}
