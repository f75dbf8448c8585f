package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The scope of a coroutineScope { } call: a child job of the caller's; the caller (uCont) goes on
// with the block's result once the block and every coroutine started in the scope have finished.
class ScopeCoroutine<T>(context: CoroutineContext, private val uCont: Continuation<T>) : CoroutineScope {
    private val job = Job(context[Job])
    override val coroutineContext: CoroutineContext = context + job

    // Runs the block here, in this thread; returns its value when everything finished at once,
    // else COROUTINE_SUSPENDED, and uCont is resumed later.
    fun <R> startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
        val completion = Continuation<T>(coroutineContext) { finish(it, false) }
        val value = try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            return finish(Result.failure(e), true)
        }
        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        @Suppress("UNCHECKED_CAST")
        return finish(Result.success(value as T), true)
    }

    // The block is done: wait for the scope's children.
    private fun finish(result: Result<T>, returnIfDone: Boolean): Any? {
        if (result.isSuccess) job.complete() else job.cancel()
        if (returnIfDone && job.isCompleted) return outcome(result, job.completionCause()).getOrThrow()
        job.invokeOnCompletion { cause -> uCont.intercepted().resumeWith(outcome(result, cause)) }
        return COROUTINE_SUSPENDED
    }

    // A child's failure wins over the block's value or over the cancellation it caused in the block.
    private fun outcome(result: Result<T>, cause: Throwable?): Result<T> {
        val failure = result.exceptionOrNull()
        return when {
            cause == null -> result
            failure == null || (failure is CancellationException && cause !is CancellationException) -> Result.failure(cause)
            else -> result
        }
    }

    private fun Job.completionCause(): Throwable? {
        var cause: Throwable? = null
        invokeOnCompletion { cause = it } // runs at once: the job is complete
        return cause
    }
}
