/*
 * Fades pager pages as they move away from the centre, shared through one instance.
 */
package com.tellavo.habit.list.activity

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 页面切换透明动画
 */
internal class FadePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Position 0.75 gives alpha sqrt(0.25) = 0.5.
        page.alpha = Math.sqrt((1 - Math.abs(position)).toDouble()).toFloat()
    }

    companion object {
        val instance = FadePageTransformer()
    }
}
