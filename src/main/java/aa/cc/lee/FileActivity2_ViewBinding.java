/*
 * Looks up six views of a FileActivity2 layout by id and stores each in the public field of that
 * activity with the matching name, so the activity can use them as soon as the constructor
 * returns.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FileActivity2's layout to its fields, each by the id of the same name.
 */
public class FileActivity2_ViewBinding implements Unbinder {
  /**
   * Every view is required: ButterKnife throws when an id is missing under source or the view is
   * not of the named class, and the message names the field.
   */
  public FileActivity2_ViewBinding(FileActivity2 target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pathList = Utils.findRequiredViewAsType(source, R.id.pathList, "field 'pathList'", RecyclerView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", RecyclerView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
  }

  /**
   * Clears nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
