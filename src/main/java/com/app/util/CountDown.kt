package com.app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts down from [total] seconds in [scope]: [onTick] gets total, total-1, ... 1, one a second, then [onFinish]
 * runs. Cancelling the job stops both.
 */
fun countDownCoroutines(total: Int, onTick: (Int) -> Unit, onFinish: () -> Unit, scope: CoroutineScope): Job {
    return scope.launch {
        for (left in total downTo 1) {
            onTick(left)
            delay(1000L)
        }
        onFinish()
    }
}
