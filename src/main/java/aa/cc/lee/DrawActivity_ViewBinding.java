package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Assigns DrawActivity's views by id, each cast to the class passed last. A view of another type
 * under that id would not match.
 */
public class DrawActivity_ViewBinding implements Unbinder {
  public DrawActivity_ViewBinding(DrawActivity target, View source) {
    target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.paletteView = ViewFinder.find(source, R.ViewId.paletteView, "field 'paletteView'", aa.cc.lee.widget.PaletteView.class);
    // These are five separate cards, card1 to card5, each with its own id and field.
    target.card1 = ViewFinder.find(source, R.ViewId.card1, "field 'card1'", com.google.android.material.card.MaterialCardView.class);
    target.card2 = ViewFinder.find(source, R.ViewId.card2, "field 'card2'", com.google.android.material.card.MaterialCardView.class);
    target.card3 = ViewFinder.find(source, R.ViewId.card3, "field 'card3'", com.google.android.material.card.MaterialCardView.class);
    target.card4 = ViewFinder.find(source, R.ViewId.card4, "field 'card4'", com.google.android.material.card.MaterialCardView.class);
    target.card5 = ViewFinder.find(source, R.ViewId.card5, "field 'card5'", com.google.android.material.card.MaterialCardView.class);
  }
}
