/*
 * Connects a QqVoiceActivity to the views of its inflated layout so the activity can use them as
 * fields. All the work happens once, in the constructor, which receives the activity and the root
 * view to search. That layout must already be in place, because each field is filled by looking up
 * source by resource id.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import butterknife.internal.Utils;

public class QqVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup is required. ButterKnife's helper throws if source has no view with that id or if
   * the view is not of the named class, and it puts the quoted field text in the message, so a
   * single missing id aborts the whole binding.
   */
  public QqVoiceActivity_ViewBinding(QqVoiceActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qx_card = Utils.findRequiredViewAsType(source, R.id.qx_card, "field 'qx_card'", MaterialCardView.class);
    target.qx = Utils.findRequiredViewAsType(source, R.id.qx, "field 'qx'", MaterialButton.class);
    target.qx_card1 = Utils.findRequiredViewAsType(source, R.id.qx_card1, "field 'qx_card1'", MaterialCardView.class);
    target.qx1 = Utils.findRequiredViewAsType(source, R.id.qx1, "field 'qx1'", MaterialButton.class);
    target.qx_card2 = Utils.findRequiredViewAsType(source, R.id.qx_card2, "field 'qx_card2'", MaterialCardView.class);
    target.qx2 = Utils.findRequiredViewAsType(source, R.id.qx2, "field 'qx2'", MaterialButton.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.qqzh = Utils.findRequiredViewAsType(source, R.id.qqzh, "field 'qqzh'", TextView.class);
  }

  /**
   * Does nothing, so the target's fields keep their view references after this call.
   */
  @Override
  public void unbind() {
  }
}
