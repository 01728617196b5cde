// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// layout/fragment_main2.xml (the plugin can't run with this build's compiler).
package kotlinx.android.synthetic.main.fragment_main2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R

val Fragment.topBar: QMUITopBarLayout get() = requireView().requireViewById(R.id.topBar)
val Fragment.recycler_main2: RecyclerView get() = requireView().requireViewById(R.id.recycler_main2)
