/*
 * Turns sensor readings into a heading on screen. onResume registers this activity for both
 * sensors and onPause unregisters it, so readings arrive only while the screen is in front. Each
 * reading replaces the latest copy of its kind in gravity or geomagnetic. Once both exist, every
 * further reading rebuilds the rotation matrix, takes the azimuth, rotates the dial and writes the
 * text through getDirection.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Compass: the dial turns against the device's heading, from the accelerometer and the magnetic
 * field sensor, and the heading is shown in degrees with its direction.
 */
public class CompassActivity extends AppCompatActivity implements SensorEventListener {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textview1)
    public TextView textview1;
    @BindView(R.id.imageview)
    public ImageView imageview;
    public SensorManager sensorManager;
    /**
     * Null until the first accelerometer reading; geomagnetic likewise until the first magnetic
     * one.
     */
    public float[] gravity;
    public float[] geomagnetic;
    /**
     * Reused for every reading, so nothing is allocated per event: getRotationMatrix fills its 9
     * slots and getOrientation writes azimuth, pitch and roll into orientation.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.指南针));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI asks for a rate suited to updating views rather than the fastest one.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        // Removes the listener from both sensors at once; without it readings would keep arriving
        // after the screen leaves the front.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the system may reuse the values array for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // Both sensors must have reported once before a heading can be worked out.
        if (gravity == null || geomagnetic == null) {
            return;
        }
        // Returns false when the readings cannot give a matrix, for example in free fall; the dial
        // and text then keep the last heading.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotationMatrix, orientation);
            // Azimuth in radians, -π to π; turned into 0 to 359 degrees clockwise from north.
            int degree = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
            // The dial turns the other way, so its north keeps pointing north.
            imageview.setRotation(-degree);
            // Example: azimuth -1.571 rad rounds to -90°, plus 360 is 270, and % 360 keeps 270;
            // the dial is set to -270 and the text shows getDirection(270) with 270°.
            textview1.setText(getDirection(degree) + " " + degree + "°");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * One of eight directions, each 45° wide and centred on its heading.
     */
    public static String getDirection(int degree) {
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        // Adding 22 centres each sector: 337 gives 359 / 45 = 7, the last name; 338 gives 360 / 45
        // = 8, which % 8 wraps to 0, the first name; 22 gives 0 and 23 gives 1. Expects 0 to 359,
        // as onSensorChanged supplies.
        return names[((degree + 22) / 45) % 8];
    }
}
