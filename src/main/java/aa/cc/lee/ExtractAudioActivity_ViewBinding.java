package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Assigns root, toolbar, both buttons, card and lj by id. Each view's type must match the class
 * given.
 */
public class ExtractAudioActivity_ViewBinding implements Unbinder {
    public ExtractAudioActivity_ViewBinding(ExtractAudioActivity target, View source) {
        target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
        target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.button1 = ViewFinder.find(source, R.ViewId.button1, "field 'button1'", com.google.android.material.button.MaterialButton.class);
        target.button2 = ViewFinder.find(source, R.ViewId.button2, "field 'button2'", com.google.android.material.button.MaterialButton.class);
        target.card = ViewFinder.find(source, R.ViewId.card, "field 'card'", com.google.android.material.card.MaterialCardView.class);
        // lj is bound as a plain TextView.
        target.lj = ViewFinder.find(source, R.ViewId.lj, "field 'lj'", android.widget.TextView.class);
    }
}
