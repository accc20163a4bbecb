/*
 * Assigns an ExtractAudioActivity's root, toolbar, two buttons, card and lj from the inflated
 * layout, casting each to its field type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ExtractAudioActivity_ViewBinding implements Unbinder {
    public ExtractAudioActivity_ViewBinding(ExtractAudioActivity target, View source) {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.view.ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        // Each lookup throws IllegalStateException naming the quoted field if its id is absent or
        // its view has another type, so a layout lacking either button fails at bind time.
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", com.google.android.material.button.MaterialButton.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", com.google.android.material.button.MaterialButton.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", com.google.android.material.card.MaterialCardView.class);
        target.lj = Utils.findRequiredViewAsType(source, R.id.lj, "field 'lj'", android.widget.TextView.class);
    }

  @Override
  public void unbind() {
  }
}
