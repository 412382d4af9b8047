/*
 * A singleton object holding a keyboard helper for dialogs.
 */
package com.app.util

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyBoardUtils {

    /** Hides the soft keyboard of the dialog's focused view. */
    fun closeKeyboard(dialog: Dialog) {
        // Falls back to the decor view's token when nothing has focus, and returns early when the
        // dialog has no window.
        val view = dialog.currentFocus ?: dialog.window?.decorView ?: return
        val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
