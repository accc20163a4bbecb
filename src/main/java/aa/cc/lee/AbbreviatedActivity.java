/*
 * Screen for looking up abbreviations. onCreate binds the views through ButterKnife, colors the
 * status and navigation bars, and installs the toolbar as the action bar. It hands both the
 * toolbar's back button and the fab to AbbreviationClickListener, which tells them apart by kind 0
 * or 1. Typing hides any error on the input layout. The row and rows fields are public so that
 * code outside the activity can fill them and pass rows to ItemAdapter. ItemAdapter shows each
 * map's "key" value on a card.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AbbreviationClickListener;
import app.listeners.ItemLongClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up what a letter abbreviation may stand for. The fab sends the text
 * (AbbreviationClickListener), AbbreviatedResultCallback fills rows with one map per meaning under
 * "key", and a long press on one copies it.
 */
public class AbbreviatedActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /** The entry being filled by the callback. */
    public HashMap<String, Object> row = new HashMap<>();
    /** The shown meanings. */
    public ArrayList<HashMap<String, Object>> rows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abbreviated);
        // bind must follow setContentView, because the binder looks up every id in the inflated
        // layout and throws if any required view is missing.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        // The settings above are only recorded on statusBarConfig. init applies them together, so
        // any setting made after it would not take effect.
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.缩写查询));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's action bar only because setSupportActionBar
        // ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new AbbreviationClickListener(this, 0));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the error in beforeTextChanged hides it at the first edit, before the
                // new text arrives. The other two callbacks do nothing.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fab.setOnClickListener(new AbbreviationClickListener(this, 1));
    }

    /**
     * One card per meaning; a long press copies its "key".
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> list;
        public final AbbreviatedActivity activity = AbbreviatedActivity.this;

        public ItemAdapter(ArrayList<HashMap<String, Object>> list) {
            // The list is kept by reference, so rows added to the caller's list later appear once
            // the adapter is notified.
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself. Passing
            // parent still lets the card's layout params come from it.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            // String.valueOf turns a missing or null "key" into the text "null" rather than
            // throwing.
            textview1.setText(String.valueOf(list.get(position).get("key")));
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position. This way a recycled card acts on the row it now shows.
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
