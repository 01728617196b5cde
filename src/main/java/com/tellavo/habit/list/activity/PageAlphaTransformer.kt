package com.tellavo.habit.list.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Page opacity is the square root of its distance from fully off-screen. Position 0 gives 1,
 * ±0.75 gives 0.5, and a page one or more pages away gives 0.
 */
internal object PageAlphaTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = sqrt((1 - abs(position)).coerceAtLeast(0f).toDouble()).toFloat()
    }
}
