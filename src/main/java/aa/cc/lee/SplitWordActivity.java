/*
 * Sets up a screen with a text input, an extended floating action button and a copy card, and
 * makes sure a SQLite file named chaizi.db exists at the root of external storage. On create it
 * binds the views, styles the system bars and copies the database out of the assets when needed.
 * It then hands the toolbar, button and card clicks to SplitWordClickListener with modes 0, 1 and
 * 2. SQLiteDAOImpl and DatabaseHelper point at that same copied file.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PreferenceWriter;
import app.listeners.SplitWordClickListener;

import aa.leke.zz.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.gyf.immersionbar.ImmersionBar;

public class SplitWordActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind through SplitWordActivity_ViewBinding, which assigns these public
     * fields directly. They are null until onCreate binds them.
     */
    @BindView(R.id.root) public ViewGroup root;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.textInputLayout) public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText) public TextInputEditText textInputEditText;
    @BindView(R.id.fab) public ExtendedFloatingActionButton fab;
    @BindView(R.id.textView) public AutoCompleteTextView textView;
    @BindView(R.id.card) public MaterialCardView card;
    @BindView(R.id.copy) public MaterialCardView copy;
    /**
     * settings is the "data" preferences file opened in mode 0 (private), and it holds the
     * notIsFirstRun flag.
     */
    public SharedPreferences settings;
    public SharedPreferences defaultPrefs;

    /**
     * Computed once when the class loads. It ends with a slash, so file names are appended
     * directly; a root of /storage/emulated/0 gives /storage/emulated/0/chaizi.db.
     */
    public static final String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_word);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. The toolbar calls below depend on it.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.拆偏旁));
        // setSupportActionBar must come before getSupportActionBar, which otherwise returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The listener receives the activity and an integer. The values 0, 1 and 2 tell apart the
        // toolbar navigation, the button and the copy card.
        toolbar.setNavigationOnClickListener(new SplitWordClickListener(this, 0));
        settings = getSharedPreferences("data", 0);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Copies when the flag is unset or the file is gone. A first launch copies, and so does a
        // later launch where the flag is true but the file was deleted or never written.
        if (!settings.getBoolean("notIsFirstRun", false)
                || !new File(new StringBuilder().append(sdcardPath).append("chaizi.db").toString()).exists()) {
            final String outPath = sdcardPath;
            File dir = new File(outPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(outPath + "chaizi.db");
            copyDatabase("chaizi.db", file);
            // The flag is written even if the copy failed. The existence check above is what
            // brings a retry on the next start.
            PreferenceWriter.saveBoolean(settings, "notIsFirstRun", true);
        }
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears any error shown on the input layout as soon as the user starts editing
                // the text.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        fab.setOnClickListener(new SplitWordClickListener(this, 1));
        copy.setOnClickListener(new SplitWordClickListener(this, 2));
    }

    // Copies the bundled database from the assets to external storage. A failed copy leaves no
    // file behind, so the next start copies it again.
    private void copyDatabase(String dbfile, File file) {
        AssetManager assetManager = this.getAssets();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            // If opening the asset fails, both streams are still null and the finally block skips
            // them. If creating the output fails, only the input gets closed.
            bis = new BufferedInputStream(assetManager.open(dbfile));
            bos = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            byte[] buffer = new byte[1024];
            // read returns the count of bytes filled, at most 1024, or -1 at the end of the asset.
            // Writing only len bytes keeps a short final chunk from being padded.
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input does not stop
            // the output from being closed.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Holds a DatabaseHelper for the copied chaizi.db, version 1. Building it does not open the
     * file; SQLiteOpenHelper opens it only on the first request for a database.
     */
    public static class SQLiteDAOImpl {
        public SplitWordActivity.DatabaseHelper helper;

        public SQLiteDAOImpl(Context context) {
            this.helper = new SplitWordActivity.DatabaseHelper(context, new StringBuilder().append(sdcardPath).append("chaizi.db").toString(), null, 1);
        }
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            // The cursorFactory argument is not forwarded. The superclass receives null and uses
            // its default cursors.
            super(context, name, null, version);
        }

        /**
         * Both callbacks are empty, so the helper creates and alters no tables. The schema has to
         * come from the copied file.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        }
    }
}
