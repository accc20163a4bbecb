package app.ui.binding;

import aa.youhou.widget.FixVideoView;
import aa.youhou.widget.MarqueeTextView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Most fields are typed Object so two layouts with different view classes can share this holder.
 * Cast according to which constructor built the instance.
 */
public final class VideoPlayerBinding {

    public final Object playButton;
    public final Object rootFrame;
    public final Object progressBar;
    public final Object nextButton;
    public final Object seekBar;
    public final TextView durationText;
    public final TextView timeText;
    public final Object titleMarquee;
    public final Object overlay;
    public final Object videoView;
    public final RecyclerView playlist;
    public final Object closeButton;
    public final Object controls;

    /**
     * Names do not line up here: playButton holds nextButton, nextButton holds timeText, timeText
     * holds maxText, durationText holds closeButton and closeButton holds playButton.
     */
    public VideoPlayerBinding(RelativeLayout rootLayout, ProgressBar progressBar, RelativeLayout controls, ImageButton nextButton, SeekBar seekBar, RecyclerView playlist, ImageButton timeText, TextView maxText, MarqueeTextView titleMarquee, TextView closeButton, ImageButton playButton, View indicatorContainer, FixVideoView videoView) {
        this.rootFrame = rootLayout;
        this.progressBar = progressBar;
        this.controls = controls;
        this.playButton = nextButton;
        this.seekBar = seekBar;
        this.playlist = playlist;
        this.nextButton = timeText;
        this.timeText = maxText;
        this.titleMarquee = titleMarquee;
        this.durationText = closeButton;
        this.closeButton = playButton;
        this.overlay = indicatorContainer;
        this.videoView = videoView;
    }

    /**
     * In this constructor every field takes the argument of the same name.
     */
    public VideoPlayerBinding(FrameLayout rootFrame, ImageView controls, ImageView progressBar, ImageView playButton, RecyclerView playlist, TextView timeText, ImageView nextButton, LinearLayout closeButton, ImageView seekBar, ImageView titleMarquee, ImageView overlay, TextView durationText, TextView videoView) {
        this.rootFrame = rootFrame;
        this.controls = controls;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.playlist = playlist;
        this.timeText = timeText;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
        this.seekBar = seekBar;
        this.titleMarquee = titleMarquee;
        this.overlay = overlay;
        this.durationText = durationText;
        this.videoView = videoView;
    }
}
