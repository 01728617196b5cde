/*
 * Dialog action listener that only dismisses its dialog, used for the delete confirmation's first
 * action.
 */
package com.tellavo.habit.list.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) = dialog.dismiss()
}
