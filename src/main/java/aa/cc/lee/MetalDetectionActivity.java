/*
 * Shows the phone's magnetic field as x, y and z readings plus a total strength in μT, and reports
 * metal when the total reaches 80 μT. The magnetometer listener is registered in onResume and
 * removed in onPause, so readings arrive only while the screen is visible. onSensorChanged updates
 * the labels, the circular progress view and the vibrator on each event.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActivityClickListener;
import com.gyf.immersionbar.ImmersionBar;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.white.progressview.CircleProgressView;

import java.math.BigDecimal;

public class MetalDetectionActivity extends AppCompatActivity implements SensorEventListener {
  public static final int REQUEST_CODE = 0;
  public TextView xText,yText,zText,totalText,metalDetectText;
  @BindView(R.id.root) public ViewGroup root;
  @BindView(R.id.toolbar) public Toolbar toolbar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_metal_detection);
    ButterKnife.bind(this);
    ImmersionBar statusBarConfig = ImmersionBar.with(this);
    statusBarConfig.fitsSystemWindows(true);
    statusBarConfig.statusBarColor(R.color.appbarColor);
    statusBarConfig.navigationBarColor(R.color.backgroundColor);
    statusBarConfig.statusBarDarkFont(true);
    statusBarConfig.init();

    toolbar.setTitle(getString(R.string.金属探测器));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    toolbar.setNavigationOnClickListener(
        new ActivityClickListener(MetalDetectionActivity.this));

    // 获取显示控件
    xText = findViewById(R.id.xz);
    yText = findViewById(R.id.yz);
    zText = findViewById(R.id.zz);
    totalText=findViewById(R.id.qd);
    progressView=findViewById(R.id.totalMetalProgress);
    metalDetectText=findViewById(R.id.metalDetect);
  }
  @Override public void onPause() {
    // sensorManager is assigned in onResume, which runs before onPause, so it is already set here.
    sensorManager.unregisterListener(this);
    super.onPause();
  }

  @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

  public SensorManager sensorManager;

    @Override public void onResume() {
        super.onResume();
        // Registers at normal delay; getDefaultSensor returns null on a device without a
        // magnetometer.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
  public CircleProgressView progressView;
  public double thresholdValue;

  @Override public void onSensorChanged(SensorEvent event) {
        // 仅处理磁场的值

        if (event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) return;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 计算总强度
        Double total = Math.sqrt(x * x + y * y + z * z);
        // Rounds the magnitude half-up to two places: x=30, y=40, z=0 gives 50.00 μT.
        BigDecimal bigDecimal = new BigDecimal(total);
        double doubleValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // 显示数据
        xText.setText(x + " μT");
      yText.setText(y + " μT");
      zText.setText(z + " μT");
        totalText.setText(doubleValue + " μT");
        // 检测是否有金属物品
         thresholdValue = 80.0; // 设置阈值
        // Values of 80 μT and above count as metal.
        if (doubleValue < thresholdValue) {
          metalDetectText.setTextColor(getResources().getColor(R.color.editTextColor));
          metalDetectText.setText(R.string.未探测到金属);
            // Progress is the reading's share of the threshold, truncated: 50.00 μT gives
            // (50/80)*100 = 62.5, shown as 62.
            int total2=(int) ((doubleValue / thresholdValue) * 100);
            // 设置进度条属性
            progressView.setReachBarColor(getResources().getColor(R.color.zts));

            // 更新进度条进度
            progressView.setProgress(total2);
        } else {
          // At or above the threshold, each event vibrates for 100 ms, so the phone keeps buzzing
          // for as long as the field stays high.
          metalDetectText.setTextColor(Color.parseColor("#4CAF50"));
          metalDetectText.setText(R.string.探测到金属);
          // 检测到金属时，设置进度条的进度为最大值
          progressView.setReachBarColor(Color.parseColor("#4CAF50"));
          progressView.setProgress(100);

          // 获取系统振动器
          Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
          getSystemService(Context.VIBRATOR_SERVICE);

          // 开启振动，设置振动时长为 100 毫秒
          vibrator.vibrate(100);
        }
    }



}
