/*
 * Serves two roles, chosen by constructor. Built with an EmoticonActivity, it loads the next page
 * of search results, taking the offset from the list size and leaving the response to
 * EmoticonLoadMoreHandler. Built with a player, a toolbar mode or a function, it routes toolbar
 * menu clicks; target decides the branch and activity stays null.
 */
package app.listeners;

import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.EmoticonLoadMoreHandler;

import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.ToolbarActionMode;
import app.util2.DownloadHelper;

import android.net.Uri;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;

import androidx.appcompat.widget.Toolbar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import http.HttpRequest;
import kotlin.jvm.functions.Function1;

/**
 * Load-more of the emoticon search: asks for the results after the ones already listed, with
 * the same query; EmoticonLoadMoreHandler appends them. Also the menu-item listener of the
 * player's toolbar, of ToolbarActionMode's mode bar and of its toolbar (a Function1).
 */
public final class DispatchCallback implements OnLoadMoreListener, Toolbar.OnMenuItemClickListener {

    public final EmoticonActivity activity;
    /**
     * Holds the player, the mode or the function; the emoticon constructor leaves it unset.
     */
    public Object target;

    public DispatchCallback(EmoticonActivity activity) {
        this.activity = activity;
    }

    public DispatchCallback(PlayerActivity player) {
        this.activity = null;
        this.target = player;
    }

    public DispatchCallback(ToolbarActionMode mode) {
        this.activity = null;
        this.target = mode;
    }

    public DispatchCallback(Function1<? super MenuItem, Boolean> listener) {
        this.activity = null;
        this.target = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMenuItemClick(MenuItem item) {
        // The mode is checked before the function, and anything that is neither is treated as the
        // player.
        if (target instanceof ToolbarActionMode) {
            // The mode bar's items go to the running mode's callback.
            ToolbarActionMode mode = (ToolbarActionMode) target;
            return mode.callback != null && mode.callback.onItemClicked(mode, item);
        }
        if (target instanceof Function1) {
            return ((Function1<? super MenuItem, Boolean>) target).invoke(item);
        }
        PlayerActivity player = (PlayerActivity) target;
        // Ids 0, 1 and 2 download the current media, enter picture-in-picture and open the
        // settings panel. Other ids return false, so the click is not consumed.
        switch (item.getItemId()) {
            case 0:
                DownloadHelper.INSTANCE.download(player, player.mediaUrl, null);
                return true;
            case 1:
                player.enterPictureInPicture(false);
                return true;
            case 2:
                // Slides the settings panel in from the end edge.
                TransitionManager.beginDelayedTransition(player.binding.controls.settingsPanel, new Slide(Gravity.END));
                player.binding.controls.settingsPanel.setVisibility(View.VISIBLE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // "start" is an offset into the results, so the next page starts after the listed ones.
        activity.pageStart = activity.emoticons.size();
        // Example: with 20 emoticons listed, the request asks for start=20, and the search box
        // text "cat dog" is sent as w=cat%20dog. The query is whatever the field holds at this
        // moment.
        HttpRequest request = HttpRequest.create(activity,
                "https://www.dbbqb.com/api/search/json?start=" + activity.pageStart + "&w="
                        + Uri.encode(activity.textInputEditText.getText().toString()));
        request.addHeader("Charset", "UTF-8");
        request.addHeader("User-Agent", WebSettings.getDefaultUserAgent(activity));
        // The handler is attached before send, so the response is routed to it.
        request.callback = new EmoticonLoadMoreHandler(activity);
        request.send();
    }
}
