/*
 * Collects settings for a full-screen LED-style caption and launches the screen that shows it.
 * onCreate binds the views, sets the seekbar ranges, paints the two colour swatches, and wires the
 * toggle, the colour cards and the fab. The static mode and the fields textColor and
 * backgroundColor hold the shared state. The toggle writes mode, ColorDialogListener gets this
 * activity and a kind so it can record a picked colour, and the fab reads all of it into the
 * Intent.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.ColorDialogListener;
import app.listeners.DialogClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * LED subtitle settings: text, size (seekbar1), speed (seekbar2, in the sd card), text and
 * background colours (wz and bj open a colour wheel; wz1 and bj1 show the colour), and scrolling
 * or still text (toggle). The fab shows it full screen in Led1Activity (scrolling) or
 * Led2Activity (still) through the extras nr, wzys, bjys, dx and sd.
 */
public class LedActivity extends AppCompatActivity {
    /** 0 scrolling text, 1 still text: the index of the checked button in toggle. */
    public static int mode;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.sd)
    public MaterialCardView sd;
    @BindView(R.id.bj)
    public MaterialCardView bj;
    @BindView(R.id.wz)
    public MaterialCardView wz;
    @BindView(R.id.bj1)
    public MaterialCardView bj1;
    @BindView(R.id.wz1)
    public MaterialCardView wz1;
    @BindView(R.id.toggle)
    public MaterialButtonToggleGroup toggle;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.seekbar2)
    public DiscreteSeekBar seekbar2;
    /** "#"-prefixed hex colours, as Led1Activity and Led2Activity parse them. */
    public String textColor = "#ffffffff";
    /**
     * Starts opposite textColor, so the default caption is light text on a dark background.
     */
    public String backgroundColor = "#ff000000";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.LED手机字幕));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // mode is static and outlives any single instance, so it is reset here to scrolling text
        // each time the screen is created.
        mode = 0;
        // Text size in sp and scrolling speed in pixels a frame; the defaults Led1Activity uses.
        seekbar1.setMin(20);
        seekbar1.setMax(300);
        seekbar1.setProgress(120);
        // With a minimum of 1, a speed of 0 can never be sent.
        seekbar2.setMin(1);
        seekbar2.setMax(50);
        seekbar2.setProgress(12);
        // Color.parseColor accepts only #RRGGBB or #AARRGGBB forms and throws on anything else, so
        // both colour fields must keep that format.
        wz1.setCardBackgroundColor(Color.parseColor(textColor));
        bj1.setCardBackgroundColor(Color.parseColor(backgroundColor));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toggle.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                // The listener also fires when a button is unchecked; only the checked event
                // changes mode, so a toggle with nothing checked keeps the last mode.
                if (isChecked) {
                    // indexOfChild turns the checked id into its position, so the first button
                    // gives 0 and the second 1; reordering the buttons in the layout changes which
                    // activity the fab opens.
                    mode = group.indexOfChild(group.findViewById(checkedId));
                    // Still text has no speed.
                    sd.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        wz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kind 0 makes showColorPicker read and set textColor.
                showColorPicker(0);
            }
        });
        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kind 1 makes showColorPicker read and set backgroundColor.
                showColorPicker(1);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed here, so a caption of only spaces passes this check.
                if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    textInputLayout.setError(getString(R.string.请输入文本内容));
                    textInputLayout.setErrorEnabled(true);
                    return;
                }
                // mode alone picks the target: 0 opens Led1Activity, anything else Led2Activity.
                Intent intent = new Intent(LedActivity.this, mode == 0 ? Led1Activity.class : Led2Activity.class);
                intent.putExtra("nr", textInputEditText.getText().toString());
                intent.putExtra("wzys", textColor);
                intent.putExtra("bjys", backgroundColor);
                // The seekbar values fall within their ranges, dx in 20 to 300 and sd in 1 to 50;
                // sd is sent even for still text, whose speed card is hidden.
                intent.putExtra("dx", seekbar1.getProgress());
                intent.putExtra("sd", seekbar2.getProgress());
                startActivity(intent);
            }
        });
    }

    /**
     * kind 0 picks the text colour, 1 the background; ColorDialogListener stores the choice.
     */
    public void showColorPicker(int kind) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle(getString(kind == 0 ? R.string.文字颜色 : R.string.背景颜色));
        // The wheel opens on the colour currently stored for this kind, so reopening it shows the
        // last choice.
        builder.initialColor(Color.parseColor(kind == 0 ? textColor : backgroundColor));
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // The listener receives kind so it knows which of the two colour fields the picked colour
        // belongs to.
        builder.setPositiveButton(getString(R.string.确定), new ColorDialogListener(this, kind));
        builder.setNegativeButton(getString(R.string.取消), DialogClickListener.ledListener);
        builder.showColorEdit(true);
        builder.showAlphaSlider(false);
        builder.build().show();
    }
}
