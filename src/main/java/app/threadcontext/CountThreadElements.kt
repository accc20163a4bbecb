/*
 * Used as a fold operation that starts from 0 and looks only at ThreadContextElements, so other
 * elements leave the accumulator as it is.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object CountThreadElements : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(accumulator: Any?, element: CoroutineContext.Element): Any? {
        var count = accumulator
        if (element !is ThreadContextElement<*>) return count
        // For example, the first element turns 0 into that element; the second then fails the Int
        // cast, becomes 1, and returns 2; a third returns 3.
        val c = count as? Int ?: 1
        count = if (c == 0) element else c + 1
        return count
    }
}
