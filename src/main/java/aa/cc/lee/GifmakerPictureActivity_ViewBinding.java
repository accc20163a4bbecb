package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

/**
 * Copies each view found under source into the matching field of target. Those fields are assigned
 * from this class, so they must not be private, and the layout must hold every listed id.
 */
public class GifmakerPictureActivity_ViewBinding implements Unbinder {
  public GifmakerPictureActivity_ViewBinding(GifmakerPictureActivity target, View source) {
    // The quoted text names the field that receives the view, so it must change whenever the field
    // is renamed.
    target.root = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
  }
}
