/*
 * Feedback screen with a titled top bar, a back button that closes it, and a submit button. Submit
 * only shows a long thank-you toast and closes; nothing on the screen is read or sent.
 */
package com.tellavo.habit.list.activity

import android.view.View
import android.widget.Button
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R
import com.tellavo.habit.list.base.BaseActivity
import java.util.HashMap

class FeedbackActivity : BaseActivity() {
    private var viewCache: HashMap<Int, View>? = null

    override fun initView() {
        findCachedView(R.id.topbar).let { it as QMUITopBarLayout }
            .setTitle("给点意见")
        findCachedView(R.id.topbar).let { it as QMUITopBarLayout }
            .addLeftBackImageButton()
            .setOnClickListener { finish() }

        findCachedView(R.id.btn_feedback_submit).let { it as Button }
            .setOnClickListener {
                Toast.makeText(this@FeedbackActivity, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show()
                finish()
            }
    }

    override fun getLayoutId() = R.layout.activity_feedback

    /**
     * Each id is looked up once and kept; a missing view is not cached, so it is searched for
     * again on later calls.
     */
    fun findCachedView(targetId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[targetId] ?: findViewById<View>(targetId)?.also { cache[targetId] = it }
    }
}
