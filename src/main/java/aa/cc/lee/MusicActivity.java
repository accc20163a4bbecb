/*
 * Music search screen that also holds the shared state of its player dialog. query checks the
 * text, shows the loading dialog and sends a GET to SERVICE_URL with the URL-encoded text, with
 * MusicResultCallback as the handler. MusicItemHolder turns a song list into cards whose clicks go
 * to ItemClickListener. The player parts live on this activity so the callbacks can reach them:
 * songInfo, one mediaPlayer reused for every song, seekBar and lrcView. Once posted,
 * progressRunnable reposts itself on the main-thread handler every 500 ms until onDestroy removes
 * it.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.listeners.ItemClickListener;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import me.wcy.lrcview.LrcView;

/**
 * Music search: the fab searches the typed text and MusicResultCallback lists the songs ("abslist"
 * entries with "NAME", "ARTIST" and "MUSICRID"). Tapping one opens the player dialog
 * (ItemClickListener): song info (SongInfoCallback), lyrics (LyricCallback), playing in
 * mediaPlayer with seekBar and lrcView kept in step by progressRunnable, and download.
 */
public class MusicActivity extends AppCompatActivity {
    /**
     * The address of the search service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded typed text
     * with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://music.example/api/music_search?key=";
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
    /** The whole search reply. */
    public HashMap<String, Object> reply = new HashMap<>();
    /** The songs of the reply. */
    public ArrayList<HashMap<String, Object>> songs = new ArrayList<>();
    /** The song being played; its "url" is the one downloaded. */
    public HashMap<String, Object> songInfo = new HashMap<>();
    /**
     * One player serves the whole activity: MusicPlayCallback resets and reuses it for each song,
     * and onDestroy releases it, after which it must not be used.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    /** Set from the open player dialog. */
    public SeekBar seekBar;
    /**
     * Like seekBar, this stays null until assigned; progressRunnable uses both only while
     * mediaPlayer is playing, and MusicSeekListener uses lrcView on every user drag.
     */
    public LrcView lrcView;
    /**
     * Bound to the main looper, so the runnable's view updates run on the UI thread whatever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the seek bar and the lyrics with the playing position, twice a second. */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // A paused or not-yet-started player leaves the bar and the lyrics where they are,
            // while the loop keeps running. The progress is set in the milliseconds that
            // getCurrentPosition returns.
            if (mediaPlayer.isPlaying()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                lrcView.updateTime(mediaPlayer.getCurrentPosition());
            }
            // Reposted every time, so once started the loop runs until removeCallbacks in
            // onDestroy; posting it a second time would run two loops side by side.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.音乐搜索器));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    public void query() {
        // The text is trimmed first, so input of only spaces counts as empty and shows the error
        // instead of sending a request.
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入歌曲名称));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // While UiHelper reports a VPN connection, nothing is sent and no loading dialog appears.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        try {
            // URLEncoder turns spaces into '+' and non-ASCII text into UTF-8 percent escapes, so
            // the typed name can follow the key= parameter directly.
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            // The callback is set before send(), so the reply always has a handler.
            h.callback = new MusicResultCallback(this);
            h.send();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The runnable is removed before release, so it cannot call isPlaying on a released
        // player.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * One card per song: its name, and the singer below.
     */
    public class MusicItemHolder extends RecyclerView.Adapter<MusicItemHolder.ViewHolder> {
        /**
         * The list is kept by reference, not copied, so changes made to it appear after a notify
         * call on this adapter.
         */
        public final ArrayList<HashMap<String, Object>> items;
        /**
         * owner and outer both refer to the enclosing activity: LyricCallback reaches lrcView
         * through owner, and MusicPlayCallback and MusicSeekListener reach the player through
         * outer.
         */
        public final MusicActivity owner = MusicActivity.this;
        public final MusicActivity outer = MusicActivity.this;

        public MusicItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            TextView textview2 = holder.itemView.findViewById(R.id.textview2);
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            textview1.setText(String.valueOf(items.get(position).get("NAME")));
            textview2.setText(String.valueOf(items.get(position).get("ARTIST")));
            textview2.setVisibility(View.VISIBLE);
            // A new listener is made on each bind with the current position, so a recycled card
            // reports the row it now shows.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
