/*
 * Shows a wheel of choices that the go button spins to a random slot, then reports the chosen
 * choice in an Alerter banner; the fab opens a dialog for editing the choices. The choices are
 * stored as one comma-joined string under "items" in the private preferences file "lucky".
 * splitItems parses both that stored string and the dialog's text, so both paths accept the same
 * separators. rotatePan.items is the shared state: the spin takes its index range from it, the
 * edit dialog fills its text from it, and a confirmed edit replaces it through setItems.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import aa.cc.lee.widget.LuckPanLayout;
import aa.cc.lee.widget.RotatePan;

import app.listeners.ErrorClearingTextWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.Random;

/**
 * Decision wheel: the go button spins the wheel to a random choice and shows it. The fab edits the
 * choices (separated by commas or spaces), which are kept in the preferences "lucky".
 */
public class LuckyWheelActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.luckPanLayout)
    public LuckPanLayout luckPanLayout;
    @BindView(R.id.rotatePan)
    public RotatePan rotatePan;
    @BindView(R.id.go)
    public ImageView go;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    public SharedPreferences prefs;
    /**
     * One generator serves the whole activity; each tap on go draws an index in [0, items.length).
     */
    public final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);
        // Sets dark status-bar icons over the app bar colour; fitsSystemWindows keeps the content
        // below the system bars.
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.做决定));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefs = getSharedPreferences("lucky", Context.MODE_PRIVATE);
        // When nothing has been saved, the default string splits into two choices; any saved value
        // passed the two-choice check in showEditDialog before it was stored.
        rotatePan.setItems(splitItems(prefs.getString("items", "是,否")));
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is drawn here, before the spin starts, and passed to startRotate. The
                // listener then receives a position and the item's text, and only that text goes
                // into the banner. With three items the drawn index is 0, 1 or 2.
                rotatePan.startRotate(random.nextInt(rotatePan.items.length), new RotatePan.OnSpinEndListener() {
                    @Override
                    public void onSpinEnd(int position, String item) {
                        Alerter dialog = Alerter.create(LuckyWheelActivity.this);
                        dialog.setTitle(R.string.做决定);
                        dialog.setText(item);
                        dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                        dialog.show();
                    }
                });
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
    }

    /**
     * The non-empty parts of text between commas (either width) and spaces.
     */
    public static String[] splitItems(String text) {
        // Any run of ASCII commas, full-width commas and whitespace counts as one separator, so
        // "a,，b  c" gives [a, b, c]. A leading separator makes split return an empty first part,
        // as ",a" gives ["", "a"]; the isEmpty check drops it. Empty or separator-only text gives
        // an empty array.
        ArrayList<String> items = new ArrayList<>();
        for (String part : text.split("[,，\\s]+")) {
            if (!part.isEmpty()) {
                items.add(part);
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * Edits the choices; at least two are needed.
     */
    public void showEditDialog() {
        final AlertDialog d = new MaterialAlertDialogBuilder(this).create();
        d.setTitle(getString(R.string.编辑选项));
        View view = View.inflate(this, R.layout.dialog_edit_tool, null);
        final TextInputEditText editText = view.findViewById(R.id.textInputEditText);
        final TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
        MaterialButton button1 = view.findViewById(R.id.button1);
        MaterialButton button2 = view.findViewById(R.id.button2);
        textInputLayout.setHint(getString(R.string.多个选项用逗号隔开));
        // The text is filled with the current choices joined by ASCII commas, the same form that
        // is saved, so confirming without edits stores the same list.
        editText.setText(TextUtils.join(",", rotatePan.items));
        // The watcher is given the same textInputLayout that receives the two-choice error below.
        editText.addTextChangedListener(new ErrorClearingTextWatcher(this, textInputLayout));
        button1.setText(R.string.取消);
        button1.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
        button2.setText(R.string.确定);
        button2.setBackgroundColor(getResources().getColor(R.color.zts));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = splitItems(editText.getText().toString());
                // With fewer than two parts the dialog stays open with an error and nothing is
                // saved. Duplicates are not removed, so "a, ,a" splits to [a, a] and passes.
                if (items.length < 2) {
                    textInputLayout.setError(getString(R.string.至少需要两个选项));
                    textInputLayout.setErrorEnabled(true);
                    return;
                }
                // The normalized comma-joined form is saved before the wheel is updated, so the
                // next launch reads back exactly these items; apply writes in the background.
                prefs.edit().putString("items", TextUtils.join(",", items)).apply();
                rotatePan.setItems(items);
                d.dismiss();
            }
        });
        d.setView(view);
        d.show();
        // The window attributes are changed after show(). The width is nine tenths of the screen
        // width, divided first in integer arithmetic, so a 1080-pixel screen gives 1080 / 10 * 9 =
        // 972.
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        d.getWindow().setAttributes(lp);
    }
}
