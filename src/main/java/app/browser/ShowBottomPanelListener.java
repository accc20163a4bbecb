/*
 * Sets the browser's loading frame to visible when an animation starts. The end, cancel and repeat
 * callbacks only check their argument, so nothing here hides the frame again. If the fragment's
 * binding or the frame is null, the start callback does nothing.
 */
package app.browser;

import android.animation.Animator;
import android.widget.FrameLayout;

import app.ui.binding.MainLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ShowBottomPanelListener implements Animator.AnimatorListener {
    public final BrowserFragment fragment;

    public ShowBottomPanelListener(final BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        final MainLayoutBinding binding = this.fragment.binding;
        FrameLayout loadingFrame;
        if (binding == null) {
            loadingFrame = null;
        }
        else {
            loadingFrame = binding.loadingFrame;
        }
        if (loadingFrame != null) {
            // 0 is View.VISIBLE. The frame is shown at the start rather than the end, so it is on
            // screen for the whole animation.
            loadingFrame.setVisibility(0);
        }
    }
}
