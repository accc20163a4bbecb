/*
 * Keeps four fields showing one whole number in four bases. Each field has a watcher that calls
 * convert with its own index. convert parses that field in the base at the same index of RADIXES
 * and rewrites the other three, setting updating meanwhile so its own writes start no further
 * conversions. layouts, fields and RADIXES are parallel arrays and must stay in the same order.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.ActivityClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;

import java.math.BigInteger;

/**
 * Number base conversion: typing a whole number in any of the binary, octal, decimal and
 * hexadecimal fields fills the other three.
 */
public class ConversionActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    @BindView(R.id.textInputEditText1)
    public TextInputEditText textInputEditText1;
    @BindView(R.id.textInputLayout2)
    public TextInputLayout textInputLayout2;
    @BindView(R.id.textInputEditText2)
    public TextInputEditText textInputEditText2;
    @BindView(R.id.textInputLayout3)
    public TextInputLayout textInputLayout3;
    @BindView(R.id.textInputEditText3)
    public TextInputEditText textInputEditText3;
    @BindView(R.id.textInputLayout4)
    public TextInputLayout textInputLayout4;
    @BindView(R.id.textInputEditText4)
    public TextInputEditText textInputEditText4;
    /** The bases of fields 1 to 4, in order. */
    public static final int[] RADIXES = {2, 8, 10, 16};
    /**
     * Built in onCreate in the order 1 to 4, so index i here goes with RADIXES[i] and fields[i].
     */
    public TextInputLayout[] layouts;
    public TextInputEditText[] fields;
    /** Set while this screen writes into the fields, so those writes convert nothing. */
    public boolean updating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.进制转换));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        layouts = new TextInputLayout[]{textInputLayout1, textInputLayout2, textInputLayout3, textInputLayout4};
        fields = new TextInputEditText[]{textInputEditText1, textInputEditText2, textInputEditText3, textInputEditText4};
        for (int i = 0; i < fields.length; i++) {
            // A final copy of i for the anonymous watcher, so each watcher keeps the index of its
            // own field.
            final int index = i;
            fields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Without this check, each setText in convert would fire that field's watcher,
                    // which would convert again from its own field and rewrite the field being
                    // typed in.
                    if (!updating) {
                        convert(index);
                    }
                }
            });
        }
    }

    /**
     * Reads field index in its base and writes the value into the other fields. Text that is not
     * a number in that base shows an error and leaves the others as they are.
     */
    public void convert(int index) {
        // Trimmed, so surrounding spaces are accepted; BigInteger also takes a leading minus, so
        // -1010 in binary gives -12, -10 and -A.
        String text = fields[index].getText().toString().trim();
        // All errors are cleared first, so an error left on another field goes away once any field
        // converts.
        for (TextInputLayout layout : layouts) {
            layout.setErrorEnabled(false);
        }
        BigInteger value = null;
        // Empty text is not an error: value stays null and the other three fields are emptied.
        if (!text.isEmpty()) {
            try {
                // BigInteger has no size limit, so long input cannot overflow. Lower-case digits
                // parse too: "ff" in field 4 is 255 and is written as 11111111, 377 and 255.
                value = new BigInteger(text, RADIXES[index]);
            } catch (NumberFormatException e) {
                layouts[index].setError(getString(R.string.请输入正确的数字));
                layouts[index].setErrorEnabled(true);
                // Returns before updating is set, so the flag stays false and the other fields
                // keep their last values.
                return;
            }
        }
        updating = true;
        for (int i = 0; i < fields.length; i++) {
            if (i != index) {
                // toUpperCase only changes hex letters: 255 shows as FF in field 4.
                fields[i].setText(value == null ? "" : value.toString(RADIXES[i]).toUpperCase());
            }
        }
        // Cleared so the user's next edit converts again.
        updating = false;
    }
}
