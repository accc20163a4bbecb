/*
 * Wires a DeWatermark1Activity's fields to views in its inflated layout. The constructor looks up
 * each view by id, checks it against the field's declared type and assigns it, so all ten fields
 * are set by the time construction ends.
 */
package aa.cc.lee;

import aa.cc.lee.widget.KWebView;
import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DeWatermark1Activity_ViewBinding implements Unbinder {
  public DeWatermark1Activity_ViewBinding(DeWatermark1Activity target, View source) {
    // Lookups run in order and stop at the first failure. A missing id or a wrong type throws an
    // exception whose message carries the quoted field description.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    // The webView id must resolve to a KWebView; any other view class makes this lookup throw.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", KWebView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", MaterialCardView.class);
  }

  /**
   * Leaves every field in place; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
