/*
 * Shows a full-screen live camera preview on a SurfaceView, and a toggle button hides the surface
 * and stops the preview, or shows it and restarts it. The camera belongs to the shared
 * CameraHolder instance: onResume starts the preview, and onPause stops it and releases the
 * camera. A surface may not exist when startPreview runs. In that case the activity registers
 * itself as the surface callback, and surfaceCreated starts the preview instead.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import camera.CameraHolder;
import camera.CameraSettings;

import java.io.IOException;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ProtractorActivity extends Activity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener {

	public SurfaceView surfaceView;
	
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview uses it to choose
	 * between starting at once and waiting for the callback.
	 */
	public boolean surfaceReady;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protractor);
		
        ImmersionBar builder = ImmersionBar.with(this);
        builder.hideBar(BarHide.FLAG_HIDE_BAR);
        builder.fullScreen(true);
		builder.init();
		
		Application app = getApplication();
		// Lazily create the shared camera holder
        if (CameraHolder.instance == null) {
            CameraHolder.instance = new CameraHolder(app);
        }
		surfaceReady = false;
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        ToggleButton toggle = (ToggleButton)findViewById(R.id.camera_swicth);
		toggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.stopPreview();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.startPreview();
	}
	
	@Override
    public void onDestroy() {
        // Only stops the preview here; the camera itself was already released by onPause, which
        // runs before onDestroy.
        CameraHolder.instance.stopPreview();
        super.onDestroy();
    }
	
	/**
	 * Releases the camera only when one is held and then nulls it, so a second call, as from
	 * onPause after the toggle was switched off, skips the release.
	 */
	public final void stopPreview() {
        CameraHolder.instance.stopPreview();
        CameraHolder cameraHolder = CameraHolder.instance;
        // Release the camera so other apps can use it
        if (cameraHolder.camera != null) {
            CameraSettings.setActive(false);
            cameraHolder.camera.release();
            cameraHolder.camera = null;
        }
    }

    public final void startPreview() {
        // surfaceView stays null until this first runs, which is why onCheckedChanged checks it
        // for null.
        surfaceView = (SurfaceView) findViewById(R.id.surface);
		SurfaceHolder holder = surfaceView.getHolder();
		if (surfaceReady) {
			try {
                CameraHolder.instance.startPreview(holder);
            } catch (RuntimeException e) {} catch (IOException e) {}
		}else {
			// With no surface yet, the preview waits for surfaceCreated, which will see
			// surfaceReady still false and start it.
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// A toggle before the first startPreview finds surfaceView null, so only the preview
			// call runs.
			if (surfaceView != null) surfaceView.setVisibility(View.VISIBLE);
			startPreview();
		}else {
			if (surfaceView != null) surfaceView.setVisibility(View.INVISIBLE);
			stopPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a second creation callback from starting the preview again while the
		// surface is still marked ready.
		if (!surfaceReady) {
			surfaceReady = true;
			try {
                CameraHolder.instance.startPreview(holder);
            } catch (RuntimeException e) {} catch (IOException e) {}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next startPreview register for a new surface instead of using this destroyed
		// one.
		surfaceReady = false;
	}
	
}
