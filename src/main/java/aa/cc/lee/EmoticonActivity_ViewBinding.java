package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import binding.ViewFinder;

import butterknife.Unbinder;

public class EmoticonActivity_ViewBinding implements Unbinder {
  public EmoticonActivity_ViewBinding(EmoticonActivity target, View source) {
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.ViewId.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.ViewId.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = ViewFinder.find(source, R.ViewId.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = ViewFinder.find(source, R.ViewId.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
    target.srl = ViewFinder.find(source, R.ViewId.srl, "field 'srl'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
  }
}
