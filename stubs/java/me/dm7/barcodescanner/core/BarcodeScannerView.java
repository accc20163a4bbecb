// Stand-in for dm7 barcodescanner (me.dm7.barcodescanner.core.BarcodeScannerView), not served.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Opens the back camera on a worker thread and shows its preview; subclasses read the frames. */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private Camera mCamera;
    private CameraPreview mPreview;
    private HandlerThread mCameraThread;
    private boolean mFlashState;
    private boolean mAutofocusState = true;
    private float mAspectTolerance = 0.1f;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public BarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Opens the camera and shows its preview. */
    public void startCamera() {
        if (mCameraThread == null) {
            mCameraThread = new HandlerThread("CameraHandlerThread");
            mCameraThread.start();
        }
        new Handler(mCameraThread.getLooper()).post(() -> {
            Camera camera;
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            Camera opened = camera;
            new Handler(Looper.getMainLooper()).post(() -> setupCameraPreview(opened));
        });
    }

    private void setupCameraPreview(Camera camera) {
        mCamera = camera;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = optimalPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        parameters.setFlashMode(mFlashState ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // keep the camera's own settings
        }
        removeAllViews();
        mPreview = new CameraPreview(getContext(), camera, this);
        mPreview.setAutoFocus(mAutofocusState);
        addView(mPreview);
    }

    /** The preview size whose shape is closest to the view's, within the aspect tolerance if possible. */
    private Camera.Size optimalPreviewSize(Camera.Parameters parameters) {
        java.util.List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        int w = Math.max(getWidth(), getHeight()), h = Math.min(getWidth(), getHeight());
        double target = (double) w / h;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - target) > mAspectTolerance) {
                continue;
            }
            if (Math.abs(size.height - h) < bestDiff) {
                best = size;
                bestDiff = Math.abs(size.height - h);
            }
        }
        if (best == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < bestDiff) {
                    best = size;
                    bestDiff = Math.abs(size.height - h);
                }
            }
        }
        return best;
    }

    /** Stops the preview, releases the camera and ends the camera thread. */
    public void stopCamera() {
        if (mCamera != null) {
            mPreview.stopCameraPreview();
            mPreview.setCamera(null, null);
            mCamera.release();
            mCamera = null;
        }
        if (mCameraThread != null) {
            mCameraThread.quit();
            mCameraThread = null;
        }
    }

    public void stopCameraPreview() {
        if (mPreview != null) {
            mPreview.stopCameraPreview();
        }
    }

    protected void resumeCameraPreview() {
        if (mPreview != null) {
            mPreview.showCameraPreview();
        }
    }

    public void setFlash(boolean flag) {
        mFlashState = flag;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(flag ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    public void setAutoFocus(boolean state) {
        mAutofocusState = state;
        if (mPreview != null) {
            mPreview.setAutoFocus(state);
        }
    }

    public void setAspectTolerance(float aspectTolerance) {
        mAspectTolerance = aspectTolerance;
    }

    /** Whether frames come in sideways to the screen (so they are turned before decoding). */
    protected boolean isPortrait() {
        return mPreview != null && mPreview.getDisplayOrientation() % 180 != 0;
    }
}
