// Stand-in for Anko (org.jetbrains.anko._LinearLayout), not served.
package org.jetbrains.anko;

import android.content.Context;
import android.widget.LinearLayout;

public class _LinearLayout extends LinearLayout {
    public _LinearLayout(Context ctx) {
        super(ctx);
    }
}
