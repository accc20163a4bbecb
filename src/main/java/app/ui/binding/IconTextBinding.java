/*
 * Data-binding class that shows an AppInfo's icon and label in an ImageView and a TextView.
 * setVariable stores the AppInfo in the inherited viewModel field, sets a dirty bit and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock and copies the
 * values into the views. Construction marks a first rebind as pending, so the views are filled
 * once even before any AppInfo is set.
 */
package app.ui.binding;

import aa.leke.zz.R;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.files.AppInfo;

public class IconTextBinding extends ViewModelBinding {

    /**
     * Bit 1 marks a new viewModel and bit 2 the initial bind; any nonzero value means work is
     * pending. Read and written under this object's lock in the methods below.
     */
    public long dirtyFlags;
    public final ImageView iconView;
    public final TextView labelView;

    public IconTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Collects the root and its two bound children at indexes 0 to 2. Their tags are then
        // cleared, since the binding reaches them by index.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        iconView = (ImageView) bindings[1];
        iconView.setTag(null);
        labelView = (TextView) bindings[2];
        labelView.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the -1 set above with only the initial-bind bit.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled_b = true;
        if (1 == variableId) {
            this.viewModel = (AppInfo) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }

            synchronized (this) {
            }
            this.requestRebind();
        } else {
            handled_b = false;
        }

        return handled_b;
    }

    @Override
    public void executeBindings() {
        Drawable icon = null;
        long flags = 0L;
        synchronized (this) {
            // Snapshot and reset happen in one locked step. A setVariable that races with this
            // pass therefore sets fresh bits for the next pass instead of losing them.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        String label = null;
        AppInfo viewModel = this.viewModel;
        // Masking with 3 keeps both known bits. For example, flags of 2 after construction give 2,
        // so the views are written even with a null viewModel.
        long dirtyFlags = flags & 3L;

        if (dirtyFlags != 0L && viewModel != null) {
            icon = viewModel.icon;
            label = viewModel.label;
        }

        if (dirtyFlags != 0L) {
            iconView.setImageDrawable(icon);
            TextView label_view = labelView;
            CharSequence text = label_view.getText();

            // Skips the write when the same object is already shown, or when both sides are empty
            // (a null label and text of length 0).
            if (label != text && (label != null || text.length() != 0)) {
                boolean shouldUpdate = true;
                if ((Object) label instanceof Spanned) {
                    shouldUpdate = !label.equals(text);
                } else if (((label == null) != (text == null))) {
                    // only one side is null, so the text differs
                } else {
                    // Compares character by character. "Maps" against a shown "Maps" matches all 4
                    // chars and leaves shouldUpdate false, while "Map" against "Maps" fails the
                    // length check and forces setText.
                    if (label != null) {
                        int length = label.length();
                        if (length == text.length()) {
                            int i = 0;

                            while (true) {
                                if (i < length) {
                                    if (label.charAt(i) == text.charAt(i)) {
                                        ++i;
                                        continue;
                                    }

                                    break;
                                }

                                shouldUpdate = false;
                                break;
                            }
                        }
                    }
                }

                if (shouldUpdate)
                    labelView.setText(label);
            }
        }

    }

}
