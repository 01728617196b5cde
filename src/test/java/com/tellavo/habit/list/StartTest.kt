/*
 * Tests of the first launch and the consent flow. The first start stores four habits and shows a
 * privacy dialog whose links start PrivacyActivity. Agreeing closes that dialog and requests
 * permissions, and a later start in the same test adds no new dialog. Declining also requests
 * permissions, but the next start shows the dialog again. Each check on a later start relies on
 * what the first start stored.
 */
package com.tellavo.habit.list

import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.tellavo.habit.list.activity.MainActivity
import com.tellavo.habit.list.activity.PrivacyActivity
import com.tellavo.habit.list.util.HabitUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunSeedsHabitsShowsTabsAndRemembersConsent() {
        val main = start(MainActivity::class.java)
        assertEquals(listOf("喝水", "吃早饭", "跑步", "早睡"), HabitUtils.findAllHabits().map { it.title })
        // Seeding a second time must keep the count at 4, so seeding adds no rows when the habits
        // already exist.
        HabitUtils.seedFirstRunHabits(main.application)
        assertEquals(4, HabitUtils.findAllHabits().size)

        val tabs = main.findViewById<QMUITabSegment>(R.id.tabSegment)
        assertEquals(listOf("今日", "全部", "番茄钟", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        tabs.selectTab(2)
        // idle lets the selection of the third tab reach the pager before currentItem is read.
        idle()
        assertEquals(2, main.findViewById<QMUIViewPager>(R.id.pager).currentItem)

        // The consent text links to the policy pages.
        val privacy = dialog()
        val content = privacy.findViewById<TextView>(R.id.tv_privacy_content).text as Spanned
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
        // The first span found must start PrivacyActivity with type 0, and the second must start
        // it with type 1.
        links[0].onClick(privacy.findViewById(R.id.tv_privacy_content))
        val policy = main.nextStarted()
        assertEquals(PrivacyActivity::class.java.name, policy.component!!.className)
        assertEquals(0, policy.getIntExtra("type", -1))
        links[1].onClick(privacy.findViewById(R.id.tv_privacy_content))
        assertEquals(1, main.nextStarted().getIntExtra("type", -1))

        // Agreeing leads to the permission request, then to the dialog ad.
        assertNull(shadowOf(main).lastRequestedPermission)
        privacy.view().click("同意")
        assertFalse(privacy.isShowing)
        val request = shadowOf(main).lastRequestedPermission
        assertNotNull(request)
        // Granting every requested permission answers the request the way the system would, so the
        // flow after consent can continue.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()

        // Later runs: no dialog, permissions are asked for at once.
        val again = start(MainActivity::class.java)
        // getShownDialogs counts dialogs across the whole test, so a count that stays at 1 means
        // the second start showed no new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertNotNull(shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun decliningRequestsPermissionsAndAsksAgainNextRun() {
        val main = start(MainActivity::class.java)
        dialog().view().click("不同意")
        assertNotNull(shadowOf(main).lastRequestedPermission)
        start(MainActivity::class.java)
        // The count is 2: the first start's dialog plus a new one from the second start, because
        // declining is not remembered.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }
}
