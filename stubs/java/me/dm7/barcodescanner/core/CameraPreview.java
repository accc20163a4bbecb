// Stand-in for dm7 barcodescanner (me.dm7.barcodescanner.core.CameraPreview), not served.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/** Shows the camera's preview and hands preview frames, one at a time, to the callback. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private Camera.PreviewCallback mPreviewCallback;
    private final Handler mAutoFocusHandler = new Handler(Looper.getMainLooper());
    private boolean mPreviewing;
    private boolean mSurfaceCreated;
    private boolean mAutoFocus = true;
    private final Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null && mPreviewing && mAutoFocus && mSurfaceCreated) {
                try {
                    mCamera.autoFocus((success, camera) -> mAutoFocusHandler.postDelayed(doAutoFocus, 1000));
                } catch (RuntimeException e) {
                    mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
                }
            }
        }
    };

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback) {
        super(context);
        mCamera = camera;
        mPreviewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    public void setAutoFocus(boolean state) {
        mAutoFocus = state;
        if (mPreviewing && state) {
            mAutoFocusHandler.post(doAutoFocus);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        stopCameraPreview();
        showCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stopCameraPreview();
    }

    /** Starts (or restarts) the preview and asks for the next frame. */
    public void showCameraPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            getHolder().addCallback(this);
            mPreviewing = true;
            mCamera.setPreviewDisplay(getHolder());
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
            if (mAutoFocus) {
                mAutoFocusHandler.post(doAutoFocus);
            }
        } catch (Exception e) {
            mPreviewing = false;
        }
    }

    public void stopCameraPreview() {
        if (mCamera != null) {
            try {
                mPreviewing = false;
                mAutoFocusHandler.removeCallbacks(doAutoFocus);
                getHolder().removeCallback(this);
                mCamera.cancelAutoFocus();
                mCamera.setOneShotPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception ignored) {
                // the camera may already be released
            }
        }
    }

    /** Forgets the camera (after it is released). */
    public void setCamera(Camera camera, Camera.PreviewCallback previewCallback) {
        mCamera = camera;
        mPreviewCallback = previewCallback;
    }

    /** Degrees the back camera's image is turned to look upright on the screen. */
    public int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }
}
