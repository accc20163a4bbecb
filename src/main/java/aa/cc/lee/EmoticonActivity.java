/*
 * Shows picture results in a scrolling list and saves or shares them. onCreate inflates the
 * layout, binds views through ButterKnife, styles the system bars, and hands the back arrow and
 * fab to EmoticonSearchClickListener and the load-more gesture to DispatchCallback, all of which
 * get this activity. EmoticonItemHolder draws one card per map from its "path" entry and passes
 * card clicks to ItemClickListener. fetchImage and loadCachedFile block until Glide has a cached
 * copy, which saveImage then copies to its target.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.BitmapLoader;
import app.listeners.DispatchCallback;
import app.listeners.EmoticonSearchClickListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import com.gyf.immersionbar.ImmersionBar;

import com.bumptech.glide.request.FutureTarget;

public class EmoticonActivity extends AppCompatActivity {

    public static final int ZERO = 0;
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
    @BindView(R.id.srl)
    public SmartRefreshLayout srl;
    public int page = ZERO;
    public String tempPath = null;
    public String selectedPath = null;
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> filteredItems = new ArrayList<>();
    // The search results and the state the listeners keep here: the listed results, the page
    // just fetched, the offset of the next request, and the saved and shared picture files
    // (filePath is the last shared one, deleted before the next share).
    public ArrayList<HashMap<String, Object>> emoticons = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> newEmoticons = new ArrayList<>();
    public int pageStart = ZERO;
    public String savePath;
    public String sharePath;
    public String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it;
        // until bind runs, all the view fields are null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        ButterKnife.bind(this);
        // ImmersionBar applies the settings collected here only when init() is called, so init
        // stays last.
        ImmersionBar config = ImmersionBar.with(this);
        config.fitsSystemWindows(true);
        config.statusBarColor(R.color.appbarColor);
        config.navigationBarColor(R.color.backgroundColor);
        config.statusBarDarkFont(true);
        config.init();
        toolbar.setTitle(getString(R.string.表情包搜索));
        // setSupportActionBar must come first: getSupportActionBar returns null while no action
        // bar is set, and the two calls below would throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The same listener class handles the back arrow and the fab; its second argument, 0 here
        // and 1 for the fab, tells the two apart.
        toolbar.setNavigationOnClickListener(new EmoticonSearchClickListener(this, 0));
        // Lets up to 9999 scrolled-off rows stay cached instead of being rebound, so their
        // pictures are not reloaded, at the cost of memory growing with the list.
        rv.setItemViewCacheSize(9999);
        textInputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any error shown under the field is cleared as soon as the text starts to change.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fab.setOnClickListener(new EmoticonSearchClickListener(this, 1));
        // Pulling up at the end of the list is handed to DispatchCallback.
        srl.setOnLoadMoreListener(new DispatchCallback(this));
    }

    /**
     * Copies path to to byte for byte when path exists; if it does not, nothing is written and no
     * error is raised. Any exception is printed and swallowed, so callers cannot tell a failed
     * copy.
     */
    public void copyFile(String path, String to) {
        try {
            File oldFile = new File(path);
            if (oldFile.exists()) {
                InputStream inputStream = new FileInputStream(path);
                FileOutputStream outputStream = new FileOutputStream(to);
                byte[] buffer = new byte[1444];
                int totalBytes = ZERO;
                int byteStream;
                // read returns -1 at end of file. For a 3000-byte file the loop reads 1444, 1444
                // and 112 bytes, printing running totals 1444, 2888 and 3000.
                while ((byteStream = inputStream.read(buffer)) != -1) {
                    totalBytes = totalBytes + byteStream;
                    System.out.println(totalBytes);
                    outputStream.write(buffer, ZERO, byteStream);
                }
                inputStream.close();
                outputStream.close();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads url through Glide's cache and returns the cached file's path, or null when the
     * download fails. Blocks, so it runs off the UI thread (SaveImageTask, EmoticonShareRunnable).
     */
    public static String fetchImage(EmoticonActivity activity, String url) {
        FutureTarget<File> target = Glide.with(activity).downloadOnly().load(url).submit();
        try {
            // get() waits for the download; an interrupted or failed one yields null instead of a
            // path.
            return target.get().getAbsolutePath();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
    }

    /** Copies the fetched picture to path; a shared copy is remembered in filePath. */
    public void saveImage(String from, String path) {
        copyFile(from, path);
        // The copy happens first in every case; filePath changes only when the target equals
        // sharePath, so a save to savePath leaves it alone. A null path throws here.
        if (path.equals(sharePath)) {
            filePath = path;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the temporary file when the screen goes away; any exception from the
            // deletion is ignored.
            BitmapLoader.deleteFile(tempPath);
        } catch (Exception error) {}
    }

    /**
     * Adapter over the list given to its constructor; it keeps that reference, so later changes to
     * the list appear once the adapter is notified.
     */
    public class EmoticonItemHolder extends RecyclerView.Adapter {
        // The screen, under the names the listeners use.
        public final EmoticonActivity activity = EmoticonActivity.this;
        public final EmoticonActivity owner = EmoticonActivity.this;
        public final EmoticonActivity outer = EmoticonActivity.this;
        public ArrayList<HashMap<String, Object>> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup Parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) Parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating without a parent drops the layout's own root parameters, so full width and
            // wrapped height are set explicitly next.
            View view = inflater.inflate(R.layout.item_bz1, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
            View _view = _holder.itemView;
            MaterialCardView cardview1 = (MaterialCardView) _view.findViewById(R.id.cardview1);
            ImageView tp1 = (ImageView) _view.findViewById(R.id.tp1);
            // Each row loads the item's "path" value appended to a fixed base address, showing a
            // tenth-size thumbnail first; Glide.with on the activity ties the load to its
            // lifecycle.
            Glide.with(EmoticonActivity.this)
            .load(new StringBuilder("https://image.dbbqb.com/")
            .append(items.get(_position).get("path")).toString())
            .thumbnail(0.1f)
            .centerCrop()
            .priority(Priority.IMMEDIATE)
            .into(tp1);
            // A new listener per bind carries this adapter and the row's position to the click
            // handling.
            cardview1.setOnClickListener(new ItemClickListener(this, _position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public EmoticonItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View view) {
                super(view);
            }
        }

    }

    /**
     * Same blocking download as fetchImage with the original size requested explicitly; on failure
     * the trace is printed and null returned.
     */
    public static String loadCachedFile(EmoticonActivity activity, String url) {
        // Integer.MIN_VALUE for both sides requests the original image size
        FutureTarget<File> future = Glide.with(activity).downloadOnly()
        .load(url)
        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        String cachePath = null;
        try {
            File cacheFile = future.get();
            cachePath = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return cachePath;
    }
}
