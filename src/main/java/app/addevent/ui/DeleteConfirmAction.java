package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;

/**
 * Function for delete confirmation dialog
 * Implements the snackbar action for delete operation
 */
public final class DeleteConfirmAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AddEventActivity activity;
    
    public DeleteConfirmAction(AddEventActivity activity) {
        // Arity 1 matches invoke's single argument, the clicked view, which is ignored.
        super(1);
        this.activity = activity;
    }
    
    @Override
    public Object invoke(Object clickedView) {
        // Launch coroutine to delete the event
        DeleteEventJob deleteJob = new DeleteEventJob(activity, null);
        // The actual deletion runs in DeleteEventJob, not in this call.
        kotlinx.coroutines.BuildersKt.launch(activity, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, deleteJob);
        return kotlin.Unit.INSTANCE;
    }
}
