/*
 * Fills the personal centre screen: it titles the top bar, then shows four icons in a two-column
 * grid, and each icon opens another screen when tapped. The click handler picks its target by
 * position alone, so the icon list and the branches of the when must stay in the same order.
 */
package com.tellavo.habit.list.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R
import com.tellavo.habit.list.activity.AboutUsActivity
import com.tellavo.habit.list.activity.FeedbackActivity
import com.tellavo.habit.list.activity.PrivacyActivity
import com.tellavo.habit.list.adapter.MineIconAdapter
import com.tellavo.habit.list.base.BaseFragment
import org.jetbrains.anko.startActivity

/**
 * 个人中心
 */
class MineFragment : BaseFragment() {
    // 布局
    override fun getLayoutId() = R.layout.fragment_main_mine

    override fun initData() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar)
            .run {
                setTitle("个人中心")
            }

        // The order of insertion fixes each icon's position: 0 feedback, 1 privacy policy, 2 user
        // agreement and 3 about us. The listener below relies on this order.
        ArrayList<Int>().apply {
            add(R.mipmap.icon_set_feedback)
            add(R.mipmap.icon_set_privacy_policy)
            add(R.mipmap.icon_set_user_agreement)
            add(R.mipmap.icon_set_about_us)
        }.run {
            val iconAdapter = MineIconAdapter(this)
            iconAdapter.setOnItemClickListener { adapter, view, position ->
                when (position) {
                    0 -> {
                        requireActivity().startActivity<FeedbackActivity>()
                    }
                    1 -> {
                        // Positions 1 and 2 open the same screen and differ only in the second
                        // argument, 0 or 1.
                        PrivacyActivity.start(context, 0)
                    }
                    2 -> {
                        PrivacyActivity.start(context, 1)
                    }
                    3 -> {
                        requireActivity().startActivity<AboutUsActivity>()
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_main_mine)
                .run {
                    // Two columns lay the four icons out as two rows of two.
                    layoutManager = GridLayoutManager(this@MineFragment.context, 2)
                    adapter = iconAdapter
                }
        }
    }
}
