/*
 * Abstract base joining a main-thread coroutine dispatcher with delay scheduling; neither
 * constructor does any work.
 */
package app.crash;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;
public abstract class BaseHandler extends MainCoroutineDispatcher implements Delay {

    public BaseHandler() {
    }

    public BaseHandler(DefaultConstructorMarker marker) {
    }
}
