package app.listeners;

import android.view.ViewGroup;

public final class TransitionHelper {
    // Animates the next layout change inside the given container
    public static void beginTransition(ViewGroup group) {
        // This must run before the view changes it should animate, which is why callers invoke it
        // before changing visibility or text.
        j3.n_2.a(group, new j3.a_2());
    }
}
