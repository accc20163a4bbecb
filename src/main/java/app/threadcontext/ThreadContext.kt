/*
 * updateThreadContext and restoreThreadContext work as a pair on the same context. Update installs
 * each ThreadContextElement's thread value and returns a token, and restore takes that token to
 * undo the change. The token is NO_THREAD_ELEMENTS when there are no elements, the lone element's
 * own old value when there is one, or a ThreadState of old values when there are several.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.ThreadState

/**
 * Sentinel token meaning that the context held no ThreadContextElement, so restoring has nothing
 * to undo.
 */
@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

// Yields the single element when the context holds exactly one, otherwise the element count
@JvmField
internal val COUNT_ELEMENTS: (Any?, CoroutineContext.Element) -> Any? = CountThreadElements

@JvmField
internal val FIND_ELEMENT: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    FindThreadElement

@JvmField
internal val COLLECT_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState = CollectThreadState

/**
 * oldState must be the token that updateThreadContext returned for this same context.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        oldState.restore(context)
    } else {
        @Suppress("UNCHECKED_CAST")
        val element = context.fold(initial = null, operation = FIND_ELEMENT) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

internal fun updateThreadContext(context: CoroutineContext, oldIndicatorOrState: Any?): Any? {
    // A non-null oldIndicatorOrState is a count or element found earlier, and it skips the
    // recount; null forces a fresh fold starting at 0.
    val countOrElement = oldIndicatorOrState ?: context.fold(0, COUNT_ELEMENTS)!!
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS
        // Two or more elements: a ThreadState sized to the count collects each element's old
        // value.
        countOrElement is Int -> context.fold(ThreadState(context, countOrElement), COLLECT_STATE)
        else -> {
            @Suppress("UNCHECKED_CAST")
            (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
