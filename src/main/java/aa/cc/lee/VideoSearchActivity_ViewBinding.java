/*
 * Binds the search screen's views into the activity's fields in one pass. The constructor looks up
 * each id inside the passed view and assigns it, so it can only run once that hierarchy holds
 * every listed id.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class VideoSearchActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an error naming the quoted field if the id is absent or its view is not
   * of the requested class. Layout edits must therefore keep these ids and widget types.
   */
  public VideoSearchActivity_ViewBinding(VideoSearchActivity activity, View view) {
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.textInputLayout = Utils.findRequiredViewAsType(view, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    activity.textInputEditText = Utils.findRequiredViewAsType(view, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
