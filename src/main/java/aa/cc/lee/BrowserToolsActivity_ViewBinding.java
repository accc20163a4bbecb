/*
 * Fills BrowserToolsActivity's root field with the view whose id is R.id.root, requiring it to
 * exist and be a WebView; unbind releases nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class BrowserToolsActivity_ViewBinding implements Unbinder {
    public BrowserToolsActivity_ViewBinding(BrowserToolsActivity browserToolsActivity, View view) {
        browserToolsActivity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", WebView.class);
    }

  @Override
  public void unbind() {
  }
}
