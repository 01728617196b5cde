/*
 * Shows a fixed about page: a title bar with a back button, the launcher icon drawn with rounded
 * corners by Glide, and a fixed version label.
 */
package com.tellavo.habit.list.activity

import android.annotation.SuppressLint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellavo.habit.list.R
import com.tellavo.habit.list.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_about_us

    @SuppressLint("SetTextI18n")
    override fun initView() {
        topBarLayout.setTitle("关于我们")
        topBarLayout.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        // RoundedCorners takes its radius in pixels, so the corner size does not scale with screen
        // density.
        Glide.with(this).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(RoundedCorners(15))).into(iv_image)
        tv_app_version.text = "V1.3"
    }
}
