/*
 * EasyFloat calls invoke with the panel's root once the panel is created. The content is then
 * built in code: a list above a full-width close button.
 */
package app.listeners;

import aa.cc.lee.QqVoiceActivity;
import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Fills the floating voice panel (layout voice_xfc): the saved voices as buttons, a tap on one
 * replaces QQ's newest voice message with it (ItemClickListener kind 12), and a close button.
 * Mode 0 is used from Android 11 on, 1 before; the rows choose the copy path by version
 * themselves.
 */
public final class VoiceFloatCallback implements OnInvokeView {

    public final QqVoiceActivity activity;
    public final int mode;

    public VoiceFloatCallback(QqVoiceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void invoke(View view) {
        // The root must be a ViewGroup; children are added in order, so the list comes before the
        // button.
        ViewGroup panel = (ViewGroup) view;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // activity.new makes the adapter an inner instance bound to this activity, showing
        // activity.voiceList.
        list.setAdapter(activity.new QqVoiceItemHolder(activity.voiceList));
        // A WRAP_CONTENT height lets the panel grow with the number of saved voices.
        panel.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MaterialButton close = new MaterialButton(activity);
        close.setText(R.string.关闭);
        // Same as the screen's close button: dismisses the panel and lets it be shown again.
        close.setOnClickListener(new QqVoiceClickListener(activity, 5));
        panel.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
