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

/**
 * Class that creates the required bindings for {@link MusicActivity}.
 */
public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Binds six views from source into the target's fields. Each call names its field in the
   * message, so a missing or wrongly typed view can be traced. Keep name and class in step with
   * the activity's field.
   */
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = ViewFinder.find(source, R.ViewId.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.rv = ViewFinder.find(source, R.ViewId.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
