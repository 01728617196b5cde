// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// layout/activity_about_us.xml (the plugin can't run with this build's compiler).
package kotlinx.android.synthetic.main.activity_about_us

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R

val Activity.topBarLayout: QMUITopBarLayout get() = requireViewById(R.id.topBarLayout)
val Activity.iv_image: ImageView get() = requireViewById(R.id.iv_image)
val Activity.tv_app_version: TextView get() = requireViewById(R.id.tv_app_version)
