/*
 * Fills the wallpaper screen's activity fields from its layout by finding each id under the passed
 * view and casting it to the class named in the call. unbind clears nothing, so the fields keep
 * their views afterwards.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

public class VideoWallpaperActivity_ViewBinding implements Unbinder {
  public VideoWallpaperActivity_ViewBinding(VideoWallpaperActivity activity, View view) {
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
    activity.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
    activity.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", MaterialCardView.class);
    activity.lj = Utils.findRequiredViewAsType(view, R.id.lj, "field 'lj'", TextView.class);
    // The toggle id must hold a MaterialButtonToggleGroup in the layout. Any other widget class
    // there makes this typed lookup fail when the screen binds.
    activity.toggle = Utils.findRequiredViewAsType(view, R.id.toggle, "field 'toggle'",MaterialButtonToggleGroup.class);
  }

  @Override
  public void unbind() {
  }
}
