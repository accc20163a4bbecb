/*
 * Sets the browser's overlay frame to visible when an animation starts, mirroring
 * ShowBottomPanelListener but for the overlay frame. The end, cancel and repeat callbacks only
 * check their argument, so nothing here hides the frame again. If the binding or the frame is
 * null, the start callback does nothing.
 */
package app.browser;

import android.animation.Animator;
import android.widget.FrameLayout;

import app.ui.binding.MainLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ShowTopPanelListener implements Animator.AnimatorListener {
    public final BrowserFragment fragment;

    public ShowTopPanelListener(final BrowserFragment fragment) {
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
        FrameLayout overlayFrame;
        if (binding == null) {
            overlayFrame = null;
        }
        else {
            overlayFrame = binding.overlayFrame;
        }
        if (overlayFrame != null) {
            // 0 is View.VISIBLE, applied at the start so the frame is shown for the whole
            // animation.
            overlayFrame.setVisibility(0);
        }
    }
}
