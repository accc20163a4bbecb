/*
 * Draws a batch of random whole numbers into list, which a single ItemAdapter in a three-column
 * grid reads directly, so every change to list is followed by notifyDataSetChanged. generate reads
 * both bounds through readBound, which marks a bad field and returns null. Only when both bounds
 * parse does it replace the list with seekbar1's count of new values. clearErrorOnEdit hides a
 * field's error as soon as it is edited again. The clear button empties the same list, with the
 * same fade a draw uses.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.listeners.ItemLongClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Random numbers: as many as seekbar1 says, each between the two typed bounds, both included.
 * button1 draws them, button2 clears the list; a long press on a number copies it.
 */
public class RandomActivity extends AppCompatActivity {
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
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Shared with the adapter by reference; each item holds its value as a string under "key".
     */
    public final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * One generator, reused for every draw.
     */
    public final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.随机数生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        clearErrorOnEdit(textInputEditText1, textInputLayout1);
        clearErrorOnEdit(textInputEditText2, textInputLayout2);
        // 1 to 100 numbers a draw.
        seekbar1.setMin(1);
        seekbar1.setMax(100);
        seekbar1.setProgress(1);
        // Three numbers per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(new ItemAdapter(list));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generate();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionManager.beginDelayedTransition(root, new Fade());
                // The list is cleared inside the transition just begun, so the grid fades out.
                list.clear();
                rv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Static and given the pair explicitly, so the same code serves both bound fields.
     */
    public static void clearErrorOnEdit(TextInputEditText editText, final TextInputLayout layout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit turns the error off before the new text lands; readBound turns it on
                // again at the next failed draw.
                layout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the bounds (either order) and fills the list with new numbers; a bound that is not a
     * whole number shows an error on its field.
     */
    public void generate() {
        Long min = readBound(textInputEditText1, textInputLayout1);
        Long max = readBound(textInputEditText2, textInputLayout2);
        // Both bounds are read before this check, so a bad value in each field shows both errors
        // at once.
        if (min == null || max == null) {
            return;
        }
        // The bounds may be typed either way round: 9 and 3 give low 3 and span 9 - 3 + 1 = 7, so
        // the values run from 3 to 9.
        long low = Math.min(min, max);
        long span = Math.max(min, max) - low + 1;
        // The old numbers are dropped only after both bounds are valid, so a failed draw keeps the
        // previous list.
        list.clear();
        for (int i = 0; i < seekbar1.getProgress(); i++) {
            // nextDouble lies in [0, 1), so floor(r * span) runs from 0 to span - 1 and value
            // stays between the bounds inclusive. With low 3 and span 7, r = 0.999 gives
            // floor(6.993) = 6 and value 9, while r = 0 gives 3.
            long value = low + (long) Math.floor(random.nextDouble() * span);
            HashMap<String, Object> item = new HashMap<>();
            item.put("key", String.valueOf(value));
            list.add(item);
        }
        TransitionManager.beginDelayedTransition(root, new Fade());
        rv.getAdapter().notifyDataSetChanged();
    }

    public Long readBound(TextInputEditText editText, TextInputLayout layout) {
        // Surrounding spaces are trimmed, so " 42 " parses as 42; "4.5", "abc" and an empty field
        // all fall through to the error.
        String text = editText.getText().toString().trim();
        try {
            if (!TextUtils.isEmpty(text)) {
                // A leading minus is accepted, so negative bounds work; a number outside the long
                // range throws and is reported like any other bad input.
                return Long.parseLong(text);
            }
        } catch (NumberFormatException e) {
        }
        // Reached for empty text and for parse failures alike.
        layout.setError(getString(R.string.请输入正确的数字));
        layout.setErrorEnabled(true);
        return null;
    }

    /**
     * One card per number; a long press copies its "key".
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        /**
         * The activity's own list, not a copy.
         */
        public final ArrayList<HashMap<String, Object>> list;
        public final RandomActivity activity = RandomActivity.this;

        public ItemAdapter(ArrayList<HashMap<String, Object>> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            textview1.setText(String.valueOf(list.get(position).get("key")));
            // Built on every bind with this adapter and the row position, so a recycled card
            // points at its current row.
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
