/*
 * Looks up every view of the QR code screen by id and stores it in the matching activity field.
 * These are the root layout and toolbar, five cards, a button toggle group, a text input with its
 * layout, a discrete seek bar, an extended floating action button, a button named xztp, and seven
 * text views. Six of those text views are prompt labels. Every binding happens at once in the
 * constructor, and unbinding changes nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class QRCodeActivity_ViewBinding implements Unbinder {
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logo_card = Utils.findRequiredViewAsType(source, R.id.logo_card, "field 'logo_card'", MaterialCardView.class);
    // bj, qj, bj1 and qj1 are all bound as MaterialCardView, so their layout views must be cards
    // or a subclass of them.
    target.bj = Utils.findRequiredViewAsType(source, R.id.bj, "field 'bj'", MaterialCardView.class);
    target.qj = Utils.findRequiredViewAsType(source, R.id.qj, "field 'qj'", MaterialCardView.class);
    target.bj1 = Utils.findRequiredViewAsType(source, R.id.bj1, "field 'bj1'", MaterialCardView.class);
    target.qj1 = Utils.findRequiredViewAsType(source, R.id.qj1, "field 'qj1'", MaterialCardView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", MaterialButtonToggleGroup.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.xztp = Utils.findRequiredViewAsType(source, R.id.xztp, "field 'xztp'", MaterialButton.class);
    target.tplj = Utils.findRequiredViewAsType(source, R.id.tplj, "field 'tplj'", TextView.class);
    // From here on, field names differ from their ids: mHttp reads prompt_http and mSplash reads
    // prompt_slash. The message string names the field, not the id, so a rename must keep the two
    // in step.
    target.mHttp = Utils.findRequiredViewAsType(source, R.id.prompt_http, "field 'mHttp'", TextView.class);
    target.mHttps = Utils.findRequiredViewAsType(source, R.id.prompt_https, "field 'mHttps'", TextView.class);
    target.mSplash = Utils.findRequiredViewAsType(source, R.id.prompt_slash, "field 'mSplash'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.prompt_dot, "field 'mDot'", TextView.class);
    target.mCom = Utils.findRequiredViewAsType(source, R.id.prompt_com, "field 'mCom'", TextView.class);
    target.mCn = Utils.findRequiredViewAsType(source, R.id.prompt_cn, "field 'mCn'", TextView.class);
  }

  /**
   * Leaves every bound field set; nothing is cleared here.
   */
  public void unbind() {
  }
}
