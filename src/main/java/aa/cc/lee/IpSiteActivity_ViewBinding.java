package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class IpSiteActivity_ViewBinding implements Unbinder {
  public IpSiteActivity_ViewBinding(IpSiteActivity target, View source) {
    target.root = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    // textView is bound as AutoCompleteTextView rather than a plain TextView, so the view under
    // that id must be that widget or a subclass.
    target.textView = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textView, "field 'textView'", android.widget.AutoCompleteTextView.class);
    target.card = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.card, "field 'card'", com.google.android.material.card.MaterialCardView.class);
    // card and copy share the MaterialCardView type and differ only by id. Swapping the ids in the
    // layout would swap the two fields with no type mismatch to show it.
    target.copy = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.copy, "field 'copy'", com.google.android.material.card.MaterialCardView.class);
  }
}
