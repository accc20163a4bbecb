/*
 * Launches one activity as the launcher would, or as a given class or intent action would, with
 * any extra key=value words added as string extras. It can then tap a comma-separated list of
 * texts in order, following each activity a tap starts. Finally it draws the last window, plus any
 * showing dialog centred over it, into target/screen.png and prints the visible texts. The intent
 * is always pinned to the app's package, so only the app's own activities resolve.
 */
package aa.leke.zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import android.content.pm.PackageInfo;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command, not a test of the app: starts the app under Robolectric as Android
 * does (the manifest's Application, then the launcher activity, or the activity or intent action
 * given in -Dstart="NAME key=value ..."), saves the screen to target/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A common phone's screen: some layouts place their content by pixels.
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // The host's WebView provider, as a device has one (Robolectric installs none).
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // The outside hosts that the app names are answered by the stand-in server.
        standin.StandInServer.start();
        // The rest of the host's part: storage, wallpaper (media scanner in robolectric.properties).
        helpers.Host.setUp();
        // With no -Dstart, trim gives "" and split gives [""], so args[0] is empty and the
        // launcher intent stays.
        String[] args = System.getProperty("start", "").trim().split("\\s+");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (!args[0].isEmpty()) {
            // A dotted word counts as an activity only if it loads as an Activity subclass. Any
            // other word, such as "android.intent.action.VIEW", becomes the intent's action.
            intent = args[0].contains(".") && isActivity(args[0])
                    ? new Intent().setClassName("aa.leke.zz", args[0]) : new Intent(args[0]);
            for (int i = 1; i < args.length; i++) {
                // The limit of 2 keeps '=' inside values: "q=a=b" gives key q with value "a=b",
                // and a bare "flag" gets an empty string.
                String[] kv = args[i].split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        intent.setPackage("aa.leke.zz");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Only an intent without a component needs resolving. When several activities accept it,
        // the first one returned is used.
        if (intent.getComponent() == null) {
            if (found.isEmpty()) throw new IllegalArgumentException("no activity takes " + intent);
            intent.setClassName("aa.leke.zz", found.get(0).activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // As a person looks: after the opening animations have run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // -Dclick="text,text": taps in turn what shows each text (on the dialog if one is open, else
        // an options menu item), as a person moves on through the app, and follows a screen it starts.
        for (String text : System.getProperty("click", "").split(",")) {
            if (text.isEmpty()) continue;
            Dialog open = ShadowDialog.getLatestDialog();
            // While a dialog is showing, only the dialog is searched, so text behind it cannot be
            // tapped.
            View v = find((open != null && open.isShowing() ? open.getWindow() : activity.getWindow()).getDecorView(), text);
            android.view.Menu menu = shadowOf(activity).getOptionsMenu();
            // Menu titles are tried only when no view shows the text. Every item with a matching
            // title is selected, not just the first.
            for (int i = 0; v == null && i < menu.size(); i++) {
                if (text.contentEquals(menu.getItem(i).getTitle())) activity.onOptionsItemSelected(menu.getItem(i));
            }
            while (v != null && !v.isClickable()) v = (View) v.getParent();
            if (v != null) v.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            // Only a newly started activity is followed. The previous one is left as it is, and
            // later taps go to the new one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) continue;
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from getting a zero width or height when the decor
        // view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Layout animations start at the first frame drawn; a drawing made here never moves their
        // clock on, so after that frame they are ended, as a person sees the screen once they ran.
        decor.draw(canvas);
        endAnimations(decor);
        // Erases the first drawing, so the saved image holds only the frame drawn after the
        // animations were ended.
        bitmap.eraseColor(0);
        decor.draw(canvas);
        System.out.println("screen: " + cls.getName());
        print(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog on the screen image: a 300x200 dialog on the 720x1520 bitmap
            // (360x760 dp at xhdpi) is drawn at (210, 660).
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
            System.out.println("dialog:");
            print(d);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * Loading the class may run its static initialiser. A name that fails to load is taken as an
     * intent action instead.
     */
    private static boolean isActivity(String name) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Prints each visible TextView's text, depth first. When the text is empty, the hint is
     * printed in parentheses instead; hidden subtrees print nothing.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) System.out.println("  " + t);
            else if (h != null && h.length() > 0) System.out.println("  (" + h + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    /**
     * Clears the view animation on every view in the tree, the root included.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                endAnimations(group.getChildAt(i));
            }
        }
    }
}
