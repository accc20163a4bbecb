/*
 * Assigns a DrawActivity's view fields from its inflated layout, each looked up by id and cast to
 * the field's type; a missing or mistyped view throws an IllegalStateException naming the field.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class DrawActivity_ViewBinding implements Unbinder {
  public DrawActivity_ViewBinding(DrawActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    // paletteView is cast to the app's own PaletteView class, so the layout must declare that
    // widget under this id rather than a plain View.
    target.paletteView = Utils.findRequiredViewAsType(source, R.id.paletteView, "field 'paletteView'", aa.cc.lee.widget.PaletteView.class);
    // Each of the five card fields gets its own id; they share only their MaterialCardView type.
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", com.google.android.material.card.MaterialCardView.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", com.google.android.material.card.MaterialCardView.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", com.google.android.material.card.MaterialCardView.class);
    target.card4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'card4'", com.google.android.material.card.MaterialCardView.class);
    target.card5 = Utils.findRequiredViewAsType(source, R.id.card5, "field 'card5'", com.google.android.material.card.MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
