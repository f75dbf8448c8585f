package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*

// Adds a Job to the context when it has none, so the scope can be cancelled.
fun CoroutineScope(context: CoroutineContext): CoroutineScope = ContextScope(
    if (context[Job] != null) context else context + Job()
)

fun CoroutineScope.isActive() = coroutineContext[Job]?.isActive ?: true

// Runs the block in a child scope and returns its result once all its children complete.
suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
