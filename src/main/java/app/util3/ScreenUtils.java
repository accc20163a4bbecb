/*
 * Static helpers shared by the browser's screens, mostly offered under several alias names that
 * forward to one implementation. Pixel helpers read the system display metrics. The fragment
 * helpers put a new screen over android.R.id.content and hide the top-level screen, adding a
 * back-stack entry that Back or exit undoes. buildBlobScript makes JavaScript that turns a page's
 * blob: URL into a data: URL for the page's _obj bridge.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import kotlin.Pair;

/**
 * Screen metrics and dp conversion, fragment placement over the browser, keyboard hiding, file
 * URIs for other apps and the fragment-result bundles.
 */
public final class ScreenUtils {
    /** Background of the player's time bar while it shows over the video. */
    public static final int backgroundColor = 0x66000000;

    private ScreenUtils() {
    }

    // ---------------------------------------------------------------------------------------
    // Sizes

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // and gives 28. Resources.getSystem() gives the device metrics, not those of any one
        // context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    /**
     * Unlike dpToPx, this keeps the fraction: 10 dp at density 2.75 gives 27.5.
     */
    public static float toPixels(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth();
    }

    public static int getScreenHeight() {
        return screenHeight();
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    /** Half-transparent red that marks a view placed over the page. */
    public static int overlayColor() {
        return 0x55FF0000;
    }

    // ---------------------------------------------------------------------------------------
    // Views

    /** The first view under rootView (rootView itself excluded) with the given id, or null. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // A view's own findViewById also matches the view itself, so a direct child with the
            // id is found before anything deeper. Children are tried in index order.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static View findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    // ---------------------------------------------------------------------------------------
    // Fragments

    /**
     * Adds fragment over the activity's content and hides the screen that holds host until Back
     * removes it again (the screens refresh in onHiddenChanged).
     */
    public static void showFragment(Fragment host, Fragment fragment, String tag) {
        FragmentActivity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        Fragment screen = host;
        // Climbs to the top-level fragment. The activity's manager can hide only fragments it
        // holds, and a nested host belongs to its parent's manager.
        while (screen.getParentFragment() != null) {
            screen = screen.getParentFragment();
        }
        // Back pops this entry as one unit: the added fragment is removed and the hidden screen is
        // shown again. commit() runs later on the main thread, so the fragment is not yet added
        // when this method returns.
        activity.getSupportFragmentManager().beginTransaction()
                .hide(screen)
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void openFragment(Fragment host, Fragment fragment, String tag) {
        showFragment(host, fragment, tag);
    }

    /** The form with the default-argument mask the compiled callers pass; tag is then unused. */
    public static void openFragment(Fragment host, Fragment fragment, String tag, int mask) {
        // Bit 2 of mask means the tag was left out: mask 2 shows the fragment untagged, while mask
        // 0 keeps tag.
        showFragment(host, fragment, (mask & 2) != 0 ? null : tag);
    }

    public static void pushFragment(Fragment host, Fragment fragment, String tag, int mask) {
        openFragment(host, fragment, tag, mask);
    }

    public static void showDialog(Fragment host, Fragment fragment) {
        // A DialogFragment is shown in the host's parent manager as a dialog with no back-stack
        // entry. Any other fragment becomes a full screen through showFragment.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(host.getParentFragmentManager(), null);
        } else {
            showFragment(host, fragment, null);
        }
    }

    /** Closes fragment: takes it off the back stack it was put on. */
    public static void exit(Fragment fragment) {
        // popBackStack pops the manager's latest entry, which is this fragment's own only while
        // nothing has been pushed after it, and the pop runs asynchronously. A fragment that is no
        // longer added is left alone.
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    /** A refused permission closes the screen that needed it. */
    public static void onPermissionDenied(Fragment fragment) {
        // The keyboard is hidden first, while the fragment's view and window still exist.
        hideSoftInput(fragment);
        exit(fragment);
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard

    public static void hideSoftInput(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The focused view is the one the keyboard serves. The fragment's root is the fallback,
        // since only a window token is needed.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = fragment.getView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        hideSoftInput(fragment);
    }

    // ---------------------------------------------------------------------------------------
    // Files

    /** content: URI of file through the app's FileProvider, for other apps to read. */
    public static Uri getUriForFile(File file, Context context) {
        // The authority must match the provider declared in the manifest, and the file must lie in
        // its configured paths; otherwise FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "aa.cc.lee", file);
    }

    public static Uri getFileUri(File file, Context context) {
        return getUriForFile(file, context);
    }

    public static Uri fileUri(File file, Context context) {
        return getUriForFile(file, context);
    }

    // ---------------------------------------------------------------------------------------
    // Bundles

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        // Each Pair becomes one key, and BundleKt picks the put method from the value's runtime
        // type.
        return BundleKt.bundleOf(pairs);
    }

    public static Bundle toBundle(Pair<String, ?> pair) {
        return BundleKt.bundleOf(pair);
    }

    // ---------------------------------------------------------------------------------------
    // Pages

    /**
     * Script that reads a blob: URL inside the page (only the page that made it can) and hands
     * it as a data: URL to the page's "_obj" interface, whose download starts the download.
     */
    public static String buildBlobScript(Context context, String url) {
        // url is placed inside a single-quoted JavaScript string. Backslashes are doubled first
        // and quotes escaped after, so the backslash added before a quote is not doubled again:
        // a'b becomes a\'b. Only a 200 reply reaches the reader; any other outcome calls nothing.
        return "(function(){var xhr=new XMLHttpRequest();"
                + "xhr.open('GET','" + url.replace("\\", "\\\\").replace("'", "\\'") + "',true);"
                + "xhr.responseType='blob';"
                + "xhr.onload=function(){if(this.status==200){var reader=new FileReader();"
                + "reader.onloadend=function(){_obj.download(reader.result);};"
                + "reader.readAsDataURL(this.response);}};"
                + "xhr.send();})()";
    }

    public static String createBlobScript(Context context, String url) {
        return buildBlobScript(context, url);
    }
}
