/*
 * Robolectric tests of the pages reached from the mine tab. They check which activity and type
 * each of the first four icons opens, the feedback submit, the policy web pages with the app name
 * handed to their script, and the about page.
 */
package com.tellavo.habit.list

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.activity.AboutUsActivity
import com.tellavo.habit.list.activity.FeedbackActivity
import com.tellavo.habit.list.activity.MainActivity
import com.tellavo.habit.list.activity.PrivacyActivity
import com.tellavo.habit.list.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {

    @Test
    fun mineIconsOpenTheirPages() {
        val main = start(MainActivity::class.java)
        val icons = main.fragment<MineFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_main_mine)
        // Each click records one started intent, read back in order.
        val opened = (0..3).map {
            icons.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            val intent = main.nextStarted()
            // Reduces each intent to its class name plus its "type" extra, using -1 when the extra
            // is absent.
            intent.component!!.shortClassName.substringAfterLast('.') + intent.getIntExtra("type", -1)
        }
        assertEquals(listOf("FeedbackActivity-1", "PrivacyActivity0", "PrivacyActivity1", "AboutUsActivity-1"), opened)
    }

    @Test
    fun feedbackThanksAndCloses() {
        val feedback = start(FeedbackActivity::class.java)
        feedback.window.decorView.clickId(R.id.btn_feedback_submit)
        // Submitted with the form untouched, the page still thanks the user and finishes.
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun policyPagesLoadByTypeAndGetTheNames() {
        // Maps each type to its top-bar title and asset page; type 2 is a third page besides the
        // two linked from the privacy dialog.
        val expected = mapOf(0 to ("隐私政策" to "privacy_policy.html"), 2 to ("购买须知" to "vip.html"),
            1 to ("用户协议" to "user_agreement.html"))
        val script = RuntimeEnvironment.getApplication().assets.open("names.js").bufferedReader().readText()
        // names.js must define setCompany and textModify; textModify is the one called once a page
        // finishes loading.
        assertTrue(script.contains("function setCompany") && script.contains("function textModify"))
        for ((type, page) in expected) {
            val activity = start(PrivacyActivity::class.java, Intent().putExtra("type", type))
            val web = activity.findViewById<WebView>(R.id.webView)
            assertEquals(page.first, activity.findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title.toString())
            assertEquals("file:///android_asset/${page.second}", shadowOf(web).lastLoadedUrl)
            assertTrue(activity.assets.open(page.second).bufferedReader().readText().contains("<script src=\"names.js\">"))
            // The shadow WebView loads nothing, so the page-finished callback is called by hand to
            // trigger the script call.
            shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
            // The app name is passed into textModify as a quoted string.
            assertEquals("textModify('${activity.getString(R.string.app_name)}')", shadowOf(web).lastEvaluatedJavascript)
        }
    }

    @Test
    fun aboutUsShowsTitleAndVersion() {
        val about = start(AboutUsActivity::class.java)
        assertEquals("关于我们", about.findViewById<QMUITopBarLayout>(R.id.topBarLayout).topBar.title.toString())
        assertEquals("V1.3", about.findViewById<TextView>(R.id.tv_app_version).text.toString())
    }
}
