package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class WebPictureActivity_ViewBinding implements Unbinder {
  public WebPictureActivity_ViewBinding(WebPictureActivity target, View source) {
    // root and the two text input views are bound first, in the order they are declared on the
    // activity.
    target.root = ViewFinder.findView(source, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.findView(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.findView(source, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.findView(source, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = ViewFinder.findView(source, R.ViewId.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    // rv is bound by id like the other fields, so the layout must declare an id named rv of
    // RecyclerView type.
    target.rv = ViewFinder.findView(source, R.ViewId.rv, "field 'rv'", RecyclerView.class);
  }
}
