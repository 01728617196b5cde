/*
 * Main screen holding four fragments in a non-swipeable pager, driven by a bottom tab segment; it
 * also starts the ad and permission flow. setupTabSegment adds the tabs by hand before setupPager
 * binds the segment to the pager. Their order must match the fragment list, because tab index maps
 * to page index. Storage permission is requested from the privacy dialog's listener, or straight
 * away when showPrivacy returns false. Either answer leads to the dialog ad and the
 * PermissionManager check.
 */
package com.tellavo.habit.list.activity

import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.MainPagerAdapter
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.base.BaseFragment
import com.tellavo.habit.list.ad.AdManager
import com.tellavo.habit.list.ad.PermissionManager
import com.tellavo.habit.list.entity.AdConfig
import com.tellavo.habit.list.fragment.HabitManageFragment
import com.tellavo.habit.list.fragment.MineFragment
import com.tellavo.habit.list.fragment.PomodoroFragment
import com.tellavo.habit.list.fragment.TodayFragment
import com.tellavo.habit.list.view.PrivacyDialog

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MainActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The one builder is changed for each tab, so every setting a tab needs is set again before
     * build: gray #828282 when unselected, black when selected.
     */
    private fun createTab(builder: QMUITabBuilder, normalIcon: Int, selectedIcon: Int, text: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalIcon)) // 常规图标
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedIcon)) // 选中时的图标
        builder.setText(text)
        builder.setColor(Color.parseColor("#828282"), Color.BLACK)
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        return builder.build(this)
    }

    private fun setupPager() {
        val list = ArrayList<BaseFragment>()
        list.add(TodayFragment())
        list.add(HabitManageFragment())
        list.add(PomodoroFragment())
        list.add(MineFragment())
        // Setting offscreenPageLimit to the page count keeps all four fragments alive, so
        // switching tabs does not recreate them.
        findViewById<QMUIViewPager>(R.id.pager).adapter =
            MainPagerAdapter(supportFragmentManager, list)
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = list.size
        // Passing false keeps the tabs built in setupTabSegment instead of replacing them with
        // adapter titles, so the segment must already hold its four tabs.
        findViewById<QMUITabSegment>(R.id.tabSegment).setupWithViewPager(
            findViewById<QMUIViewPager>(
                R.id.pager
            ), false
        )
    }

    private fun setupTabSegment() {
        // Pages change only when a tab is tapped.
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)
        // 配置 TabSegment 的常用属性
        val builder: QMUITabBuilder = findViewById<QMUITabSegment>(R.id.tabSegment).tabBuilder()
        // A selected scale of 1 and the same 13sp text size for both states keep the selected tab
        // the same size as the others.
        builder.setSelectedIconScale(1f)
        builder.setTextSize(
            QMUIDisplayHelper.sp2px(this, 13),
            QMUIDisplayHelper.sp2px(this, 13)
        )
        builder.setDynamicChangeIconColor(false)
        // 添加 Tab
        findViewById<QMUITabSegment>(R.id.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main1,
                R.mipmap.ic_main1_select,
                "今日"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main2,
                R.mipmap.ic_main2_select,
                "全部"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main3,
                R.mipmap.ic_main3_select,
                "番茄钟"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main_mine,
                R.mipmap.ic_main_mine_select,
                "我的"
            )
        )
        // Applies the added tabs to the segment's view.
        findViewById<QMUITabSegment>(R.id.tabSegment).notifyDataChanged()
    }

    private fun requestPermissions() {
        val permissionRequest = XXPermissions.with(activity)
        permissionRequest.permission(Permission.Group.STORAGE)
        // Both outcomes run the same follow-up, so a denied storage request still goes on to the
        // dialog ad and the PermissionManager check.
        permissionRequest.request(object : OnPermissionCallback {
                override fun onDenied(denied: MutableList<String>, all: Boolean) {
                    requestDialogAd()
                    PermissionManager.getInstance()
                        .requestPermissionIfNecessary(context)
                }

                override fun onGranted(granted: MutableList<String>, all: Boolean) {
                    requestDialogAd()
                    PermissionManager.getInstance()
                        .requestPermissionIfNecessary(context)
                }
            })
    }

    override fun initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupTabSegment()
        setupPager()
        // attach and loadAd start loading before the container is set below.
        val adManager = AdManager.getInstance()
        adManager.attach(this)
        adManager.loadAd()
        val containerAdManager = AdManager.getInstance()
        containerAdManager.attach(this)
        containerAdManager.setContainer(findViewById<FrameLayout>(R.id.ad_container))
        // If showPrivacy returns false, the request starts now unless ads are disabled. Otherwise
        // it waits for the dialog: accepting always requests, and declining requests only when ads
        // are enabled.
        if (!PrivacyDialog.showPrivacy(
                this,
                object : PrivacyDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        requestPermissions()
                    }

                    override fun onNegativeClick() {
                        if (!AdConfig.adDisable) {
                            requestPermissions()
                        }
                    }
                }) && !AdConfig.adDisable) {
            requestPermissions()
        }

    }

    /**
     * Pairs with the attach calls made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance()
            .release()
    }
}
