/*
 * Assigns EmoticonActivity's six @BindView fields; ButterKnife.bind(this) in onCreate finds this
 * class by name and calls the constructor with the activity's decor view as source, so it runs
 * after setContentView.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class EmoticonActivity_ViewBinding implements Unbinder {
  public EmoticonActivity_ViewBinding(EmoticonActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
    // srl must be the SmartRefreshLayout under this id; the activity attaches its load-more
    // listener to it right after binding.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
