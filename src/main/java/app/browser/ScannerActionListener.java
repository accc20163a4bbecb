/*
 * Routes two kinds of callback for the scanner screen, and the int given at construction chooses
 * the activity-result branch. Action 0 opens an image picker for one PNG or JPEG image, and its
 * result returns under the fragment's pickImageRequestCode. Any other action reads the result as a
 * permission grant: it starts the camera, or on denial asks the browser to load a help page. As a
 * toolbar listener it toggles the flash or opens the picker, reading and writing the fragment's
 * state.
 */
package app.browser;

import aa.leke.zz.R;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util2.ViewUtils;
import app.util3.ScreenUtils;
import app.util3.UiUtils;

import android.content.Context;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public final class ScannerActionListener
        implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {

    public final int action;

    public final ScannerFragment fragment;

    public ScannerActionListener(final ScannerFragment fragmentView, final int i) {
        this.action = i;
        this.fragment = fragmentView;
    }

    @Override
    public void onActivityResult(final Object o) {
        switch (this.action) {
            case 0: {
                final ScannerFragment owner = this.fragment;
                final com.zhihu.matisse.SelectionCreator pickImage = com.zhihu.matisse.Matisse.from(owner)
                        .choose(UiUtils.setOf(new com.zhihu.matisse.MimeType[]{
                            com.zhihu.matisse.MimeType.PNG,
                            com.zhihu.matisse.MimeType.JPEG
                        }));
                // Options must be set before forResult, which starts the picker; grid cells are
                // 120 dp converted to pixels.
                pickImage.countable(true);
                pickImage.maxSelectable(1);
                pickImage.gridExpectedSize(ViewUtils.dpToPx(120.0f));
                pickImage.restrictOrientation(-1);
                pickImage.thumbnailScale(0.85f);
                pickImage.imageEngine(new GlideEngine());
                pickImage.forResult(owner.pickImageRequestCode);
                return;
            }
            default: {
                // Non-zero actions need a Boolean here: another type fails the cast and null fails
                // the check.
                final Boolean granted = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(granted, "it");
                if (granted) {
                    // Skipped entirely while the fragment has no scanner view; the handler is set
                    // before the camera starts.
                    if (this.fragment.scannerView != null) {
                        this.fragment.scannerView.setResultHandler(this.fragment.resultHandler);
                    }
                    if (this.fragment.scannerView != null) {
                        this.fragment.scannerView.startCamera();
                    }
                }
                else {
                    ScreenUtils.onPermissionDenied(this.fragment);
                    // The help page request goes to the browser through fragment results, and is
                    // dropped if the fragment is detached from its activity.
                    final FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        final FragmentManager manager = activity.getSupportFragmentManager();
                        if (manager != null) {
                            final kotlin.Pair[] array = new kotlin.Pair[1];
                            final String url = "http://www.permission-help.example/quanxian.html";
                            array[0] = new kotlin.Pair<>("bundleKey_loadUrl", url);
                            manager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(array));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1: {
                // The flag is flipped first and then re-read, so flash, flag and icon agree: from
                // off, lightOn becomes true, setFlash(true) runs and the flashlight icon shows.
                boolean flashOn = this.fragment.lightOn;
                this.fragment.lightOn = (!flashOn);

                flashOn = this.fragment.lightOn;
                final BarcodeScannerView scannerV = this.fragment.scannerView;
                if (scannerV != null) {
                    scannerV.setFlash(flashOn);
                }
                int light_name = R.drawable.flashlight;
                if (this.fragment.lightOn == false) {
                    light_name = R.drawable.flashlight_off;
                }
                menuItem.setIcon(light_name);
                break;
            }
            case 0: {
                // A failure to open the picker becomes a toast instead of escaping the click.
                try {
                    this.fragment.openImagePicker();
                }
                catch (Exception e) {
                    final Context context = this.fragment.requireContext();
                    final int toast_intent_failed = R.string.toast_intent_failed;
                    UiUtils.showToastRes(context, toast_intent_failed);
                }
                break;
            }
        }
        // Every click, including ids this switch does not know, is reported as handled.
        return true;
    }
}
