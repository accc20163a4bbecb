/*
 * Checks two hardware-backed screens under Robolectric shadows. The compass test registers an
 * accelerometer and a magnetic sensor before the activity starts, then feeds readings and checks
 * the heading text and the dial's rotation. The protractor test registers a back camera and clears
 * the static CameraHolder.instance. It then follows the camera through surface creation, the
 * toggle and pause, checking that it is released and the holder's reference cleared each time the
 * preview stops.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import camera.CameraHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

/** The compass and the protractor's camera preview. */
@RunWith(RobolectricTestRunner.class)
public class HardwareToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void compassDialFollowsHeadingFromSensors() {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors must be added before setup so that the activity finds them when it
        // registers its listener; hasListener then confirms the registration.
        shadowOf(sm).addSensor(acc);
        shadowOf(sm).addSensor(mag);
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class, new Intent(context, CompassActivity.class)).setup().get();
        assertTrue(shadowOf(sm).hasListener(a, mag));

        // Lying flat, top edge pointing east: magnetic north lies along the device's -x axis.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {0f, 0f, 9.81f}).build());
        // An accelerometer reading alone gives no heading, so the text stays empty until a
        // magnetic reading arrives.
        assertEquals("", a.textview1.getText().toString());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[] {-22f, 0f, -40f}).build());
        assertEquals("东 90°", a.textview1.getText().toString());
        // The dial turns opposite to the heading: 90 degrees east gives a rotation of -90.
        assertEquals(-90f, a.imageview.getRotation(), 0.01f);

        // Top edge a little east of north.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[] {-1f, 22f, -40f}).build());
        // A small x component against a y of 22 moves the heading only a few degrees off north,
        // shown rounded as 3 and labelled north.
        assertEquals("北 3°", a.textview1.getText().toString());
    }

    @Test
    public void protractorTogglesCameraPreview() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Cleared so that the holder read below is the one this activity creates, not one left
        // over from an earlier test.
        CameraHolder.instance = null;
        ActivityController<ProtractorActivity> c = Robolectric.buildActivity(ProtractorActivity.class, new Intent(context, ProtractorActivity.class)).setup();
        ProtractorActivity a = c.get();
        // The system creates the surface after onResume.
        a.surfaceCreated(a.surfaceView.getHolder());
        Camera camera = CameraHolder.instance.camera;
        assertTrue(shadowOf(camera).isPreviewing());

        ToggleButton toggle = a.findViewById(aa.leke.zz.R.id.camera_swicth);
        // Flipping the toggle first and then setting it to false ensures at least one real change
        // whatever its starting state, because setChecked notifies listeners only when the state
        // changes.
        toggle.setChecked(!toggle.isChecked());
        toggle.setChecked(false);
        assertEquals(View.INVISIBLE, a.surfaceView.getVisibility());
        assertTrue(shadowOf(camera).isReleased());
        // Turning the toggle off hides the surface, releases the camera and clears the holder's
        // reference, so turning it back on has to open a new camera.
        assertNull(CameraHolder.instance.camera);

        toggle.setChecked(true);
        assertEquals(View.VISIBLE, a.surfaceView.getVisibility());
        assertTrue(shadowOf(CameraHolder.instance.camera).isPreviewing());
        // Pausing the activity must also release the camera, leaving no camera in the holder and
        // previewing false.
        c.pause();
        assertNull(CameraHolder.instance.camera);
        assertFalse(CameraHolder.instance.previewing);
    }
}
