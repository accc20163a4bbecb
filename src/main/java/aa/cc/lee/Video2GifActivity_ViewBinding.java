package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import binding.ViewFinder;

/**
 * Binds only the five views Video2GifActivity uses. Other views in the layout stay unbound.
 */
public class Video2GifActivity_ViewBinding implements Unbinder {
    public Video2GifActivity_ViewBinding(Video2GifActivity activity, View view) {
        activity.root = ViewFinder.findViewAsType(view, R.ViewId.root, "field 'root'", ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAsType(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        activity.button1 = ViewFinder.findViewAsType(view, R.ViewId.button1, "field 'button1'", MaterialButton.class);
        // Requested as an AutoCompleteTextView, so the layout element under this id must be one.
        activity.textView = ViewFinder.findViewAsType(view, R.ViewId.textView, "field 'textView'", AutoCompleteTextView.class);
        activity.card = ViewFinder.findViewAsType(view, R.ViewId.card, "field 'card'", MaterialCardView.class);
    }
}
