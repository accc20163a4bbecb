package app.crash;

import coroutines.DelaySupport;
import coroutines.MainDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;
public abstract class BaseHandler extends MainDispatcher implements DelaySupport {

    public BaseHandler() {
    }

    /**
     * Both constructors do nothing; the marker argument is never read.
     */
    public BaseHandler(DefaultConstructorMarker marker) {
    }
}
