/*
 * Typed holder of one rule row's views. The caller passes in views it has already found, and
 * getRoot hands back the row's LinearLayout.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * View binding of item_rule_checkbox: one filter rule row (its on/off box, menu button and rule text).
 */
public final class ItemRuleCheckboxBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCheckBox dependencies;
    public final AppCompatImageButton ordered;
    public final TextView visited;

    /**
     * Each argument lands in a differently named field: checkbox goes to dependencies, menu to
     * ordered, and title to visited.
     */
    public ItemRuleCheckboxBinding(LinearLayout rootView, MaterialCheckBox checkbox, AppCompatImageButton menu, TextView title) {
        this.rootView = rootView;
        this.dependencies = checkbox;
        this.ordered = menu;
        this.visited = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
