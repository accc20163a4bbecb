/*
 * Used as a fold operation starting from null that returns the first ThreadContextElement met in
 * fold order. Once one is found, later elements are ignored, and null means the context has none.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object FindThreadElement : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        var foundElement = found
        if (foundElement == null) foundElement = element as? ThreadContextElement<*>
        return foundElement
    }
}
