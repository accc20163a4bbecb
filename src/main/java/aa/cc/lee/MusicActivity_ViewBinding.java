/*
 * Fills six view fields of a MusicActivity from its layout, among them a RecyclerView and an
 * extended floating action button. Each field gets the view found under source by its resource ID,
 * cast to the field's declared type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Class that creates the required bindings for {@link MusicActivity}.
 */
public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Any missing ID or mismatched view type throws at once with the quoted field in the message, so
   * the layout and the field types must change together.
   */
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  /**
   * Empty, so the fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
