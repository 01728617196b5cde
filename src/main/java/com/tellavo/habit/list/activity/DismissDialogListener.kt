package com.tellavo.habit.list.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * Used for the cancel action: it dismisses the dialog and ignores the index.
 */
internal object DismissDialogListener : c.b {
    override fun a(dialog: b, index: Int) = dialog.dismiss()
}
