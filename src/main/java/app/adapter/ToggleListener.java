/*
 * Reacts to a switch change in one of three ways, chosen by the constructor that built it. Kind 0
 * updates a filter's enabled flag and calls the filter adapter's toggleListener, and kind 1 does
 * the same for a user script through onItemSelected. Any other kind enables or disables a pair of
 * sliders. The fields are typed Object and cast back in the matching case, so kind must agree with
 * the types that were stored.
 */
package app.adapter;

import aa.youhou.ui.activities.PlayerActivity;

import android.widget.CompoundButton;

import app.entity.FilterItem;
import app.model.UserScript;

import com.google.android.material.slider.Slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final Object target;
    /**
     * Set only by the constructors, to 0, 1 or 2.
     */
    public final int kind;

    public ToggleListener(FilterItem target, FilterListAdapter owner) {
        kind=0;
        this.target = target;
        this.owner = owner;
    }

    public ToggleListener(UserScript target, SwitchListAdapter owner) {
        kind=1;
        this.target = target;
        this.owner = owner;
    }

    public ToggleListener(Slider target, Slider owner) {
        kind=2;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                FilterItem filterItem = (FilterItem) target;
                FilterListAdapter filterListAdapter = (FilterListAdapter) owner;
                Intrinsics.checkNotNullParameter(filterItem, "$item");
                Intrinsics.checkNotNullParameter(filterListAdapter, "this$0");
                filterItem.enabled = isChecked;
                Function1<? super FilterItem, Unit> function = filterListAdapter.toggleListener;
                // The adapter callback is optional; the flag is updated even when no callback is
                // set.
                if (function != null) {
                    function.invoke(filterItem);
                }
                break;
            case 1:
                UserScript userScript=(UserScript) target;
                SwitchListAdapter adapter=(SwitchListAdapter) owner;
                // read only to initialise the holder class
                int flags = SwitchListAdapter.SwitchViewHolder.FLAGS;
                Intrinsics.checkNotNullParameter(userScript, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                userScript.enabled = isChecked;
                Function1<? super UserScript, Unit> function1 = adapter.onItemSelected;
                // As with filters, the script's flag is already written before the optional
                // callback runs.
                if (function1 != null) {
                    function1.invoke(userScript);
                }
                break;
            default:
                Slider slider1=(Slider) target;
                Slider slider2=(Slider) owner;
                // read only to initialise PlayerActivity
                PlayerActivity.PlayerCompanion companion = PlayerActivity.PlayerCompanion;
                // Both sliders are enabled only while the switch is off; checking it disables
                // both.
                boolean z = !isChecked;
                slider1.setEnabled(z);
                slider2.setEnabled(z);
                break;
        }
    }
}
