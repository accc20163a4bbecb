/*
 * Binds RulerActivity's single rulerView field by looking up its id under a source view and
 * casting it to RulerView; unbind() clears nothing.
 */
package aa.cc.lee;

import aa.cc.lee.widget.RulerView;
import aa.leke.zz.R;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class RulerActivity_ViewBinding implements Unbinder {
    public RulerActivity_ViewBinding(RulerActivity target, View source) {
        target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    }

    @Override
    public void unbind() {
    }
}
