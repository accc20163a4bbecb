/*
 * Inflates layoutId through the LayoutInflater of targetView's context into parent, attaching only
 * when attachToParent is true.
 */
package calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static View inflateLayout(ViewGroup targetView, int layoutId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(targetView.getContext()).inflate(layoutId, parent, attachToParent);
    }
}
