/*
 * Coroutine exception handler that, on API 26 and 27 only, passes an uncaught coroutine exception
 * to the platform's uncaught-exception pre-handler. It gets that pre-handler through a reflected
 * static Thread method and caches the lookup result in a volatile field. On every other API level
 * handleException returns without doing anything.
 */
package app.crash;

import android.os.Build;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Starts as this, meaning not looked up yet; afterwards it holds the Method or null, and
     * because null also differs from this, a failed lookup is never retried.
     */
    private volatile Object _preHandler = this;

    public CrashHandler() {
        // Registers under the handler key so the coroutine context finds this element as its
        // exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Method method;
        // Only API 26 and 27: the platform pre-handler is looked up by reflection once and cached.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object preHandler = this._preHandler;
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                Method found;
                try {
                    found = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Keeps the method only if it is public and static, since it is later invoked
                    // with a null receiver.
                    if (!(Modifier.isPublic(found.getModifiers()) && Modifier.isStatic(found.getModifiers()))) {
                        found = null;
                    }
                } catch (Throwable ignored) {
                    found = null;
                }
                this._preHandler = found;
                method = found;
            }
            Object invoke;
            try {
                // A null receiver suits the static method; access or target failures are rethrown
                // unchecked.
                invoke = method != null ? method.invoke(null, new Object[0]) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            // A null or non-handler result leaves the exception unreported.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
