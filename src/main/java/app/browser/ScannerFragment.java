/*
 * Shows a camera QR and barcode scanner that hands its result back to the host through the
 * activity's fragment manager, then leaves. A value decoded either by the live camera
 * (resultHandler) or from an image picked from storage (openImagePicker, then onActivityResult) is
 * posted as a fragment result under "requestKey_browser" with the key "bundleKey_scanResult", and
 * the back stack is popped. The scanner view is found in onViewCreated, started in onResume once
 * camera permission is held, and stopped in onPause. A back press and a completed swipe leave the
 * screen the same way: finishing the activity when closeActivityOnBack is set, otherwise popping
 * the back stack.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.swipe.BaseSwipeFragment;
import aa.youhou.widget.swipe.SwipeBackLayout;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.addevent.ui.EventConfigKt;
import app.listeners.ErrorReporter;
import app.listeners.PickerConfigHelper;
import app.util2.BitmapQrDecoder;
import app.util3.ScreenUtils;
import app.util3.UiUtils;

import java.io.InputStream;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class ScannerFragment extends BaseSwipeFragment {
    public static final int initialCode = 0;
    /**
     * Fixed at construction; decides whether leaving the screen finishes the whole host activity
     * or only pops this fragment.
     */
    public final boolean closeActivityOnBack;
    /**
     * Both permission launchers are registered during construction, since
     * registerForActivityResult has to be called before the fragment is created. Their results go
     * to ScannerActionListener, with mode 1 for camera and mode 0 for storage.
     */
    public final androidx.activity.result.ActivityResultLauncher<String> cameraPermissionLauncher;
    public boolean lightOn;
    public final int pickImageRequestCode;
    public ZXingScannerView scannerView;
    public final ZXingScannerView.ResultHandler resultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public void handleResult(com.google.zxing.Result result) {
            // ZXingScannerView stops passing frames after delivering a result until
            // resumeCameraPreview is called, so scanning is re-armed before the result is posted.
            ZXingScannerView zXingScannerView = ScannerFragment.this.scannerView;
            if (zXingScannerView != null) {
                zXingScannerView.resumeCameraPreview(this);
            }
            FragmentActivity activity = ScannerFragment.this.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    kotlin.Pair[] pairArr = new kotlin.Pair[1];
                    // A null result is posted as a null value rather than skipped, so the receiver
                    // has to accept null.
                    pairArr[0] = new kotlin.Pair("bundleKey_scanResult", result == null ? null : result.getText());
                    fragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(pairArr));
                }
            }
            FragmentActivity activity2 = ScannerFragment.this.getActivity();
            if (activity2 == null) {
                return;
            }
            FragmentManager fragmentManager2 = activity2.getSupportFragmentManager();
            if (fragmentManager2 != null) {
                // The result is set before the pop, so it is already in place when this fragment
                // leaves.
                fragmentManager2.popBackStack();
            }
        }
    };
    public final androidx.activity.result.ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new ScannerActionListener(this, 0));

    public ScannerFragment() {
        // Public no-arg constructor, needed when the system re-creates the fragment; mask 1 makes
        // closeActivityOnBack false.
        this(false, 1);
    }

    public ScannerFragment(boolean z) {
        this.closeActivityOnBack = z;
        this.cameraPermissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new ScannerActionListener(this, 1));
        // Request code that onActivityResult matches against to recognise the image-picker result.
        this.pickImageRequestCode = 23;
    }

    public ScannerFragment(boolean z, int i) {
        // Bit 0 of i marks z as defaulted: (true, 1) gives false, while (true, 0) keeps true.
        this((i & 1) != 0 ? false : z);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        try {
            super.onActivityResult(i, i2, intent);
            // Only the picker's request code with RESULT_OK (-1) is handled; other codes,
            // including a cancelled pick, stop after the super call.
            if (i == this.pickImageRequestCode && i2 == -1) {
                // Takes the first Uri in the picker's selection list. A null intent or an empty
                // list throws here, outside the inner try, so the outer catch rethrows it.
                Uri uri = (Uri) intent.getParcelableArrayListExtra("extra_result_selection").get(0);
                Context context = getContext();
                ContentResolver contentResolver = context == null ? null : context.getContentResolver();
                InputStream stream = contentResolver == null ? null : contentResolver.openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                try {
                    CharSequence decodeQr = BitmapQrDecoder.decodeQr(bitmap);
                    // Null and empty text both count as no code found; they only show a toast and
                    // the scanner stays open.
                    if (decodeQr == null || decodeQr.length() == 0) {
                        Context toastContext = requireContext();
                        String message = getString(R.string.toast_qr_code_not_detected);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_qr_code_not_detected)");
                        UiUtils.showToastText(toastContext, message);
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                fragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new kotlin.Pair("bundleKey_scanResult", decodeQr)));
                            }
                        }
                        FragmentActivity activity2 = getActivity();
                        if (activity2 != null) {
                            FragmentManager fragmentManager2 = activity2.getSupportFragmentManager();
                            if (fragmentManager2 != null) {
                                fragmentManager2.popBackStack();
                            }
                        }
                    }
                } catch (Exception e) {
                    Context errorContext = getContext();
                    if (errorContext == null) {
                        return;
                    }
                    ErrorReporter.report(e, errorContext);
                }
            }
        } catch (Throwable th) {
            // Anything escaping the inner try, such as an IOException from openInputStream, is
            // rethrown unchanged.
            throw sneakyThrow(th);
        }
    }

    public final void openImagePicker() {
        Context context = requireContext();
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, and the
        // picker opens only then.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 ? 1 : 0) != 0) {
            // Only PNG and JPEG images are offered. The request code ties the picker's result back
            // to onActivityResult.
            com.zhihu.matisse.SelectionCreator pickerBuilder = EventConfigKt.applyEventConfig(com.zhihu.matisse.Matisse.from(this), UiUtils.setOf(new com.zhihu.matisse.MimeType[]{com.zhihu.matisse.MimeType.PNG, com.zhihu.matisse.MimeType.JPEG}), true, 1);
            com.zhihu.matisse.engine.impl.GlideEngine pickerConfig = PickerConfigHelper.configurePicker(120.0f, pickerBuilder, -1, 0.85f);
            pickerBuilder.imageEngine(pickerConfig);
            pickerBuilder.forResult(this.pickImageRequestCode);
            return;
        }
        // Without the storage permission a request is made instead, and this call does not open
        // the picker.
        this.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                // The callback is bound to the view's lifecycle owner, so it goes away with the
                // view instead of piling up when the view is recreated.
                dispatcher.addCallback(getViewLifecycleOwner(), new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (ScannerFragment.this.closeActivityOnBack) {
                            ScannerFragment.this.requireActivity().finish();
                            return;
                        }
                        FragmentActivity hostActivity = ScannerFragment.this.getActivity();
                        if (hostActivity == null) {
                            return;
                        }
                        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                });
            }
        }
        SwipeBackLayout swipeBackLayout = this.swipeBackLayout;
        // The listener is added only if the base class has already set swipeBackLayout by the time
        // this runs.
        if (swipeBackLayout != null) {
            swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeBackListener() {
                @Override
                public void onScrollPercent(float f) {
                    boolean z = true;
                    // Acts only when the scroll percent equals the layout's scrollFinishPercent,
                    // that is, when the swipe reaches its finish point; it then leaves the screen
                    // exactly as a back press does.
                    if (!(f == ScannerFragment.this.swipeBackLayout.scrollFinishPercent)) {
                        z = false;
                    }
                    if (z) {
                        if (ScannerFragment.this.closeActivityOnBack) {
                            ScannerFragment.this.requireActivity().finish();
                            return;
                        }
                        FragmentActivity hostActivity = ScannerFragment.this.getActivity();
                        if (hostActivity == null) {
                            return;
                        }
                        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                }

                @Override
                public void onScrollStateChange(int i) {
                }

                @Override
                public void onEdgeTouch(int i) {
                }
            });
        }
        View inflate = inflater.inflate(R.layout.scanner, viewGroup, false);
        // attachSwipeBack wraps the inflated layout, and its return value, not the raw inflated
        // view, becomes the fragment's view.
        return attachSwipeBack(inflate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Camera teardown here pairs with the restart in onResume. With no scanner view there is nothing
        // to release.
        BarcodeScannerView barcodeScannerView = this.scannerView;
        if (barcodeScannerView == null) {
            return;
        }
        // Stop the preview, release the camera and end its handler thread.
        barcodeScannerView.stopCamera();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Null if the layout has no such view; every later use of scannerView checks for null
        // first.
        ZXingScannerView zXingScannerView = (ZXingScannerView) view.findViewById(R.id.scannerView);
        this.scannerView = zXingScannerView;
        if (zXingScannerView != null) {
            // The handler is set again in onResume before each restart, so every restart has one in
            // place.
            zXingScannerView.setResultHandler(this.resultHandler);
        }
        ZXingScannerView zXingScannerView2 = this.scannerView;
        if (zXingScannerView2 != null) {
            // Aspect tolerance and auto-focus are applied once per view creation, before the first
            // startCamera in onResume.
            zXingScannerView2.setAspectTolerance(0.5f);
        }
        ZXingScannerView zXingScannerView3 = this.scannerView;
        if (zXingScannerView3 != null) {
            zXingScannerView3.setAutoFocus(true);
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.scanner_toolbar);
        if (toolbar == null) {
            return;
        }
        // Menu item id 1, shown as action 2 (always shown); its clicks go to ScannerActionListener
        // with mode 2.
        toolbar.getMenu().add(0, 1, 1, getString(R.string.action_menu_switch_lights)).setIcon(R.drawable.flashlight_off).setShowAsAction(2);
        toolbar.setOnMenuItemClickListener(new ScannerActionListener(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        // Camera permission is checked on every onResume. If it is not granted, the view is not started
        // and the permission is requested instead.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0 ? 1 : 0) != 0) {
            ZXingScannerView zXingScannerView = this.scannerView;
            if (zXingScannerView != null) {
                zXingScannerView.setResultHandler(this.resultHandler);
            }
            ZXingScannerView zXingScannerView2 = this.scannerView;
            if (zXingScannerView2 == null) {
                return;
            }
            zXingScannerView2.startCamera();
            return;
        }
        // Only requests the permission; the camera is not started on this pass.
        this.cameraPermissionLauncher.launch("android.permission.CAMERA", null);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(th) even though the
        // method never returns.
        throw (T) thrown;
    }
}
