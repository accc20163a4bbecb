/*
 * Click handler for an item edit dialog in RuleSubscribeFragment, where the item is a FilterItem.
 * It removes forbidden characters from the name, rejects an empty name or URL, and rejects a
 * changed URL that the fragment's dao already holds. Only then does it write the title and URL
 * into the item, persist it with dao.update, refresh the adapter row at position, close the dialog
 * and show a success toast.
 */
package app.browser;

import aa.leke.zz.R;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.FilterSubscribeDaoImpl;
import app.ui.TextInputUtils;
import app.util3.UiUtils;

import app.entity.FilterItem;

import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * Validates the edited name and URL of an item and saves them.
 */
public final class SaveItemClickListener implements View.OnClickListener {
    public final TextInputEditText nameInput;
    public final TextInputEditText valueInput;
    public final TextInputLayout nameLayout;
    public final RuleSubscribeFragment owner;
    public final TextInputLayout valueLayout;
    public final FilterItem item;
    public final int position;
    public final AlertDialog dialog;

    public SaveItemClickListener(TextInputEditText nameInput, TextInputEditText valueInput, TextInputLayout nameLayout, RuleSubscribeFragment owner, TextInputLayout valueLayout, FilterItem item, int position, AlertDialog dialog) {
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.nameLayout = nameLayout;
        this.owner = owner;
        this.valueLayout = valueLayout;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String str;
        String str2 = StringsKt.trim(String.valueOf(this.nameInput.getText())).toString();
        // Deletes every \ / : * ? " < > | character, so the name "a:b?" is saved as "ab".
        Pattern compile = Pattern.compile("[\\\\/:*?\"<>|]");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(\"[\\\\\\\\/:*?\\\"<>|]\")");
        if (str2 == null) {
            str = null;
        } else {
            String replaceAll = compile.matcher(str2).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
            str = replaceAll;
        }
        String trimmedText = TextInputUtils.getTrimmedText(this.valueInput);
        // A name made only of removed characters, e.g. "???", ends up empty and fails here. Both
        // fields show the error even when only one is empty, and the dialog stays open.
        if ((str == null || str.length() == 0) || trimmedText.length() == 0) {
            this.nameLayout.setError(this.owner.getString(R.string.toast_fill_in_correctly));
            this.valueLayout.setError(this.owner.getString(R.string.toast_fill_in_correctly));
            return;
        } else if (!trimmedText.equals(this.item.url) && ((FilterSubscribeDaoImpl) this.owner.dao).getByUrl(trimmedText) != null) {
            this.valueLayout.setError(this.owner.getString(R.string.toast_already_exist));
            return;
        } else {
            // The item is changed in place and passed to update, so the adapter's row at position
            // is redrawn from this same object.
            FilterItem filterItem = this.item;
            filterItem.title = str;
            filterItem.url = trimmedText;
            ((FilterSubscribeDaoImpl) this.owner.dao).update(this.item);
            RecyclerView.Adapter adapter0 = this.owner.adapter;
            if (adapter0 != null) {
                adapter0.notifyItemChanged(this.position);
                this.dialog.dismiss();
                UiUtils.showToastRes(this.owner.requireContext(), R.string.toast_successful);
                return;
            } else {
                // If the adapter was never set, this throws UninitializedPropertyAccessException
                // naming "adapter", after the dao update has already been written.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
        }
        throw null;
    }
}
