/*
 * Shows the preset habit library as a three-column grid and passes the chosen entry to
 * HabitModifyActivity. Tapping a HabitLibModel cell and tapping the custom-habit row both go
 * through openModify. That call starts the editor with the model under the "model" extra (null for
 * the custom row) and closes this screen. GridSpanLookup reads the same adapter as the grid, so
 * each library model fills one column and any other item spans the whole row.
 */
package com.tellavo.habit.list.activity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R
import com.tellavo.habit.list.adapter.HabitLibAdapter
import com.tellavo.habit.list.base.BaseActivity
import com.tellavo.habit.list.entity.HabitLibModel
import com.tellavo.habit.list.util.HabitUtils

import org.jetbrains.anko.startActivity

class HabitLibActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_habit_lib
    }

    companion object {
        /**
         * This static entry takes the live activity because startModify is a private instance
         * method.
         */
        fun openModify(activity: HabitLibActivity, model: HabitLibModel?) {
            activity.startModify(model)
        }
    }
    private fun startModify(model: HabitLibModel?) {
        startActivity<HabitModifyActivity>("model" to model)
        // Finishing here means going back from the editor skips the library screen.
        finish()
    }
    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("习惯库")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        val adapter = HabitLibAdapter(HabitUtils.presetHabitLibrary())
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                val obj = adapter.getItem(position)
                // Items that are not HabitLibModel, such as full-width rows, ignore taps.
                if (obj is HabitLibModel) {
                    openModify(this@HabitLibActivity, obj)
                }
            }
        })
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler_habit_lib).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_habit_lib).adapter = adapter
        // With 3 spans, three models fit in one row, and a non-model item takes all 3 spans and
        // pushes the next model onto a new row.
        layoutManager.setSpanSizeLookup(GridSpanLookup(adapter))
        findViewById<LinearLayout>(R.id.layout_custom_habit).setOnClickListener ( object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes null as the "model" extra, unlike grid taps, which pass a preset.
                openModify(this@HabitLibActivity, null)
            }

        })
    }

    private class GridSpanLookup(private val adapter: HabitLibAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val item = adapter.getItem(position)
            if(item is HabitLibModel){
                return 1
            }else{
                //其余条目占3列
                return 3
            }
        }
    }
}
