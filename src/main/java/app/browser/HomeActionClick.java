/*
 * Handles one of ten home-customization clicks on the owning HomeCustomizeFragment, chosen by the
 * kind given at construction. The actions are: closing the screen, opening a system save dialog
 * for wallpaper.jpg, saving the device wallpaper, clearing the custom background or logo, opening
 * the app's system details page, posting a page URL, or starting an image picker. Every branch
 * works through state the fragment owns: its activity-result launchers, its homeGrid view and
 * files in its private files directory. Most branches call requireContext, so clicks must arrive
 * while the fragment is attached. Kind 2 writes wallpaper.jpg and wallpaper_normal.jpg, kind 6
 * deletes both, and kind 8 deletes logo.png. The branches that post a URL first leave this screen,
 * then set a fragment result on the activity's FragmentManager under requestKey_browser.
 */
package app.browser;

import aa.leke.zz.R;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.SettingsPrefs;
import app.util2.ViewUtils;
import app.util3.ScreenUtils;
import app.util3.UiUtils;

import kotlin.Pair;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class HomeActionClick implements View.OnClickListener {
    /**
     * Branch selector read on each click. Values 0 through 8 have their own cases, and any other
     * value, negative ones included, runs the default branch, which starts the picker with request
     * code 222.
     */
    public final int kind;
    /**
     * Fragment that every branch acts on. A null here makes every click fail at the Intrinsics
     * check at the top of its case.
     */
    public final HomeCustomizeFragment home;
    public HomeActionClick(HomeCustomizeFragment fragment, int kind){
        this.kind =kind;
        this.home = fragment;

    }

    @Override
    public final void onClick(View view) {
       // Wraps the whole switch so that checked exceptions, chiefly from the file writing in kind
       // 2, can leave an onClick that declares none.
       try {
       switch (kind){
           // Closes this screen by popping the activity's back stack. If the fragment is detached,
           // getActivity returns null and the click does nothing.
           case 0: {
               androidx.fragment.app.Fragment fragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
               if (activity != null) {
                   FragmentManager manager = activity.getSupportFragmentManager();
                   if (manager != null) {
                       manager.popBackStack();
                   }
               }
               break;
           }
           case 1: {
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(this.home, "this$0");
               // Starts the permission request through the fragment's launcher. The grant result
               // is delivered later to that launcher's callback, not back into this method.
               this.home.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
               // Writing needs both a granted permission (0 is PackageManager.PERMISSION_GRANTED)
               // and external storage in the mounted state. If either is missing, the case takes
               // the fallback further down.
               boolean canWrite = androidx.core.content.ContextCompat.checkSelfPermission(this.home.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted");
               HomeCustomizeFragment homeCustomizeFragment = this.home;
               if (canWrite) {
                   // Asks the system document UI for a place to create a JPEG, with wallpaper.jpg
                   // as the suggested name. The openable category limits targets to documents that
                   // can be opened as streams.
                   Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                   intent.addCategory("android.intent.category.OPENABLE");
                   intent.setType("image/jpg");
                   intent.putExtra("android.intent.extra.TITLE", "wallpaper.jpg");
                   // Launching an intent that no activity can handle would throw
                   // ActivityNotFoundException, so that case shows the intent-failed toast
                   // instead.
                   if (intent.resolveActivity(this.home.requireContext().getPackageManager()) != null) {
                       homeCustomizeFragment.cropLauncher.launch(intent, null);
                       return;
                   }
                   Context context = homeCustomizeFragment.requireContext();
                   String message = this.home.getString(R.string.toast_intent_failed);
                   Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_intent_failed)");
                   UiUtils.showToastText(context, message);
                   return;
               }
               // Fallback when writing is not possible: leave this screen through
               // ScreenUtils.exit, then post the URL as a fragment result. A listener set on this
               // FragmentManager for requestKey_browser receives the bundle under
               // bundleKey_loadUrl.
               ScreenUtils.exit(homeCustomizeFragment);
               androidx.fragment.app.FragmentActivity activity = homeCustomizeFragment.getActivity();
               if (activity != null) {
                   FragmentManager manager = activity.getSupportFragmentManager();
                   if (manager != null) {
                       manager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "http://www.help-site.example/quanxian.html")));
                       return;
                   }
                   return;
               }
               return;
           }
           case 2: {
               // Reads the current system wallpaper, stores it as a JPEG in the app's files
               // directory, keeps a second copy, and shows it behind homeGrid. It is gated by the
               // same permission and storage checks as kind 1.
               HomeCustomizeFragment homeFragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(homeFragment, "this$0");
               homeFragment.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
               boolean canWrite = androidx.core.content.ContextCompat.checkSelfPermission(homeFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted");
               if (canWrite) {
                   Context context = homeFragment.requireContext();
                   Drawable fastDrawable;
                   // Any exception while reading the wallpaper becomes a null drawable, so a
                   // single failure toast covers both a missing and an unreadable wallpaper.
                   try {

                           WallpaperManager instance = WallpaperManager.getInstance(context);
                           fastDrawable = instance.getFastDrawable();
                           if (fastDrawable == null) {
                               instance.forgetLoadedWallpaper();
                               fastDrawable = null;
                           }

                   } catch (Exception unused) {
                       fastDrawable = null;
                   }
                   if (fastDrawable == null) {
                       UiUtils.showToastText(homeFragment.requireContext(), "获取手机壁纸失败");
                       // Returns before any file is touched, so wallpaper files saved earlier stay
                       // as they were.
                       return;
                   }
                   // Renders the drawable at its intrinsic size; for example, a 1080 by 2340
                   // wallpaper becomes a 1080 by 2340 bitmap.
                   Bitmap bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(fastDrawable, fastDrawable.getIntrinsicWidth(), fastDrawable.getIntrinsicHeight(), null);
                   // Overwrites any earlier wallpaper.jpg in the app's internal files directory.
                   File file = new File(homeFragment.requireContext().getFilesDir(), "wallpaper.jpg");
                   FileOutputStream fileOutputStream = new FileOutputStream(file);
                   try {
                       // Quality 100 is the highest JPEG setting. flush pushes the buffered bytes
                       // out before the stream is closed.
                       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                       fileOutputStream.flush();
                   } catch (Throwable error) {
                       try {
                           throw error;
                       } finally {
                           kotlin.io.CloseableKt.closeFinally(fileOutputStream, error);
                       }
                   }
                   // Normal close. With no cause given, an error from close itself propagates and
                   // stops the copy below.
                   kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
                   // Copies with overwrite set to true and an 8192-byte buffer, so
                   // wallpaper_normal.jpg matches the file just written. Without overwrite, a
                   // second click would throw because the target already exists.
                   kotlin.io.FilesKt.copyTo(file, new File(homeFragment.requireContext().getFilesDir(), "wallpaper_normal.jpg"), true, 8192);
                   ViewGroup viewGroup = homeFragment.homeGrid;
                   // homeGrid is null until the fragment assigns it. The Intrinsics call always
                   // throws, naming the property, so the throw null line is never reached.
                   if (viewGroup == null) {
                       Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                       throw null;
                   }
                   // Uses the bitmap already in memory rather than decoding the saved file again.
                   viewGroup.setBackground(new BitmapDrawable(homeFragment.getResources(), bitmap));
                   UiUtils.showToastRes(homeFragment.requireContext(), R.string.toast_successful);
                   return;
               }
               ScreenUtils.exit(homeFragment);
               androidx.fragment.app.FragmentActivity activity = homeFragment.getActivity();
               if (activity != null) {
                   FragmentManager manager = activity.getSupportFragmentManager();
                   if (manager != null) {
                       manager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "http://www.help-site.example/quanxian.html")));
                       return;
                   }
                   return;
               }
               return;
           }
           // Opens the system details page for this app, where permissions can be granted by hand.
           case 3: {
               androidx.fragment.app.Fragment fragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // fromParts builds a package: URI holding this app's package name, the data form
               // the app-details settings action expects.
               intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
               if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                   fragment.startActivity(intent);
                   return;
               } else {
                   // 0 is Toast.LENGTH_SHORT. The text here is hard-coded instead of coming from a
                   // string resource.
                   Toast.makeText(fragment.requireContext(), "启动失败", 0).show();
                   return;
               }
           }
           // Runs the same leave-and-post sequence as the fallback of kinds 1 and 2, with no
           // permission check first.
           case 4: {
               androidx.fragment.app.Fragment fragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               ScreenUtils.exit(fragment);
               androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
               if (activity != null) {
                   FragmentManager manager = activity.getSupportFragmentManager();
                   if (manager != null) {
                       manager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "http://www.help-site.example/quanxian.html")));
                       return;
                   }
                   return;
               }
               return;
           }
           // Same sequence as kind 4, but with a different URL under bundleKey_loadUrl.
           case 5: {
               androidx.fragment.app.Fragment fragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(fragment, "this$0");
               ScreenUtils.exit(fragment);
               androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
               if (activity != null) {
                   FragmentManager manager = activity.getSupportFragmentManager();
                   if (manager != null) {
                       manager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "http://www.wallpaper-site.example/bizhi.html")));
                       return;
                   }
                   return;
               }
               return;
           }
           // Resets the background: removes both saved wallpaper files and paints the window and
           // homeGrid white.
           case 6: {
               HomeCustomizeFragment homeFragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(homeFragment, "this$0");
               File normalFile = new File(homeFragment.requireContext().getFilesDir(), "wallpaper_normal.jpg");
               File wallpaperFile = new File(homeFragment.requireContext().getFilesDir(), "wallpaper.jpg");
               // isFile skips a directory with the same name, and a missing file is simply left
               // alone, so repeated resets still succeed.
               if (normalFile.isFile() && normalFile.exists()) {
                   normalFile.delete();
               }
               if (wallpaperFile.isFile() && wallpaperFile.exists()) {
                   wallpaperFile.delete();
               }
               androidx.fragment.app.FragmentActivity activity = homeFragment.getActivity();
               if (activity != null) {
                   Window window = activity.getWindow();
                   View decorView = window != null ? window.getDecorView() : null;
                   if (decorView != null) {
                       // -1 read as ARGB is 0xFFFFFFFF, opaque white. The decor view is skipped
                       // when the fragment is detached or the window is null.
                       decorView.setBackgroundColor(-1);
                   }
               }
               ViewGroup viewGroup = homeFragment.homeGrid;
               if (viewGroup == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                   throw null;
               }
               viewGroup.setBackgroundColor(-1);
               Context context = homeFragment.requireContext();
               String message = homeFragment.getString(R.string.toast_successful);
               Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_successful)");
               UiUtils.showToastText(context, message);
               return;
           }
           // If storage permission is granted, opens the picker for one PNG or JPEG image.
           // Otherwise it only starts the permission request through logoPicker and opens no
           // picker on this click.
           case 7: {
               HomeCustomizeFragment homeFragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(homeFragment, "this$0");
               boolean canWrite = androidx.core.content.ContextCompat.checkSelfPermission(homeFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
               if (canWrite) {
                   com.zhihu.matisse.SelectionCreator picker = com.zhihu.matisse.Matisse.from(homeFragment).choose(java.util.EnumSet.of(com.zhihu.matisse.MimeType.PNG, com.zhihu.matisse.MimeType.JPEG));
                   picker.countable(true);
                   picker.maxSelectable(1);
                   // Converts 120 dp to pixels for the picker's thumbnail grid, so cells keep the
                   // same physical size across screen densities.
                   picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                   // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which leaves the picker
                   // free to rotate.
                   picker.restrictOrientation(-1);
                   picker.thumbnailScale(0.85F);
                   com.zhihu.matisse.engine.impl.GlideEngine engine = new com.zhihu.matisse.engine.impl.GlideEngine();
                   picker.imageEngine(engine);
                   // The selection comes back to the fragment tagged with request code 111, which
                   // tells it apart from the 222 used by the default branch.
                   picker.forResult(111);
                   return;
               }
               homeFragment.logoPicker.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
               return;
           }
           // Deletes logo.png from the files directory. Then, unless the simple-homepage setting
           // is on, rebinds adapter position 0.
           case 8: {
               HomeCustomizeFragment homeFragment = this.home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(homeFragment,"this$0");
               File logoFile = new File(homeFragment.requireContext().getFilesDir(),"logo.png");
               if(logoFile.exists()) logoFile.delete();
               SettingsPrefs settings = SettingsPrefs.INSTANCE;
               // In simple-homepage mode no adapter refresh happens, so homeGrid is required only
               // in the other mode.
               if(!SettingsPrefs.isSimpleHomepage())
               {
                   RecyclerView homeGrid = homeFragment.homeGrid;
                   if(homeGrid==null) {
                       Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                       throw null;
                   }
                   RecyclerView.Adapter adapter = homeGrid.getAdapter();
                   // notifyItemChanged rebinds just position 0, not the whole list. A missing
                   // adapter skips the refresh.
                   if(adapter!=null) adapter.notifyItemChanged(0);
               }
               return;
           }
          // Same picker flow as kind 7, but the result is tagged 222 and a missing permission goes
          // through wallpaperPicker instead of logoPicker.
          default: {
               HomeCustomizeFragment homeFragment =this. home;
               int state = HomeCustomizeFragment.defaultState;
               Intrinsics.checkNotNullParameter(homeFragment,"this$0");
               boolean canWrite;
               // Only the permission is checked here; unlike kinds 1 and 2, the external storage
               // state is not consulted.
               if (androidx.core.content.ContextCompat.checkSelfPermission(homeFragment.requireContext(),"android.permission.WRITE_EXTERNAL_STORAGE")==0) canWrite=true;
               else canWrite=false;
               if(canWrite){
                   com.zhihu.matisse.SelectionCreator picker = com.zhihu.matisse.Matisse.from(homeFragment).choose(java.util.EnumSet.of(com.zhihu.matisse.MimeType.PNG, com.zhihu.matisse.MimeType.JPEG));
                   picker.countable(true);
                   picker.maxSelectable(1);
                   picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                   picker.restrictOrientation(-1);
                   picker.thumbnailScale(0.85F);
                   com.zhihu.matisse.engine.impl.GlideEngine engine = new com.zhihu.matisse.engine.impl.GlideEngine();
                   picker.imageEngine(engine);
                   picker.forResult(222);
               }else {
                   homeFragment.wallpaperPicker.launch("android.permission.WRITE_EXTERNAL_STORAGE",null);
               }
               return;
          }
       }
       } catch (Throwable thrown) {
           // sneakyThrow never returns normally, so the caller receives the original Throwable
           // itself rather than a wrapping RuntimeException.
           throw sneakyThrow(thrown);
       }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
