/*
 * Assigns five views of a Video2GifActivity layout to its fields by id and type, and throws on the
 * first id that is missing or of another type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

public class Video2GifActivity_ViewBinding implements Unbinder {
    public Video2GifActivity_ViewBinding(Video2GifActivity activity, View view) {
        activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
        // The layout's textView id must be an AutoCompleteTextView or the type check fails.
        activity.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
        activity.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", MaterialCardView.class);
    }

  /**
   * Does nothing, so the bound fields are not cleared.
   */
  @Override
  public void unbind() {
  }
}
