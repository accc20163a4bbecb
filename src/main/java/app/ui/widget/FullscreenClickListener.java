/*
 * Handles clicks on a fullscreen video player's controls, and the action value picks the
 * behaviour. Action 0 toggles the playlist, 1 toggles the page video's muted flag by script, 2
 * asks the page to leave fullscreen, 3 passes the video's src to window._obj.download, and any
 * other value toggles a lock on the controls. The script actions target the first video element in
 * holder.webView and do nothing while that web view is null. The lock flips holder.controlsLocked
 * and hides or shows views in holder.binding, skipping any that are null.
 */
package app.ui.widget;

import aa.youhou.widget.FullscreenHolder;
import app.ui.binding.VideoPlayerBinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FullscreenClickListener implements View.OnClickListener {
    public final FullscreenHolder holder;
    /**
     * The action is fixed at construction, so each control gets its own listener instance.
     */
    public final int action;

    public FullscreenClickListener(FullscreenHolder fullscreenHolder, int action) {
        this.action = action;
        this.holder = fullscreenHolder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        boolean flag = false;
        if (action != 0) {
            if (action == 1) {
                FullscreenHolder fullscreenHolder = this.holder;
                WebView webView = fullscreenHolder.webView;
                if (webView != null) {
                    // querySelector returns only the first video element, and the null callback
                    // discards the script's result.
                    webView.evaluateJavascript("var video=document.querySelector('video');if(video){ if(video.muted){video.muted=false;}else{video.muted=true;} }", null);
                }
            } else if (action == 2) {
                FullscreenHolder fullscreenHolder = this.holder;
                WebView webView2 = fullscreenHolder.webView;
                if (webView2 != null) {
                    webView2.evaluateJavascript("document.webkitCancelFullScreen();", null);
                }
            } else if (action != 3) {
                FullscreenHolder fullscreenHolder = this.holder;
                // When unlocked, locking hides the close button, playlist and play button. When
                // locked, unlocking shows only the close and play buttons, so the playlist stays
                // hidden until action 0 shows it.
                if (!fullscreenHolder.controlsLocked) {
                    VideoPlayerBinding videoPlayerBinding = fullscreenHolder.binding;
                    LinearLayout linearLayout = videoPlayerBinding == null ? null : (LinearLayout) videoPlayerBinding.closeButton;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    VideoPlayerBinding videoPlayerBinding2 = fullscreenHolder.binding;
                    RecyclerView recyclerView = videoPlayerBinding2 == null ? null : videoPlayerBinding2.playlist;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    VideoPlayerBinding videoPlayerBinding3 = fullscreenHolder.binding;
                    ImageView imageView = videoPlayerBinding3 == null ? null : (ImageView) videoPlayerBinding3.playButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    VideoPlayerBinding videoPlayerBinding4 = fullscreenHolder.binding;
                    LinearLayout linearLayout2 = videoPlayerBinding4 == null ? null : (LinearLayout) videoPlayerBinding4.closeButton;
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(View.VISIBLE);
                    }
                    VideoPlayerBinding videoPlayerBinding5 = fullscreenHolder.binding;
                    ImageView imageView2 = videoPlayerBinding5 == null ? null : (ImageView) videoPlayerBinding5.playButton;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.VISIBLE);
                    }
                }
                if (!fullscreenHolder.controlsLocked) {
                    // flag ends up true exactly when the controls were unlocked, so each click
                    // flips controlsLocked.
                    flag = true;
                }
                fullscreenHolder.controlsLocked = flag;
            } else {
                FullscreenHolder fullscreenHolder2 = this.holder;
                WebView webView3 = fullscreenHolder2.webView;
                if (webView3 != null) {
                    // Nothing happens in the page when it has no video element.
                    webView3.evaluateJavascript("var video=document.querySelector('video');if(video){ window._obj.download(video.src); }", null);
                }
            }
        } else {
            FullscreenHolder fullscreenHolder3 = this.holder;
            VideoPlayerBinding videoPlayerBinding6 = fullscreenHolder3.binding;
            RecyclerView recyclerView2 = videoPlayerBinding6 == null ? null : videoPlayerBinding6.playlist;
            if (recyclerView2 != null) {
                // Toggle the playlist between shown and hidden
                if (videoPlayerBinding6 != null && videoPlayerBinding6.playlist != null && videoPlayerBinding6.playlist.getVisibility() == View.VISIBLE) {
                    // flag is true only when the playlist is currently VISIBLE, so VISIBLE becomes
                    // GONE and GONE or INVISIBLE becomes VISIBLE.
                    flag = true;
                }
                recyclerView2.setVisibility(flag ? View.GONE : View.VISIBLE);
            }
        }
    }
}
