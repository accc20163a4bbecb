/*
 * No-argument callback that calls onSpeech on the speech listener held by the browser controller's
 * navigation fragment. The controller, the fragment and its speechListener field are null-checked
 * in turn, and if any is missing nothing happens. Unit is returned either way.
 */
package app.home;

import aa.youhou.listener.SpeechListener;
import aa.youhou.model.home.view.GridRecyclerView;

import app.browser.BrowserFragment;
import app.browser3.WebTabListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopSpeechAction extends Lambda implements Function0 {
    public StopSpeechAction(GridRecyclerView gridRecyclerView) {
        super(0);
        gridView = gridRecyclerView;
    }

    public final GridRecyclerView gridView;

    @Override
    public final Object invoke() {
        BrowserFragment navController;
        SpeechListener speechListener;
        WebTabListener browserController = gridView.getBrowserController();
        if (!(browserController == null || (navController = browserController.getNavController()) == null || (speechListener = navController.speechListener) == null)) {
            speechListener.onSpeech();
        }
        return Unit.INSTANCE;
    }
}
