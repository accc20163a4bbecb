/*
 * Sets up a screen for RC4 encryption, where the text and the key are typed into two fields.
 * RC4ClickListener does the work for the back arrow, both buttons and the copy card, using the
 * nested Rc4 cipher. Typing into either field clears that field's error. Rc4.encrypt returns raw
 * bytes, while decrypt takes hex text, strips the whitespace, turns each two digits into a byte
 * and decodes the result in a given charset. Both run the one crypt routine, since XORing with the
 * same keystream twice gives back the input.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.RC4ClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;

/**
 * RC4 encryption of GBK text to hex and back, with a key. The back arrow, both buttons and the
 * copy card share RC4ClickListener: 0 back, 1 decrypt, 2 encrypt, 3 copy.
 */
public class RC4Activity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    @BindView(R.id.textInputEditText1)
    public TextInputEditText textInputEditText1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rc4);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.RC4加解密));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new RC4ClickListener(this, 0));
        // Each field clears only its own layout's error, as soon as the user starts editing it.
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
        textInputEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout1.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        button1.setOnClickListener(new RC4ClickListener(this, 1));
        button2.setOnClickListener(new RC4ClickListener(this, 2));
        copy.setOnClickListener(new RC4ClickListener(this, 3));
    }

    /**
     * The RC4 stream cipher. The key is taken as the bytes of its text; encrypting and decrypting
     * are the same operation.
     */
    public static class Rc4 {
        public static byte[] encrypt(byte[] data, String key) {
            // The key becomes bytes in the platform default charset, just as decrypt does, so a
            // round trip on one device matches. An empty key gives key.length 0, and crypt's i %
            // key.length then throws ArithmeticException.
            return crypt(data, key.getBytes());
        }

        /**
         * hexData is the hex text encrypt's output is shown as; the decrypted bytes are read in
         * charset.
         */
        public static String decrypt(String hexData, String key, String charset) throws Exception {
            // Whitespace anywhere is dropped first, so "0a 1B\n2c" reads as 0A 1B 2C; hex digits
            // of either case parse.
            String hex = hexData.replaceAll("\\s", "");
            // An odd digit count leaves the last digit unread: a length of 5 gives 2 bytes.
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                // Base-16 parsing yields 0 to 255, and the byte cast stores values above 127 as
                // negatives, so "ff" becomes -1; a pair that is not hex throws
                // NumberFormatException out of decrypt.
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            // An unknown charset name makes new String throw UnsupportedEncodingException, which
            // is why decrypt declares Exception.
            return new String(crypt(data, key.getBytes()), charset);
        }

        private static byte[] crypt(byte[] data, byte[] key) {
            // box starts as the identity permutation 0 to 255 and is rebuilt from the key on every
            // call, so calls share no state.
            int[] box = new int[256];
            for (int i = 0; i < 256; i++) {
                box[i] = i;
            }
            // Key scheduling: mix the key into the permutation.
            for (int i = 0, j = 0; i < 256; i++) {
                // & 0xFF keeps j within 0 to 255 and turns a negative key byte into 0 to 255; a
                // key shorter than 256 bytes repeats. With key byte 'A' (65) at the first step, j
                // = (0 + 0 + 65) & 0xFF = 65, so box[0] and box[65] swap.
                j = (j + box[i] + (key[i % key.length] & 0xFF)) & 0xFF;
                int t = box[i];
                box[i] = box[j];
                box[j] = t;
            }
            byte[] out = new byte[data.length];
            // The output is as long as the input, and i and j carry over from byte to byte, so the
            // keystream depends on the position. With data byte 0x41 and keystream byte 0x2F, the
            // output is 0x6E, and 0x6E XOR 0x2F gives 0x41 back.
            for (int n = 0, i = 0, j = 0; n < data.length; n++) {
                i = (i + 1) & 0xFF;
                j = (j + box[i]) & 0xFF;
                int t = box[i];
                box[i] = box[j];
                box[j] = t;
                out[n] = (byte) (data[n] ^ box[(box[i] + box[j]) & 0xFF]);
            }
            return out;
        }
    }
}
