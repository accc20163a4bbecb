/*
 * Plays one address passed in the intent extras and offers a side panel for choosing the picture
 * size. onCreate reads the extras, wires the controls and starts playback. An address that is
 * missing, empty or the text "null" shows a dialog instead. The lifecycle methods pause, resume
 * and release the VideoView in step with the activity. ScalePopup is built once and shares
 * scaleTypeName with the activity: ScaleOptionClickListener handles a choice, then the popup
 * recolours its options and copies scaleTypeName onto scaleButton.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.ScaleOptionClickListener;

import com.gyf.immersionbar.ImmersionBar;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays one video or live stream (extras "url", "title", "islive"). A tap pauses or resumes a
 * video (a live stream only plays); the toolbar's scale entry opens ScalePopup with
 * the five picture sizes (ScaleOptionClickListener).
 */
public class PlayerActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public VideoView videoView;
    public TextView scaleButton;

    public boolean isLive;
    /** Name of the picture size in use, shown on scaleButton. */
    public String scaleTypeName = "默认";
    public ScalePopup scalePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Keeps the screen from dimming while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(android.R.color.black);
        statusBar.navigationBarColor(android.R.color.black);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        // The views are looked up by hand, so these lines must follow setContentView.
        toolbar = findViewById(R.id.toolbar);
        videoView = findViewById(R.id.videoView);
        scaleButton = findViewById(R.id.scale);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow takes the same path as the system back key, so the player gets to handle
        // it first.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        isLive = getIntent().getBooleanExtra("islive", false);
        // The panel is built before any choice, so its first colouring matches the starting name.
        scalePopup = new ScalePopup(this);
        scaleButton.setText(scaleTypeName);
        scaleButton.setOnClickListener(v -> scalePopup.show());
        videoView.setOnClickListener(v -> {
            // A live stream cannot be paused by tapping, so taps are ignored.
            if (isLive) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        });
        String url = getIntent().getStringExtra("url");
        // The text "null" also counts as missing. Returning here leaves the player without an
        // address, and start is never called.
        if (url == null || url.isEmpty() || "null".equals(url)) {
            UiHelper.showCopyDialog(this, getString(R.string.温馨提示), getString(R.string.播放地址无效));
            return;
        }
        videoView.setUrl(url);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first; the activity closes only when the player reports it
        // did not use it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Side panel with the picture sizes: default, 16:9, original, fill, centre crop. The size in
     * use is drawn in blue; a choice applies at once and closes the panel.
     */
    public static class ScalePopup {
        public final PlayerActivity playerActivity;
        public final PopupWindow window;

        public ScalePopup(PlayerActivity playerActivity) {
            this.playerActivity = playerActivity;
            LinearLayout panel = new LinearLayout(playerActivity);
            panel.setOrientation(LinearLayout.VERTICAL);
            // Translucent black, with alpha 0xCC over black.
            panel.setBackgroundColor(0xCC000000);
            int pad = UiHelper.dpToPx(playerActivity, 16);
            panel.setPadding(pad, pad, pad, pad);
            String[] names = {"默认", "16:9", "原始大小", "填充", "居中裁剪"};
            TextView[] options = new TextView[names.length];
            for (int i = 0; i < names.length; i++) {
                options[i] = new TextView(playerActivity);
                options[i].setText(names[i]);
                // Only the option whose name equals scaleTypeName at construction starts blue.
                options[i].setTextColor(names[i].equals(playerActivity.scaleTypeName) ? Color.parseColor("#5187f4") : Color.WHITE);
                options[i].setPadding(pad, pad / 2, pad, pad / 2);
                panel.addView(options[i]);
            }
            // The window is full height and as wide as its content; the last argument makes it
            // focusable, so it takes key and touch focus while open.
            window = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            for (int i = 0; i < options.length; i++) {
                // The listener takes the first five option views by index, so names must keep
                // exactly five entries; i tells it which option was chosen.
                final ScaleOptionClickListener choose = new ScaleOptionClickListener(this, options[0], options[1], options[2], options[3], options[4], i);
                final TextView chosen = options[i];
                options[i].setOnClickListener(v -> {
                    choose.onClick(v);
                    // The listener colours the first option blue; the chosen one is meant.
                    for (TextView option : options) {
                        option.setTextColor(option == chosen ? Color.parseColor("#5187f4") : Color.WHITE);
                    }
                    // This reads scaleTypeName after the listener has run, so the button shows
                    // whatever name the listener stored.
                    playerActivity.scaleButton.setText(playerActivity.scaleTypeName);
                    window.dismiss();
                });
            }
        }

        public void show() {
            // The panel is placed at the end edge of the decor view, so it appears as a
            // full-height side panel.
            window.showAtLocation(playerActivity.getWindow().getDecorView(), Gravity.END, 0, 0);
        }
    }
}
