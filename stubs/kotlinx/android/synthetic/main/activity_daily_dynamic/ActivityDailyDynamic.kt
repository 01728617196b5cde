// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// layout/activity_daily_dynamic.xml (the plugin can't run with this build's compiler).
package kotlinx.android.synthetic.main.activity_daily_dynamic

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ldf.calendar.view.MonthPager
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R

val Activity.topBarLayout: QMUITopBarLayout get() = requireViewById(R.id.topBarLayout)
val Activity.calendar_daily_dynamic: MonthPager get() = requireViewById(R.id.calendar_daily_dynamic)
val Activity.recycler_daily_dynamic: RecyclerView get() = requireViewById(R.id.recycler_daily_dynamic)
