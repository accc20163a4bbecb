// Stand-in for Anko (org.jetbrains.anko._FrameLayout), not served.
package org.jetbrains.anko;

import android.content.Context;
import android.widget.FrameLayout;

public class _FrameLayout extends FrameLayout {
    public _FrameLayout(Context ctx) {
        super(ctx);
    }
}
