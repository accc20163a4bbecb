/*
 * Gives Robolectric tests what a phone would have, and moves the app between screens by hand.
 * setUp must run first in each test: it clears the crash field, installs the handler that fills
 * it, mounts external storage and sets a wallpaper, and picture later writes into that storage's
 * DCIM. pick and started hand intents and results between activities, since Robolectric only
 * records started activities without running them. await pumps the main looper while watching the
 * shared crash field, so a worker thread that dies fails the test at once instead of letting it
 * wait out the timeout.
 */
package helpers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The host's part that a device has and Robolectric lacks, and the small picture the image tools share. */
public final class Host {
    /** The first exception that ended one of the app's threads, reported by await. */
    private static volatile Throwable crash;

    private Host() {
    }

    /** Registers mounted external storage and sets a home-screen wallpaper (a solid green 64x64 picture), as a phone has. */
    public static void setUp() {
        crash = null;
        // Keeps only the first uncaught exception from any thread, so a failure that follows from
        // it can't hide the cause; await rethrows it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = crash == null ? e : crash);
        // External storage rooted here is where getExternalStoragePublicDirectory in picture
        // resolves DCIM.
        File storage = ShadowEnvironment.addExternalDir("storage/emulated/0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap wallpaper = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.GREEN);
        try {
            WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shared test picture, made anew by each test: a 64x64 PNG in DCIM, left half red, right half blue. */
    public static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Covers x from 32 to 64, so columns 0 to 31 stay red and columns 32 to 63 turn blue.
        new Canvas(bitmap).drawRect(32, 0, 64, 64, blue);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "test.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the tool's pick button (all-files access is allowed, as Robolectric starts) and picks the file in the picker the tool opens. */
    public static void pick(Activity tool, View button, File file) {
        button.performClick();
        // Idling runs the click's posted work, so the picker request has been recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(tool).getNextStartedActivityForResult().intent;
        Intent result = new Intent().setData(Uri.fromFile(file));
        if (asked.getComponent() != null) {
            // The app's own picker screen (Matisse): it asks the system picker in turn.
            Activity picker = Robolectric.buildActivity(activityClass(asked), asked).setup().get();
            // The picker's own request is answered with the file, and whatever the picker then
            // sets as its result is what the tool receives.
            Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
            shadowOf(picker).receiveResult(system, Activity.RESULT_OK, result);
            result = shadowOf(picker).getResultIntent();
        }
        shadowOf(tool).receiveResult(asked, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class named in the intent's component must be on the test classpath, otherwise
            // the test fails with an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that `from` last asked Android to start, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the next activity started, with the caller's extras intact.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
    }

    /** Title and text of the banner (Alerter) shown over the activity, one line each, or null when none shows. */
    public static String banner(Activity activity) {
        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        // Searches from the topmost child down, so the most recently added Alert is the one read.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof com.tapadoo.alerter.Alert) {
                com.tapadoo.alerter.Alert alert = (com.tapadoo.alerter.Alert) decor.getChildAt(i);
                return alert.title.getText() + "\n" + alert.text.getText();
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (the app's worker threads have finished), for at most 30 s. */
    public static void await(BooleanSupplier done) {
        // Wall-clock deadline, because the worker threads run in real time, not on the looper.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // Checked before the timeout so a dead thread is reported as such, not as a timeout.
            if (crash != null) {
                throw new AssertionError("a thread of the app died", crash);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last pass runs whatever the workers posted just before done turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
