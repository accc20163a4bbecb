/*
 * Base for wheel adapters: getView returns the view for one item and may receive an existing view
 * to reuse.
 */
package datewheel;

import android.content.Context;
import android.view.View;

public abstract class WheelAdapter {
    public abstract View getView(Context context, View view, Object obj, int i);
}
