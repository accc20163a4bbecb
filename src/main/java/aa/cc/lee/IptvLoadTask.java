/*
 * Probes one IPTV channel's address and then either opens the player or reports that the channel
 * cannot play. The channel is row position of owner.items, whose "url" and "name" values are read.
 * runInBackground records the probe result in reachable, and onFinished reads that flag.
 * onFinished also closes UiHelper's loading dialog, then starts PlayerActivity or shows an error
 * banner.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Intent;

import app.dialog.BackgroundTask;
import app.dialog.UiHelper;

import com.tapadoo.alerter.Alerter;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background that the chosen IPTV channel answers, then plays it in PlayerActivity
 * (extras url, title, islive); a dead channel gets an error banner instead.
 */
public class IptvLoadTask extends BackgroundTask {
    public final IptvActivity.ButtonAdapter owner;
    public final int position;
    /**
     * Shared between the two callbacks; it is set true only by a status from 200 to 399.
     */
    public boolean reachable;

    public IptvLoadTask(IptvActivity.ButtonAdapter owner, Activity activity, int position) {
        super(activity);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void runInBackground() {
        HttpURLConnection connection = null;
        try {
            // The url value goes through String.valueOf, so a missing one becomes "null", which
            // new URL rejects; that exception is counted as unreachable.
            connection = (HttpURLConnection) new URL(String.valueOf(owner.items.get(position).get("url"))).openConnection();
            // Each timeout is 8000 ms, so a server that never answers ends as unreachable instead
            // of hanging the probe.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            int code = connection.getResponseCode();
            // For example 200 or 301 passes, while 404 or 500 marks the channel as unplayable.
            reachable = code >= 200 && code < 400;
        } catch (Exception e) {
            reachable = false;
        } finally {
            if (connection != null) {
                // Runs in finally so the connection is released whether the status was read or an
                // exception was thrown.
                connection.disconnect();
            }
        }
    }

    @Override
    public void onFinished() {
        // Closed before either branch, so the dialog is gone whether the player opens or the
        // banner shows.
        UiHelper.loadingDialog.dismiss();
        if (reachable) {
            Intent play = new Intent(activity, PlayerActivity.class);
            play.putExtra("url", String.valueOf(owner.items.get(position).get("url")));
            play.putExtra("title", String.valueOf(owner.items.get(position).get("name")));
            // PlayerActivity receives the same url value that was probed, the channel name as
            // title and islive set to true.
            play.putExtra("islive", true);
            activity.startActivity(play);
        } else {
            Alerter dialog = Alerter.create(activity);
            dialog.setTitle(R.string.温馨提示);
            dialog.setText(R.string.频道无法播放);
            dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
            dialog.show();
        }
    }
}
