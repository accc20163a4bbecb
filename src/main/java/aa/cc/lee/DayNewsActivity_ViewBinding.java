/*
 * Copies views from an inflated layout into a DayNewsActivity's fields. The constructor does all
 * the work: it finds each view by resource id and checks it against the field's type, so every
 * field is set once it returns.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class DayNewsActivity_ViewBinding implements Unbinder {
  public DayNewsActivity_ViewBinding(DayNewsActivity target, View source) {
    // A missing id or a view of another class throws at once, and the quoted field name is put in
    // the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.weiyu = Utils.findRequiredViewAsType(source, R.id.weiyu, "field 'weiyu'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  /**
   * Empty, so the target's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
