@file:JvmName("ViewVisibility")

package app.extensions

import android.os.SystemClock
import android.view.View

/** A click listener that lets one click through per [interval] ms, so a double tap runs the job once. */
@JvmOverloads
fun setSingleClick(view: View, interval: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    view.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}
