/*
 * Shows a list of UserScript entries, each row built from ScriptItemBinding with a title, a
 * domain, an enable switch, a run button and a menu button. Binding copies the script's fields
 * into the row and wires its listeners. The switch goes to ToggleListener with the script, the run
 * button to ClickActionListener with the script, and the menu button to ClickActionListener with
 * the holder. hideRemoveButton is fixed at construction and hides the run button on every row.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui.binding.ScriptItemBinding;
import app.listeners.ClickActionListener;
import app.model.UserScript;

import java.util.List;

public final class SwitchListAdapter extends RecyclerView.Adapter<SwitchListAdapter.SwitchViewHolder> {

    public Function1<? super UserScript, Unit> onItemSelected;
    public Function1<? super String, Unit> onTitleChanged;
    public final List<UserScript> items;
    public final boolean hideRemoveButton;
    public Function2<? super View, ? super Integer, Unit> onItemActionClick;

    public final class SwitchViewHolder extends RecyclerView.ViewHolder {
        public final ScriptItemBinding binding;
        public static final int FLAGS = 0;

        public SwitchViewHolder(ScriptItemBinding binding) {
            super((LinearLayout) binding.rootView);
            this.binding = binding;
        }
    }

    public SwitchListAdapter(boolean hideRemoveBtn, List<UserScript> list) {
        super();
        this.hideRemoveButton = hideRemoveBtn;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SwitchViewHolder switchViewHolder, int i2) {
        // The script is taken from the holder's absolute adapter position, not from the position
        // argument i2.
        final UserScript userScript = items.get(switchViewHolder.getAbsoluteAdapterPosition());
        final SwitchMaterial enableSwitch = (SwitchMaterial) switchViewHolder.binding.enableSwitch;

        // Detach the listener so restoring the checked state does not fire it.
        enableSwitch.setOnCheckedChangeListener(null);
        final ImageButton imageButton = (ImageButton) switchViewHolder.binding.runButton;
        // 8 is View.GONE, so a hidden button takes no space. Its click listener below is still
        // attached.
        imageButton.setVisibility(hideRemoveButton ? 8 : View.VISIBLE);
        final ImageButton imageButton2 = (ImageButton) switchViewHolder.binding.runButton;
        imageButton2.setOnClickListener(new ClickActionListener(this, userScript));
        final TextView titleText = (TextView) switchViewHolder.binding.titleText;
        titleText.setText(userScript.title);

        final TextView urlText = (TextView) switchViewHolder.binding.urlText;
        urlText.setText(userScript.domain);

        final SwitchMaterial enableSwitch2 = (SwitchMaterial) switchViewHolder.binding.enableSwitch;
        enableSwitch2.setChecked(userScript.enabled);

        final CompoundButton switchMaterial = (SwitchMaterial) switchViewHolder.binding.enableSwitch;
        // The listener is attached only after setChecked. A new one is created on each bind, so it
        // refers to this row's current script.
        switchMaterial.setOnCheckedChangeListener(new ToggleListener(userScript, this));

        final AppCompatImageButton menuButton = (AppCompatImageButton) switchViewHolder.binding.menuButton;
        // Unlike the run button, the menu listener gets the holder rather than the script.
        menuButton.setOnClickListener(new ClickActionListener(this, switchViewHolder));
    }

    @Override
    public SwitchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // The binding is inflated against the parent without being attached. Its root LinearLayout
        // becomes the holder's itemView.
        return new SwitchViewHolder(ScriptItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
