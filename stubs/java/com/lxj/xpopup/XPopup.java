// Stand-in for XPopup (com.lxj.xpopup.XPopup), not served.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the popup is attached to (shown under it). */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        /** A list of texts (icons unused when null) attached to the view; a pick goes to the listener. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            // The icon ids are ignored in this stub, unlike XPopup, which shows each icon beside
            // its text.
            return new AttachListPopupView(context, atView, data, selectListener);
        }
    }
}
