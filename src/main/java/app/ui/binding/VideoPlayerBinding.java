/*
 * Holds the views of two video layouts: an inline player built through the first constructor, and
 * the fullscreen video_h5_expand layout built through bind. Most shared fields are Object, so one
 * type covers both forms and readers cast according to the form. bind looks up twelve views by id
 * and routes them through the second constructor into the shared fields. It then copies each into
 * a typed field named after its id; those typed fields stay null for instances made with the first
 * constructor.
 */
package app.ui.binding;

import aa.leke.zz.R;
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

    // The names FullscreenHolder reads on the fullscreen (video_h5_expand) binding; bind(View) sets
    // them to the views the second constructor takes.
    public LinearLayout topLayout;
    public RecyclerView extendSpeedRecyclerView;
    public ImageView extendLock;
    public TextView extendTip;
    public TextView topLayoutSpeed;
    public TextView topLayoutTitle;
    public ImageView topLayoutPip;
    public ImageView topLayoutResize;
    public ImageView topLayoutLoop;
    public ImageView topDownload;
    public ImageView bottomLayoutExitFullscreen;
    public ImageView bottomLayoutMuted;

    /**
     * Stored by position, not by name. playButton holds the first ImageButton and nextButton the
     * second, timeText the maxText view, durationText the TextView passed as closeButton, and
     * closeButton the ImageButton passed as playButton.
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
     * Plain same-name assignment, with argument types that fit the fullscreen views bind looks up
     * rather than the parameter names.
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

    /** Binds the fullscreen layout video_h5_expand (through the second constructor). */
    public static VideoPlayerBinding bind(View root) {
        // The id order must match the parameter order. For example, bottom_layout_exit_fullscreen
        // goes in second and lands in controls, and top_layout_title goes in last and lands in
        // videoView. A view whose id is missing arrives as null and stays null in both fields, and
        // the root itself must be a FrameLayout.
        VideoPlayerBinding b = new VideoPlayerBinding((FrameLayout) root,
                (ImageView) root.findViewById(R.id.bottom_layout_exit_fullscreen),
                (ImageView) root.findViewById(R.id.bottom_layout_muted),
                (ImageView) root.findViewById(R.id.extend_lock),
                (RecyclerView) root.findViewById(R.id.extend_speed_recycler_view),
                (TextView) root.findViewById(R.id.extend_tip),
                (ImageView) root.findViewById(R.id.top_download),
                (LinearLayout) root.findViewById(R.id.top_layout),
                (ImageView) root.findViewById(R.id.top_layout_loop),
                (ImageView) root.findViewById(R.id.top_layout_pip),
                (ImageView) root.findViewById(R.id.top_layout_resize),
                (TextView) root.findViewById(R.id.top_layout_speed),
                (TextView) root.findViewById(R.id.top_layout_title));
        // Copies each shared field into its typed name. The casts succeed because each value was
        // cast to the same type on the way in, so changing one lookup's type means changing it in
        // both places.
        b.bottomLayoutExitFullscreen = (ImageView) b.controls;
        b.bottomLayoutMuted = (ImageView) b.progressBar;
        b.extendLock = (ImageView) b.playButton;
        b.extendSpeedRecyclerView = b.playlist;
        b.extendTip = b.timeText;
        b.topDownload = (ImageView) b.nextButton;
        b.topLayout = (LinearLayout) b.closeButton;
        b.topLayoutLoop = (ImageView) b.seekBar;
        b.topLayoutPip = (ImageView) b.titleMarquee;
        b.topLayoutResize = (ImageView) b.overlay;
        b.topLayoutSpeed = b.durationText;
        b.topLayoutTitle = (TextView) b.videoView;
        return b;
    }
}
