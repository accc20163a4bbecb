/*
 * Long-click handler for list items on three screens, chosen by a kind each constructor fixes: 0
 * and 2 copy the item's key text to the clipboard and show a success alert, and 1 asks to confirm
 * deleting a voice file. The owner is kept as an Object and cast back by kind, and the stored
 * index picks the row. Every branch returns false, leaving the long click unconsumed.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import aa.cc.lee.AbbreviatedActivity;
import aa.cc.lee.QqVoiceActivity;
import aa.cc.lee.RandomActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.Objects;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final int index;

    @Override
    public final boolean onLongClick(View view) {
        Object target = this.owner;
        int itemIndex = this.index;
        switch (this.kind) {
            case 0:
                AbbreviatedActivity.ItemAdapter abbreviatedAdapter = (AbbreviatedActivity.ItemAdapter) target;
                int position = itemIndex;
                Objects.requireNonNull(abbreviatedAdapter);
                ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", (CharSequence) abbreviatedAdapter.list.get(position).get("key")));
                // The alert is attached to the view's context, so that context has to be an
                // Activity.
                Alerter alert = Alerter.create((Activity) view.getContext());
                alert.setTitle(R.string.复制成功);
                alert.setText(R.string.已成功将内容复制到剪切板);
                alert.setBackgroundColorInt(abbreviatedAdapter.activity.getResources().getColor(R.color.success));
                alert.show();
                return false;
            case 1:
                QqVoiceActivity.QqVoiceItemHolder voiceAdapter = (QqVoiceActivity.QqVoiceItemHolder) target;
                int position2 = itemIndex;
                // Both buttons are created with null listeners. QqVoiceDialogShowListener receives
                // the dialog and position when it is shown, and the message names only the file
                // part of the item's name path, set in a highlight color.
                AlertDialog dialog = new MaterialAlertDialogBuilder(voiceAdapter.activity).setPositiveButton(R.string.确定, null).setNegativeButton(R.string.取消, null).create();
                dialog.setTitle(voiceAdapter.activity.getString(R.string.温馨提示));
                dialog.setMessage(Html.fromHtml("确定要删除<font color = '#5187F4'>\"" + new File(String.valueOf(voiceAdapter.items.get(position2).get("name"))).getName() + "\"</font>吗？"));
                dialog.setOnShowListener(new QqVoiceDialogShowListener(voiceAdapter, dialog, position2));
                dialog.show();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // Width is set after show() to nine tenths of the screen, dividing first: 1080 px
                // gives 108 × 9 = 972 px, and 1085 px also gives 972.
                attributes.width = (voiceAdapter.activity.getResources().getDisplayMetrics().widthPixels / 10) * 9;
                dialog.getWindow().setAttributes(attributes);
                return false;
            default:
                // Same copy behavior as kind 0, using the random screen's list and activity
                // colors.
                RandomActivity.ItemAdapter randomAdapter = (RandomActivity.ItemAdapter) target;
                int position3 = itemIndex;
                Objects.requireNonNull(randomAdapter);
                ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", (CharSequence) randomAdapter.list.get(position3).get("key")));
                Alerter randomAlert = Alerter.create((Activity) view.getContext());
                randomAlert.setTitle(R.string.复制成功);
                randomAlert.setText(R.string.已成功将内容复制到剪切板);
                randomAlert.setBackgroundColorInt(randomAdapter.activity.getResources().getColor(R.color.success));
                randomAlert.show();
                return false;
        }
    }

    /**
     * Kind 0 here; the other constructors set 1 and 2.
     */
    public ItemLongClickListener(AbbreviatedActivity.ItemAdapter adapter, int i) {
        this.kind = 0;
        this.owner = adapter;
        this.index = i;
    }

    public ItemLongClickListener(QqVoiceActivity.QqVoiceItemHolder adapter, int i) {
        this.kind = 1;
        this.owner = adapter;
        this.index = i;
    }

    public ItemLongClickListener(RandomActivity.ItemAdapter adapter, int i) {
        this.kind = 2;
        this.owner = adapter;
        this.index = i;
    }
}
