/*
 * A coroutine body: when the coroutine runs it, it hands the stored activity and the continuation
 * to DeleteEventJobKt.deleteEvent and returns that call's result.
 */
package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body started by DeleteConfirmAction: runs the activity's deleteEvent
 * (DeleteEventJob.kt), which deletes off the main thread, then toasts and closes.
 */
public final class DeleteEventJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AddEventActivity activity;

    public DeleteEventJob(AddEventActivity activity, Continuation<? super Unit> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Passing the continuation lets deleteEvent suspend; whatever it returns goes straight
        // back to the coroutine machinery.
        return DeleteEventJobKt.deleteEvent(activity, continuation);
    }
}
