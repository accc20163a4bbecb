/*
 * Holds typed references to the views of the floating player window. bind looks them up once from
 * an already inflated layout, so callers avoid repeated findViewById calls. All fields are final
 * and are set only in the constructor.
 */
package app.ui.binding;

import aa.leke.zz.R;
import aa.youhou.widget.FixVideoView;
import aa.youhou.widget.MarqueeTextView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the floating player window (layout video_display_floating), FloatingVideoService's
 * binding. The field names are those of VideoPlayerBinding's floating constructor, typed.
 */
public final class FloatingVideoBinding {

    public final RelativeLayout rootFrame;
    public final FixVideoView videoView;
    /** Thin progress line shown while the controls are hidden. */
    public final ProgressBar progressBar;
    /** The control overlay. */
    public final RelativeLayout controls;
    public final MarqueeTextView titleMarquee;
    public final ImageButton closeButton;
    public final ImageButton playButton;
    /** Opens the playback in the player screen. */
    public final ImageButton nextButton;
    public final SeekBar seekBar;
    /** The current speed; a tap shows the speed list. */
    public final TextView timeText;
    /** The speed list. */
    public final RecyclerView playlist;
    /** Buffering indicator. */
    public final View overlay;

    /**
     * Each lookup searches only root's subtree. An id missing from the layout leaves its field
     * null instead of failing here.
     */
    private FloatingVideoBinding(RelativeLayout root) {
        rootFrame = root;
        videoView = root.findViewById(R.id.floating_video_view);
        progressBar = root.findViewById(R.id.floating_progress);
        controls = root.findViewById(R.id.floating_controls);
        titleMarquee = root.findViewById(R.id.floating_title);
        closeButton = root.findViewById(R.id.floating_close);
        playButton = root.findViewById(R.id.floating_play);
        nextButton = root.findViewById(R.id.floating_fullscreen);
        seekBar = root.findViewById(R.id.floating_seek_bar);
        timeText = root.findViewById(R.id.floating_speed);
        playlist = root.findViewById(R.id.floating_speed_list);
        overlay = root.findViewById(R.id.floating_loading);
    }

    /**
     * root must be the RelativeLayout at the top of the floating layout; any other view type makes
     * the cast throw ClassCastException.
     */
    public static FloatingVideoBinding bind(View root) {
        return new FloatingVideoBinding((RelativeLayout) root);
    }
}
