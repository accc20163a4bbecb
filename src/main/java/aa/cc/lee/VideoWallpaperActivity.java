package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.listeners.VideoWallpaperClickListener;
import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Video live wallpaper: button1 picks a video (path in lj), button2 stores it under "path" and
 * opens the system live-wallpaper chooser for one of the two wallpaper services
 * (VideoWallpaperClickListener). toggle chooses whether the wallpaper plays the sound ("voice").
 */
public class VideoWallpaperActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.lj)
    public TextView lj;
    @BindView(R.id.toggle)
    public MaterialButtonToggleGroup toggle;

    public final Intent videoPickIntent = new Intent(Intent.ACTION_PICK).setType("video/*");
    /** Empty until a video is picked; the listener refuses to go on while it is empty. */
    public String videoPath = "";
    /** Shared with the wallpaper services: "path", "service" and "voice". */
    public SharedPreferences preferences;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = AppUtils.getFilePathFromUri(this, data.getData());
            if (path != null) {
                videoPath = path;
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                card.setVisibility(View.VISIBLE);
                lj.setText(videoPath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wallpaper);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.桌面视频壁纸));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        preferences = getSharedPreferences("video_wallpaper", MODE_PRIVATE);
        // 0 back, 1 pick, 2 set as wallpaper.
        toolbar.setNavigationOnClickListener(new VideoWallpaperClickListener(this, 0));
        button1.setOnClickListener(new VideoWallpaperClickListener(this, 1));
        button2.setOnClickListener(new VideoWallpaperClickListener(this, 2));
        // First button of the group: with sound; any other: muted.
        toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                boolean voice = group.getChildCount() > 0 && group.getChildAt(0).getId() == checkedId;
                preferences.edit().putBoolean("voice", voice).apply();
            }
        });
    }
}
