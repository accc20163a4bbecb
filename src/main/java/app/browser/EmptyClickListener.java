/*
 * Shared click listener that ignores every click, for views needing a listener without any action.
 */
package app.browser;

import android.view.View;

/**
 * 空点击监听器，点击时不做任何处理
 */
public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
        //>>>DO NOTHING; EMPTY METHOD<<<
    }
}
