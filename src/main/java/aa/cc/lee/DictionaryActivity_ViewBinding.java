package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Binds DictionaryActivity's view fields from source by id. Each id must exist in the inflated
 * layout with a view of the listed type.
 */
public class DictionaryActivity_ViewBinding implements Unbinder {
  public DictionaryActivity_ViewBinding(DictionaryActivity target, View source) {
    // The quoted text names the field being assigned.
    target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.ViewId.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.ViewId.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = ViewFinder.find(source, R.ViewId.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = ViewFinder.find(source, R.ViewId.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
  }
}
