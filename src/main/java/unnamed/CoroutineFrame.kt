/*
 * A coroutine stack frame with no caller and no stack trace element, so any walk of callerFrame
 * ends here.
 */
package unnamed

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class CoroutineFrame: CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame?
        get() = null

    override fun getStackTraceElement(): StackTraceElement? = null
}
