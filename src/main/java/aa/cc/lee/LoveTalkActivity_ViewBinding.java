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

public class LoveTalkActivity_ViewBinding implements Unbinder {
  public LoveTalkActivity_ViewBinding(LoveTalkActivity target, View source) {
    // Binds the six LoveTalkActivity views by id. Each field must be reachable from this package,
    // and its layout view must be of the class given, because the result is assigned without any
    // further cast.
    target.root = ViewFinder.findView(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.findView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.findView(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.findView(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = ViewFinder.findView(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.rv = ViewFinder.findView(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }
}
