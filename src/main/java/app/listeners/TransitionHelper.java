package app.listeners;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

public final class TransitionHelper {
    // Animates the next layout change inside the given container
    public static void beginTransition(ViewGroup group) {
        // This must run before the view changes it should animate, which is why callers invoke it
        // before changing visibility or text.
        TransitionManager.beginDelayedTransition(group, new AutoTransition());
    }
}
