/*
 * Morse screen in two parts: the activity wires its controls to MorseCodeClickListener instances,
 * and MorseCodec holds the lookup tables. The codec builds a character-to-code map and its reverse
 * from two parallel constants. encode walks words, then characters; decode splits on '/' for words
 * and on whitespace for letters. encode upper-cases its input and decode lower-cases its output,
 * so "Hi there" comes back as "hi there".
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

import app.listeners.MorseCodeClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

/**
 * Text to Morse code and back. The back arrow, both buttons and the copy card share
 * MorseCodeClickListener: 0 back, 1 encode, 2 decode, 3 copy.
 */
public class MorseCodeActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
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
        setContentView(R.layout.activity_morse_code);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.摩斯电码));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The number given to each listener picks the action of the control it is attached to.
        toolbar.setNavigationOnClickListener(new MorseCodeClickListener(this, 0));
        // The error on textInputLayout is hidden before each edit, so it disappears with the first
        // keystroke.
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
        button1.setOnClickListener(new MorseCodeClickListener(this, 1));
        button2.setOnClickListener(new MorseCodeClickListener(this, 2));
        copy.setOnClickListener(new MorseCodeClickListener(this, 3));
    }

    /**
     * International Morse code. Letters are written with '.' and '-', separated by one space;
     * words are separated by " / ". Characters with no code are kept as they are.
     */
    public static class MorseCodec {
        /**
         * CHARS and CODES are parallel: the character at index i has the code at index i, and both
         * hold 54 entries. The constructor loop indexes CHARS by CODES.length, so a new symbol
         * must be appended to both at the same position.
         */
        private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
        private static final String[] CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...",
            "---...", "-.-.-.", "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."
        };
        private final HashMap<Character, String> encodeMap = new HashMap<>();
        private final HashMap<String, Character> decodeMap = new HashMap<>();

        /**
         * Both maps are filled once per instance, and encode and decode only read them afterwards.
         */
        public MorseCodec() {
            for (int i = 0; i < CODES.length; i++) {
                encodeMap.put(CHARS.charAt(i), CODES[i]);
                decodeMap.put(CODES[i], CHARS.charAt(i));
            }
        }

        public String encode(String text) {
            StringBuilder out = new StringBuilder();
            // Trimming first stops split from producing a leading empty word; empty input still
            // gives one empty word and so an empty result. Letters get single spaces and words get
            // " / ", so "SOS hi" becomes "... --- ... / .... ..".
            String[] words = text.trim().toUpperCase().split("\\s+");
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    out.append(" / ");
                }
                for (int i = 0; i < words[w].length(); i++) {
                    if (i > 0) {
                        out.append(' ');
                    }
                    char c = words[w].charAt(i);
                    String code = encodeMap.get(c);
                    // A character with no code, such as '#', is written as itself, and decode
                    // passes it back unchanged because it is not in decodeMap.
                    out.append(code != null ? code : String.valueOf(c));
                }
            }
            return out.toString();
        }

        /**
         * Also reads the common variants: '·' or '*' for dots, '_' or '—' for dashes.
         */
        public String decode(String code) {
            StringBuilder out = new StringBuilder();
            // The variant marks are converted before splitting, so the lookups see only '.' and
            // '-'. The split absorbs spaces around each '/', so "... / ---" and ".../---" both
            // give two words.
            String[] words = code.trim().replace('·', '.').replace('*', '.').replace('—', '-').replace('_', '-').split("\\s*/\\s*");
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    out.append(' ');
                }
                for (String letter : words[w].trim().split("\\s+")) {
                    // An empty word, as from "...//---", splits into one empty string that is
                    // skipped. The space before that word is still written, so the result is "s
                    // o" with two spaces.
                    if (letter.isEmpty()) {
                        continue;
                    }
                    Character c = decodeMap.get(letter);
                    out.append(c != null ? c.toString() : letter);
                }
            }
            // Lower-casing covers the whole result, including unknown pieces that were passed
            // through unchanged.
            return out.toString().toLowerCase();
        }
    }
}
