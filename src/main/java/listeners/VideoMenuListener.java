/*
 * Handles a choice from a dialog menu for one video row. The action code fixed at construction
 * selects between playing the video, opening its url in a browser screen, or copying the url to
 * the clipboard. The dialog's which argument is ignored, so one listener instance serves one menu
 * entry.
 */
package listeners;

import aa.cc.lee.BrowserActivity;
import aa.cc.lee.PlayerActivity;
import aa.cc.lee.yellow.VideoActivity;
import aa.leke.zz.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.tapadoo.alerter.Alerter;

public final class VideoMenuListener implements DialogInterface.OnClickListener {
    public final int action;

    public final VideoActivity.VideoAdapter holder;
    public final int position;

    public VideoMenuListener(VideoActivity.VideoAdapter holder, int position, int action) {
        this.action = action;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent();
                // Action 0 sends the item's url and name as the player's url and title extras,
                // with islive false.
                intent.putExtra("url", String.valueOf(holder.items.get(position).get("url")));
                intent.putExtra("title", String.valueOf(holder.items.get(position).get("name")));
                intent.putExtra("islive", false);
                intent.setClass(holder.owner, PlayerActivity.class);
                holder.owner.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent();
                // The browser screen receives only the url, under its own extra key.
                intent.putExtra("\u7f51\u5740", String.valueOf(holder.items.get(position).get("url")));
                intent.setClass(holder.owner, BrowserActivity.class);
                holder.owner.startActivity(intent);
                return;
            }
            // Any action other than 0 or 1 copies the url, so codes 2 and up behave alike.
            default: {
                ((ClipboardManager) holder.owner.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("clipboard", String.valueOf(holder.items.get(position).get("url"))));
                Alerter messageDialog = Alerter.create(holder.owner);
                messageDialog.setTitle(R.string.复制成功);
                messageDialog.setText(R.string.链接已成功复制到剪切板);
                messageDialog.setBackgroundColorInt(holder.owner.getResources().getColor(R.color.success));
                messageDialog.show();
            }
        }
    }
}
