/*
 * Keeps one open android.hardware.Camera for a preview surface and tracks whether the preview is
 * running.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera shown behind the protractor. One instance is shared; the camera is opened on
 * the first preview and released by the screen.
 */
public final class CameraHolder {

    public static CameraHolder instance;

    public final Context context;
    public Camera camera;
    public boolean previewing;

    public CameraHolder(Context context) {
        this.context = context;
    }

    /** Opens the camera when needed and shows its preview on the surface, upright in portrait. */
    public void startPreview(SurfaceHolder holder) throws IOException {
        // The camera opens once and stays open across preview restarts, and CameraSettings is
        // marked active here. Camera.open throws RuntimeException when the camera is busy.
        if (camera == null) {
            camera = Camera.open();
            CameraSettings.setActive(true);
        }
        camera.setPreviewDisplay(holder);
        // 90 degrees turns the landscape sensor image upright on a portrait screen.
        camera.setDisplayOrientation(90);
        camera.startPreview();
        previewing = true;
    }

    /**
     * Stops the frames only; the camera stays open.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }
}
