/*
 * Fills PicturePixelActivity's six view fields (root, toolbar, img, seekbar1, button1 and button2)
 * by finding each id under source and casting the view to the field's type. A missing or wrongly
 * typed view throws during construction, with the field named in the message.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PicturePixelActivity_ViewBinding implements Unbinder
{

    public PicturePixelActivity_ViewBinding(PicturePixelActivity target, View source)
    {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    }

    /**
     * Clears nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind()
    {
    }
}
