/*
 * Color-picker listener whose onColorChanged ignores every change; the two shared instances differ
 * only in the stored type value, which nothing here reads.
 */
package app.listeners;

import com.flask.colorpicker.OnColorChangedListener;

public final class ColorCallback implements OnColorChangedListener {

    public static final ColorCallback ZERO = new ColorCallback(0);
    public static final ColorCallback ONE = new ColorCallback(1);

    public final int type;

    public ColorCallback(int index) {
        this.type = index;
    }

    @Override
    public final void onColorChanged(int i) {
        // Neither instance reacts to live color changes.
    }
}
