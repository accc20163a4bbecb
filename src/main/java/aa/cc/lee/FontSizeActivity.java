/*
 * A screen that lets the user pick a system font scale on a seek bar and preview it on a sample
 * text. onCreate binds the views, reads the current scale into selectedScale, turns it into a seek
 * bar position, and registers the listener that turns positions back into scales. showSample is
 * the one place that redraws the preview. Writing the scale, granting the permission and leaving
 * are handed to FontSizeClickListener, with one kind number per control.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.FontSizeClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;

/**
 * Sets the system font scale (Settings.System "font_scale"), 0.5 to 2.0 in steps of 0.05. The
 * WRITE_SETTINGS card shows until that permission is granted. Buttons go through
 * FontSizeClickListener: 0 back, 1 grant, 2 reset, 3 apply.
 */
public class FontSizeActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.qx_card)
    public MaterialCardView qx_card;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.textview1)
    public TextView textview1;
    @BindView(R.id.seekbar1)
    public SeekBar seekbar1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.button3)
    public MaterialButton button3;
    /** The scale the apply button writes; an array so the seek bar listener can change it. */
    public final float[] selectedScale = {1.0f};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.系统字体大小调节));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new FontSizeClickListener(this, 0));
        // The card is hidden here when the permission is already held; nothing in this class
        // checks again later, for example on return from the grant screen.
        if (XXPermissions.isGranted(this, "android.permission.WRITE_SETTINGS")) {
            qx_card.setVisibility(View.GONE);
        }
        // The seek bar starts at the scale in use now.
        selectedScale[0] = Settings.System.getFloat(getContentResolver(), "font_scale", 1.0f);
        // Position p stands for 0.5 + 0.05·p, so 30 positions reach 2.0 and position 10 is 1.00.
        seekbar1.setMax(30);
        // This is the inverse mapping, rounded: a stored 1.15 gives (1.15 - 0.5) / 0.05 = 13. It
        // runs before the listener is attached, so selectedScale keeps the exact stored value
        // rather than the rounded step, and an out-of-range scale only moves the thumb to an end.
        seekbar1.setProgress(Math.round((selectedScale[0] - 0.5f) / 0.05f));
        showSample();
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so every progress change updates the scale and the preview.
                selectedScale[0] = 0.5f + progress * 0.05f;
                showSample();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Kind 3 uses whatever selectedScale holds at the moment of the click, which is the
        // starting value if the seek bar was never moved.
        button1.setOnClickListener(new FontSizeClickListener(this, 1));
        button2.setOnClickListener(new FontSizeClickListener(this, 2));
        button3.setOnClickListener(new FontSizeClickListener(this, 3));
    }

    /**
     * Shows the chosen scale on a 16sp sample text at that scale.
     */
    public void showSample() {
        // Two decimals, so 1.15 shows as "1.15x".
        textview1.setText(String.format("%.2f", selectedScale[0]) + "x");
        // The size is in dp, not sp, so the preview is 16·scale dp whatever the current system
        // scale is; at 1.15 that is 18.4.
        textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * selectedScale[0]);
    }
}
