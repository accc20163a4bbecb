package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class IdiomActivity_ViewBinding implements Unbinder {
  /**
   * Binds the input controls plus a LinearLayout and seven separate TextViews. Each lookup is
   * independent of the others, so their order carries no meaning.
   */
  public IdiomActivity_ViewBinding(IdiomActivity target, View source) {
    target.root = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    // linear is typed as LinearLayout, so this view must be one. A plain ViewGroup, which is
    // enough for root, does not fit here.
    target.linear = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.linear, "field 'linear'", android.widget.LinearLayout.class);
    // textview1 to textview7 each come from the id with the same name. Adding or dropping one
    // means changing the layout id, the activity field and a line here together.
    target.textview1 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview1, "field 'textview1'", android.widget.TextView.class);
    target.textview2 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview2, "field 'textview2'", android.widget.TextView.class);
    target.textview3 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview3, "field 'textview3'", android.widget.TextView.class);
    target.textview4 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview4, "field 'textview4'", android.widget.TextView.class);
    target.textview5 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview5, "field 'textview5'", android.widget.TextView.class);
    target.textview6 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview6, "field 'textview6'", android.widget.TextView.class);
    target.textview7 = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textview7, "field 'textview7'", android.widget.TextView.class);
  }
}
