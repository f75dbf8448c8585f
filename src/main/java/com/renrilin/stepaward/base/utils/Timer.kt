package com.renrilin.stepaward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** Second-by-second countdowns run in a coroutine scope. */
object Timer {
    /**
     * Counts down from [total] seconds in [scope]: [onStart] first, then [onTick] with total, total - 1, ... 1, one a second,
     * and [onFinish] a second after the last tick; [onCancel] instead when the scope's job is cancelled before the end.
     */
    fun countDown(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onCancel: () -> Unit,
    ): Job = scope.launch {
        try {
            onStart()
            for (left in total downTo 1) {
                onTick(left)
                delay(1000L)
            }
        } catch (e: CancellationException) {
            onCancel()
            throw e
        }
        onFinish()
    }
}
