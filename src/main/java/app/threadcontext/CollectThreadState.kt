/*
 * Used as a fold operation over a coroutine context: each ThreadContextElement installs its value
 * for the current thread, and the value it replaced is recorded in the shared ThreadState. Other
 * elements pass through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState

internal object CollectThreadState : (ThreadState, CoroutineContext.Element) -> ThreadState {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element !is ThreadContextElement<*>) return state
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).apply {
            // The returned old value is paired with its element so that the ThreadState can later
            // hand it back when restoring.
            val oldValue = updateThreadContext(state.context)
            state.append(element, oldValue)
        }
        return state
    }
}
