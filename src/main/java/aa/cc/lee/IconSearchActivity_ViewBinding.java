package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class IconSearchActivity_ViewBinding implements Unbinder {
  /**
   * Unlike the other screens, no root is bound here. Each class passed must agree with the
   * declared type of the field it fills.
   */
  public IconSearchActivity_ViewBinding(IconSearchActivity target, View source) {
    target.toolbar = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
    // srl is typed as SmartRefreshLayout, so the view under the srl id must be that class or a
    // subclass.
    target.srl = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.srl, "field 'srl'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
  }
}
