// Stand-in for Anko's support module (org.jetbrains.anko.support.v4, not on Maven Central):
// startActivity<T>(pairs) from a fragment, through its activity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.startActivity

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    requireActivity().startActivity<T>(*params)
