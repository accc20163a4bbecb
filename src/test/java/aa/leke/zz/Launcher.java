/*
 * Test helpers that drive the app under Robolectric the way a person would. start writes the
 * consent marker file and launches the launcher activity. tap finds a visible TextView by its
 * exact text, climbs to the nearest clickable ancestor and clicks it. next builds whichever
 * activity the previous screen asked to start. Each of them ends with idle, so main-thread work
 * they posted has run before the caller asserts.
 */
package aa.leke.zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import aa.cc.lee.MainActivity;

/** For tests: starts the app as its launcher icon does and taps through it as a person would. */
public final class Launcher {
    /** The launcher screen, consent given earlier. */
    public static MainActivity start() throws IOException {
        // An empty file named policy in the app's files directory is the consent marker.
        // createNewFile leaves a file that is already there alone.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("aa.leke.zz");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Taps the view showing text under root (the clickable view holding it). */
    public static void tap(View root, CharSequence text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The screen that from started last, started as Android starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started");
        // The class is loaded from the intent's component name, so this needs an explicit intent.
        T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has due, a few frames on. */
    public static void idle() {
        // Moves the paused main looper's clock on by 100 ms and runs every task that falls due by
        // then, not only the tasks already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches depth first and returns the first match in child order. A view that is not VISIBLE
     * hides its whole subtree. The match is exact, so "Save" does not find "Save all"; null when
     * nothing matches.
     */
    public static View find(View v, CharSequence text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.toString().contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
