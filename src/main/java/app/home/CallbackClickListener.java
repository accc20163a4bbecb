/*
 * Routes a click to one of five optional no-argument callbacks held by a HomeAdapter, picking the
 * callback by an integer fixed at construction. Each view registers its own instance with its own
 * kind. The listener reads the adapter's callback field at click time, so a callback assigned
 * after registration is still used.
 */
package app.home;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    /**
     * 0 is the logo, 1 the search bar, 2 voice and 3 scan; any other value, negatives included,
     * reaches the default branch and calls onSetClick.
     */
    public final int kind;
    public final HomeAdapter owner;

    public CallbackClickListener(HomeAdapter homeAdapter, int i) {
        this.kind = i;
        this.owner = homeAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        switch (this.kind) {
            case 0:
                Function0<Unit> onLogoClick = this.owner.onLogoClick;
                // A null callback means nothing is wired for that view, so the click is ignored.
                if (onLogoClick != null) {
                    onLogoClick.invoke();
                    return;
                }
                return;
            case 1:
                Function0<Unit> onSearchBarClick = this.owner.onSearchBarClick;
                if (onSearchBarClick != null) {
                    onSearchBarClick.invoke();
                    return;
                }
                return;
            case 2:
                Function0<Unit> onVoiceClick = this.owner.onVoiceClick;
                if (onVoiceClick != null) {
                    onVoiceClick.invoke();
                    return;
                }
                return;
            case 3:
                Function0<Unit> onScanClick = this.owner.onScanClick;
                if (onScanClick != null) {
                    onScanClick.invoke();
                    return;
                }
                return;
            default:
                Function0<Unit> onSetClick = this.owner.onSetClick;
                if (onSetClick != null) {
                    onSetClick.invoke();
                    return;
                }
                return;
        }
    }
}
