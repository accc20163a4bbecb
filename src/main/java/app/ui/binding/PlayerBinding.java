/*
 * Gathers the player screen's views into typed final fields. The outer fields are found in the
 * whole layout, and Controls is found in the control overlay only. Many fields are a second or
 * third name for one view, set by copying a reference, so changing a view through either name is
 * the same change. inflate builds the layout and then binds it, while bind works on a layout
 * inflated elsewhere. Nothing here sets listeners or state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import aa.leke.zz.R;
import aa.youhou.widget.FixVideoView;
import aa.youhou.widget.VisualizerView3;

/**
 * View binding of the player screen (layout activity_player_views), PlayerActivity's binding.
 * PlayerActivity and the app.ui2 listeners name several views differently; each such view is
 * reachable under both names (the second name is given beside the field).
 */
public final class PlayerBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot.
     */
    public final FrameLayout root;
    public final FixVideoView videoView;
    /** = videoView */
    public final FixVideoView playerView;
    public final VisualizerView3 visualizerView;
    /** Cover shown until the video is prepared. */
    public final ImageView placeholder;
    /** = placeholder */
    public final ImageView coverView;
    /** Buffering indicator. */
    public final ProgressBar loading;
    /** = loading */
    public final ProgressBar loadingIndicator;
    /** The control overlay. */
    public final FrameLayout layoutTim;
    /** The bottom bar with the times and the seek bar. */
    public final LinearLayout progressTim;
    /**
     * Built from layoutTim in the constructor; controls holds the same object.
     */
    public final Controls playController;
    /** = playController */
    public final Controls controls;

    /** The views of the control overlay. */
    public static final class Controls {
        public final Toolbar toolbar;
        /** = toolbar */
        public final Toolbar topBar;
        /** = toolbar */
        public final Toolbar topControls;
        public final LinearLayout bottomBar;
        /** = bottomBar */
        public final LinearLayout bottomControls;
        /** Thin progress line shown while the bars are hidden. */
        public final ProgressBar bottomProgressBar;
        /** = bottomProgressBar */
        public final ProgressBar bottomProgress;
        /** = bottomProgressBar: while it shows, a tap brings the bars back. */
        public final ProgressBar openControlsButton;
        public final ImageView lockIv;
        /** = lockIv */
        public final ImageView lockButton;
        /** = lockIv: the control left in the fullscreen layout. */
        public final ImageView centerControls;
        public final ImageView startIv;
        /** = startIv */
        public final ImageView playPause;
        /** = startIv */
        public final ImageView playPauseButton;
        public final ImageView fullscreenIv;
        public final SeekBar seekBar;
        /** = seekBar */
        public final SeekBar progressBar;
        public final TextView currentTime;
        public final TextView totalTime;
        /** Frame preview above the seek bar while seeking. */
        public final ImageView previewImage;
        /** Centre text of gestures (speed, seek, volume, brightness). */
        public final TextView overlayText;
        /** = overlayText */
        public final TextView gestureInfo;
        /** The side settings panel (tapping beside it closes it). */
        public final LinearLayout controlMorePanel;
        /** = controlMorePanel */
        public final LinearLayout settingsPanel;
        /** = controlMorePanel */
        public final LinearLayout sidePanel;
        public final RecyclerView speedRecyclerView;
        public final RecyclerView scaleRecyclerView;
        public final RecyclerView rotateRecyclerView;
        public final SwitchMaterial menuPlayerLoop;
        public final SwitchMaterial menuPlayerRevers;
        public final SwitchMaterial menuPlayerInBackground;
        public final SwitchMaterial menuPlayerAutoPip;
        public final SwitchMaterial menuPlayerVisualizer;
        public final SwitchMaterial menuPlayerAutoFullscreen;
        public final TextView menuPlayerEqualizer;
        public final TextView menuPlayerDialog;
        public final TextView menuPlayerOpen;
        public final TextView menuPlayerScreenshot;

        /**
         * root is the control overlay (layoutTim), so every lookup here searches only that
         * subtree. A view outside it would leave its field null.
         */
        Controls(View root) {
            toolbar = root.findViewById(R.id.toolbar);
            // Aliases copy the reference just found, so they always name the same view as toolbar.
            topBar = toolbar;
            topControls = toolbar;
            bottomBar = root.findViewById(R.id.bottom_bar);
            bottomControls = bottomBar;
            bottomProgressBar = root.findViewById(R.id.player_bottom_progress);
            bottomProgress = bottomProgressBar;
            openControlsButton = bottomProgressBar;
            lockIv = root.findViewById(R.id.lock_iv);
            lockButton = lockIv;
            centerControls = lockIv;
            startIv = root.findViewById(R.id.start_iv);
            playPause = startIv;
            playPauseButton = startIv;
            fullscreenIv = root.findViewById(R.id.fullscreen_iv);
            seekBar = root.findViewById(R.id.seekBar);
            progressBar = seekBar;
            currentTime = root.findViewById(R.id.current_tv);
            totalTime = root.findViewById(R.id.duration_tv);
            previewImage = root.findViewById(R.id.texture_preView);
            overlayText = root.findViewById(R.id.tips_tv);
            gestureInfo = overlayText;
            controlMorePanel = root.findViewById(R.id.player_more_panel);
            settingsPanel = controlMorePanel;
            sidePanel = controlMorePanel;
            speedRecyclerView = root.findViewById(R.id.player_speed_list);
            scaleRecyclerView = root.findViewById(R.id.player_scale_list);
            rotateRecyclerView = root.findViewById(R.id.player_rotate_list);
            menuPlayerLoop = root.findViewById(R.id.player_menu_loop);
            menuPlayerRevers = root.findViewById(R.id.player_menu_mirror);
            menuPlayerInBackground = root.findViewById(R.id.player_menu_background);
            menuPlayerAutoPip = root.findViewById(R.id.player_menu_auto_pip);
            menuPlayerVisualizer = root.findViewById(R.id.player_menu_visualizer);
            menuPlayerAutoFullscreen = root.findViewById(R.id.player_menu_auto_fullscreen);
            menuPlayerEqualizer = root.findViewById(R.id.player_menu_equalizer);
            menuPlayerDialog = root.findViewById(R.id.player_menu_audio);
            menuPlayerOpen = root.findViewById(R.id.player_menu_open);
            menuPlayerScreenshot = root.findViewById(R.id.player_menu_screenshot);
        }
    }

    /**
     * root must already hold the whole layout, because each findViewById searches its subtree
     * once.
     */
    private PlayerBinding(FrameLayout root) {
        this.root = root;
        videoView = root.findViewById(R.id.videoView);
        playerView = videoView;
        visualizerView = root.findViewById(R.id.player_visualizer);
        placeholder = root.findViewById(R.id.player_placeholder);
        coverView = placeholder;
        loading = root.findViewById(R.id.player_loading);
        loadingIndicator = loading;
        // This must be set before Controls is built below, since Controls searches inside it.
        layoutTim = root.findViewById(R.id.player_controls);
        // Looks up the same id, bottom_bar, that Controls stores as bottomBar, but searches the
        // whole layout rather than the overlay.
        progressTim = root.findViewById(R.id.bottom_bar);
        playController = new Controls(layoutTim);
        controls = playController;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        // The result is not attached to any parent; the caller adds getRoot to a window or a view.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach. With attachToRoot true, LayoutInflater.inflate
        // returns parent instead of the inflated view, and the cast in bind would then fail. A
        // non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_player_views, parent, false);
        if (attachToParent) {
            // The view is added by hand so that root, not parent, goes on to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * root must be the FrameLayout at the top of activity_player_views; any other type throws
     * ClassCastException.
     */
    public static PlayerBinding bind(View root) {
        return new PlayerBinding((FrameLayout) root);
    }
}
