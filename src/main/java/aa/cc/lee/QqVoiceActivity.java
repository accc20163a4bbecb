/*
 * Lists the voice files kept in one folder under the storage root and hands each of them, by
 * position, to ItemClickListener and ItemLongClickListener through the adapter. refresh rebuilds
 * voiceList from the folder and gives rv a new adapter, so changes to the folder only show once it
 * is called. onResume shows the bound number and a card for each access still missing: the
 * floating-window permission and, on API 30 and later, the Android/data tree. onActivityResult
 * keeps that tree grant across restarts. All six toolbar and button actions go through
 * QqVoiceClickListener, told apart by number.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BitmapLoader;
import app.dialog.DataFolderAccess;
import app.listeners.ItemClickListener;
import app.listeners.ItemLongClickListener;
import app.listeners.QqVoiceClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;

import common.DocumentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * QQ voice changer: the voice files kept in /A乐可/QQ语音/ are listed in rv; a tap copies the
 * chosen one over the newest voice message QQ recorded (ItemClickListener kind 12), a long press
 * offers deletion. qx asks for the floating-window permission, qx1 for access to Android/data
 * (Android 11+), qqzh binds the QQ number, fab shows the floating voice panel.
 */
public class QqVoiceActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.qx_card)
    public MaterialCardView qx_card;
    @BindView(R.id.qx)
    public MaterialButton qx;
    @BindView(R.id.qx_card1)
    public MaterialCardView qx_card1;
    @BindView(R.id.qx1)
    public MaterialButton qx1;
    @BindView(R.id.qx_card2)
    public MaterialCardView qx_card2;
    @BindView(R.id.qx2)
    public MaterialButton qx2;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.qqzh)
    public TextView qqzh;

    /** Read by DialogShowListener for the class initialisation only. */
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    /**
     * Passed to DataFolderAccess and compared in onActivityResult, so both places see the same
     * code.
     */
    public static final int DATA_REQUEST_CODE = 11;

    /**
     * This is a special permission granted from a system settings screen rather than a runtime
     * dialog, which is why onResume checks it again every time the screen returns.
     */
    public final String[] permissions = {"android.permission.SYSTEM_ALERT_WINDOW"};
    /** "qq": the bound QQ number, "无" while none is bound. */
    public SharedPreferences preferences;
    public SharedPreferences prefs; // the same store, under the name ItemClickListener uses
    public DataFolderAccess dataFolderAccess;
    public DocumentHelper documentHelper;
    public boolean isFloatShowing;
    /**
     * Filled by refresh in name order.
     */
    public List<File> voiceFiles = new ArrayList<>();
    /**
     * One map per file, keyed "name"; the adapter keeps this same instance, so refresh clears and
     * refills it rather than replacing it.
     */
    public ArrayList<HashMap<String, Object>> voiceList = new ArrayList<>();
    /**
     * Holds the last map refresh built; each file gets a fresh map, so no two entries share one.
     */
    public HashMap<String, Object> voiceMap = new HashMap<>();

    /** Files of a folder, sorted by name; empty when the folder cannot be read. */
    public static List<File> getFiles(String path) {
        // listFiles returns null when the path is missing or is not a readable directory, hence
        // the empty list.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        // File sorts by its path name, so within one folder this is name order; the result is
        // copied into an ArrayList so callers can also add or remove entries.
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    /** Files of a folder, newest first (QQ's latest recording comes first). */
    public static List<File> getFileList(String path) {
        List<File> files = getFiles(path);
        // Comparing b to a gives descending times: files modified at 300 and 100 come out with 300
        // first. Long.compare also avoids the overflow that subtracting two longs and casting to
        // int could cause.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_voice);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.QQ变音));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        preferences = prefs = getSharedPreferences("qq_voice", MODE_PRIVATE);
        // Built with DATA_REQUEST_CODE, the same code onActivityResult checks for.
        dataFolderAccess = new DataFolderAccess(this, DATA_REQUEST_CODE);
        documentHelper = new DocumentHelper(this);
        // 0 back, 1 floating-window permission, 2 Android/data access, 3 bind QQ, 4 floating panel,
        // 5 close the panel.
        toolbar.setNavigationOnClickListener(new QqVoiceClickListener(this, 0));
        qx.setOnClickListener(new QqVoiceClickListener(this, 1));
        qx1.setOnClickListener(new QqVoiceClickListener(this, 2));
        qqzh.setOnClickListener(new QqVoiceClickListener(this, 3));
        fab.setOnClickListener(new QqVoiceClickListener(this, 4));
        qx2.setOnClickListener(new QqVoiceClickListener(this, 5));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Created on first use so the list starts empty; if creation fails, getFiles still returns
        // an empty list.
        File folder = new File(BitmapLoader.getRootPath().concat("/A乐可/QQ语音/"));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Called after the layout manager is set, so the first adapter has something to lay it
        // out.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a number bound meanwhile shows at once; "无" is shown while the
        // key is absent.
        qqzh.setText(preferences.getString("qq", "无"));
        // A card stays visible while its permission is still missing.
        qx_card.setVisibility(XXPermissions.isGranted(this, permissions) ? View.GONE : View.VISIBLE);
        // The data-folder card only shows on API 30 (R) or later, and only while DataFolderAccess
        // reports no grant; below that it is always hidden.
        qx_card1.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !dataFolderAccess.isGranted() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a uri is ignored, because the permission is taken on that uri.
        if (requestCode == DATA_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Keeps the granted Android/data tree across restarts.
            getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /** Lists the voice folder again. */
    public void refresh() {
        // Uses getFiles' name order, not getFileList's newest-first order, so row positions follow
        // the file names.
        voiceFiles = getFiles(BitmapLoader.getRootPath().concat("/A乐可/QQ语音/"));
        voiceList.clear();
        for (File file : voiceFiles) {
            voiceMap = new HashMap<>();
            voiceMap.put("name", file.toString());
            voiceList.add(voiceMap);
        }
        // A new adapter is set each time instead of notifying the old one; the positions the
        // listeners receive index into voiceList as it now stands.
        rv.setAdapter(new QqVoiceItemHolder(voiceList));
    }

    /** Voice files; "name" holds the full path. */
    public class QqVoiceItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final QqVoiceActivity owner = QqVoiceActivity.this;
        // The same screen and list under the names ClickDispatcher and the save callbacks use.
        public final QqVoiceActivity activity = QqVoiceActivity.this;
        /**
         * The caller's list itself, not a copy.
         */
        public final ArrayList<HashMap<String, Object>> items;

        public QqVoiceItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous ViewHolder is enough, because each bind looks the button up again
            // by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MaterialButton button = holder.itemView.findViewById(R.id.button1);
            // Shows only the last part of the stored full path, so "/x/y/a.amr" appears as
            // "a.amr".
            button.setText(new File(String.valueOf(items.get(position).get("name"))).getName());
            // New listeners are made on every bind with this adapter and the position, so a
            // recycled row always refers to its current entry.
            button.setOnClickListener(new ItemClickListener(this, position));
            button.setOnLongClickListener(new ItemLongClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
