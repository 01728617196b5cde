package com.tellavo.habit.list.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Page opacity is the square root of its distance from fully off-screen. Position 0 gives 1, and
 * ±0.75 gives 0.5.
 */
internal object PageAlphaTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = sqrt((1 - abs(position)).toDouble()).toFloat()
    }
}
