/*
 * Click handler for the drawer exit row that asks the application instance to close every
 * activity.
 */
package app.listeners;

import aa.youhou.BrowserApp;
import android.view.View;

/**
 * Drawer "exit" row: finishes every live activity through the application.
 */
public final class ExitClickListener implements View.OnClickListener {

    /**
     * One instance serves every row that uses it.
     */
    public static final ExitClickListener INSTANCE = new ExitClickListener();

    @Override
    public final void onClick(View view) {
        BrowserApp.Companion.getInstance().exitApp();
    }
}
