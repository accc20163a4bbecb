/*
 * Stores a string result in one field of a FullscreenHolder, picked by the index given at
 * construction, so one class serves three different callbacks.
 */
package app.ui.widget;

import kotlin.jvm.internal.Intrinsics;

import aa.youhou.widget.FullscreenHolder;

import android.webkit.ValueCallback;

public final class FullscreenTextCallback implements ValueCallback<String> {

    public final FullscreenHolder holder;
    public final int index;

    public FullscreenTextCallback(FullscreenHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onReceiveValue(String result) {
        // Index 0 sets currentTime, 1 sets duration, and any other value sets playbackRate.
        switch (index) {
            case 0 : {
                String value = (String) result;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Only the currentTime branch rejects a null result by throwing
                // NullPointerException; the other branches store null as given.
                Intrinsics.checkNotNullExpressionValue(value, "it");
                holder.currentTime = value;
                break;
            }
            case 1 : {
                String value = (String) result;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.duration = value;
                break;
            }
            default : {
                String value = (String) result;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.playbackRate = value;
                break;
            }
        }
    }
}
