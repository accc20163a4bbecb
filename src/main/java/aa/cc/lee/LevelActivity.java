/*
 * Shows a spirit level that turns accelerometer and magnetometer readings into pitch and roll. The
 * activity registers for both sensors while resumed and unregisters when paused or stopped. Each
 * event updates one cached reading, rebuilds a rotation matrix and derives angles. Those angles
 * place the LevelView bubble, clamped inside the allowed circle, and fill the two degree labels.
 */
package aa.cc.lee;

import aa.cc.lee.widget.LevelView;
import aa.leke.zz.R;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActivityClickListener;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Only the toolbar is bound by annotation; the level view and labels are looked up by id in
 * onCreate.
 */
public class LevelActivity extends AppCompatActivity implements SensorEventListener {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public LevelView levelView;
    public TextView horizontalTextView;
    public TextView verticalTextView;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * Latest raw readings, kept between events because each event carries only one sensor's
     * values; both start as zeros until the first event of each type.
     */
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    /**
     * Row-major 3x3 matrix reused on every event, so a failed rebuild can leave values from an
     * earlier event in its first two rows.
     */
    public float rotationMatrix[] = new float[9];
    public float orientation[] = new float[3];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        ImmersionBar config = ImmersionBar.with(this);
        config.statusBarDarkFont(true);
        config.statusBarColor(R.color.appbarColor);
        config.navigationBarColor(R.color.backgroundColor);
        config.fitsSystemWindows(true);
        config.init();
        toolbar.setTitle(getString(R.string.水平仪));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        levelView = findViewById(R.id.levelView);
        horizontalTextView = findViewById(R.id.tvv_horz);
        verticalTextView = findViewById(R.id.tvv_vertical);
        // Only the manager is fetched here; the sensors are requested and registered in onResume
        // so that each resume registers again after onPause released them.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // get accelerometer sensor
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // get magnetic field sensor
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // register accelerometer listener
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // register magnetic field listener
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Copied because the framework may reuse the event's values array for later
                // events.
                gravity = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values.clone();
                break;
            default:
                break;
        }
        // getRotationMatrix returns false when it cannot build a matrix from the two readings, for
        // example while both arrays are still all zeros.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            // Without a usable magnetic reading, pitch and roll still follow from gravity alone.
            float norm = (float) Math.sqrt(gravity[0] * gravity[0] + gravity[1] * gravity[1] + gravity[2] * gravity[2]);
            if (norm > 0) {
                // Only the bottom row is replaced, which is what getOrientation reads for pitch
                // and roll. Example: gravity (0, 4.9, 8.5) has norm about 9.81, giving row (0,
                // 0.5, 0.87), so pitch is asin(-0.5), about -30°, and roll is 0.
                rotationMatrix[6] = gravity[0] / norm;
                rotationMatrix[7] = gravity[1] / norm;
                rotationMatrix[8] = gravity[2] / norm;
            }
        }
        SensorManager.getOrientation(rotationMatrix, orientation);
        float azimuth = orientation[0];
        float pitch = orientation[1];
        // Roll is negated so that the bubble moves in the direction the code expects on screen.
        float roll = -orientation[2];
        // 左右偏移
        double xy = roll;
        // 前后偏移
        double yz = pitch;
        levelView.pitchAngle = yz;
        levelView.rollAngle = xy;
        // Farthest the bubble centre may move from the middle while the bubble stays inside the
        // outer circle.
        float r = levelView.outerRadius - levelView.bubbleRadius;
        // Pixels per radian, chosen so that a 90° tilt maps to the outer radius. Example:
        // outerRadius 300 gives about 191 px per radian, so a 30° roll shifts the bubble about 100
        // px.
        double radius = ((double) levelView.outerRadius) / Math.toRadians(90);
        // Subtracting the negated offset adds it, so x grows with roll and y grows with pitch.
        double x = levelView.centerPoint.x - -(xy * radius);
        double y = levelView.centerPoint.y - -(yz * radius);
        levelView.bubblePoint = new PointF((float) x, (float) y);
        levelView.isOutOfRange(levelView.bubblePoint, r);
        if (levelView.isOutOfRange(levelView.bubblePoint, r)) {
            // keep the bubble on the edge of the allowed circle
            double rudis = Math.atan2(levelView.bubblePoint.y - levelView.centerPoint.y, levelView.bubblePoint.x - levelView.centerPoint.x);
            if (rudis < 0) {
                rudis += 2 * Math.PI;
            }
            x = levelView.centerPoint.x + r * Math.cos(rudis);
            y = levelView.centerPoint.y + r * Math.sin(rudis);
            // Changes the PointF that was just assigned, so the view draws the clamped position.
            levelView.bubblePoint.set((float) x, (float) y);
        }
        // 调用刷新画面方法，尽快调用刷新
        levelView.invalidate();
        // The labels show the unclamped angles, truncated toward zero, so 29.9° is shown as 29°.
        horizontalTextView.setText(String.valueOf((int) Math.toDegrees(xy)) + "°");
        verticalTextView.setText(String.valueOf((int) Math.toDegrees(yz)) + "°");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    @Override
    public void onStop() {
        // The listener is also removed in onPause; onResume is the only place that registers it.
        sensorManager.unregisterListener(this);
        super.onStop();
    }
}
