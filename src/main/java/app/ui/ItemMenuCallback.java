/*
 * This handles the choice made in a tag chip's long-press menu. Index 0 reopens the pin dialog to
 * edit that item. Index 1 asks for delete confirmation in a dialog sized to nine tenths of the
 * screen width.
 */
package app.ui;

import app.listeners.DialogShowListener2;

import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lxj.xpopup.interfaces.OnSelectListener;

import app.entity.BrushSizeHolder;

public class ItemMenuCallback implements OnSelectListener {
    public final TagChipAdapter adapter;
    public final BrushSizeHolder item;

    public ItemMenuCallback(TagChipAdapter tagChipAdapter, BrushSizeHolder brushSizeHolder) {
        this.adapter = tagChipAdapter;
        this.item = brushSizeHolder;
    }

    @Override
    public void onSelect(int n, String string) {
        // n is the index into the labels built by LongClickHandler: 0 means edit and 1 means
        // delete. Any other value does nothing.
        if (n == 0) {
            HomeFragment.showPinDialog(this.adapter.host, this.item);
        } else if (n == 1) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.adapter.host.requireContext());
            // Both buttons get null listeners here. DialogShowListener2 receives this callback,
            // the dialog and the item once the dialog is shown.
            materialAlertDialogBuilder.setPositiveButton("\u786e\u5b9a", null);
            materialAlertDialogBuilder.setNegativeButton("\u53d6\u6d88", null);
            AlertDialog alertDialog = materialAlertDialogBuilder.create();
            alertDialog.setTitle("\u662f\u5426\u5220\u9664\uff1f");
            BrushSizeHolder brushSizeHolder = this.item;
            alertDialog.setOnShowListener(new DialogShowListener2(this, alertDialog, brushSizeHolder));
            alertDialog.show();
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            // The division happens before the multiply. A 1080-pixel-wide screen gives 1080/10*9 =
            // 972, and 1085 also gives 972.
            attributes.width = this.adapter.host.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            alertDialog.getWindow().setAttributes(attributes);
        }
    }
}
