/*
 * Runnable that ignores its SearchImageActivity argument and does no work in run.
 */
package app.listeners;

import aa.cc.lee.SearchImageActivity;

public class SearchImageRunnable implements Runnable {

    public SearchImageRunnable(SearchImageActivity activity) {
    }

    @Override
    public void run() {
    }
}
