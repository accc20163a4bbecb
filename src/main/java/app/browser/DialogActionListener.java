/*
 * Handles a click in the file manager by opening one of two input dialogs, chosen by kind. Kind 0
 * asks for a name and offers to create a file or a folder. Any other kind asks for a path to jump
 * to, prefilled from the toolbar title. Both inflate the same dialog_edit layout and build a
 * MaterialAlertDialogBuilder with null button handlers. After showing the dialog they replace the
 * action buttons' handlers with FileDialogClickListener instances, which get the input field, its
 * layout, the fragment and the dialog.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.ToolbarActionMode;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.ScriptItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements View.OnClickListener {
    public final FileManagerFragment owner;

    public DialogActionListener(FileManagerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Selects the dialog: 0 builds the create dialog, and every other value builds the jump
     * dialog.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FileManagerFragment fragment = owner;
                int index = FileManagerFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MaterialAlertDialogBuilder createBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
                View createView = View.inflate(
                        fragment.requireContext(), R.layout.dialog_edit, null);
                TextInputLayout nameLayout = createView.findViewById(R.id.dialog_edit_input_layout);
                TextInputEditText nameEdit = createView.findViewById(R.id.dialog_edit_input);
                nameLayout.setHint(fragment.getString(R.string.action_file_name));
                String title = fragment.getString(R.string.action_create);
                createBuilder.setTitle(title);
                // Cancel keeps its null handler, so the dialog's default click behaviour dismisses
                // it and nothing else happens.
                createBuilder.setNeutralButton(android.R.string.cancel, null);
                String text = fragment.getString(R.string.action_file);
                createBuilder.setNegativeButton(text, null);
                text = fragment.getString(R.string.action_folder);
                createBuilder.setPositiveButton(text, null);
                createBuilder.setView(createView);

                AlertDialog createDialog = createBuilder.create();
                // show() must come before getButton, because the buttons do not exist until the
                // dialog is shown and getButton returns null before then.
                createDialog.show();
                // Setting a View listener directly on the button bypasses the dialog's automatic
                // dismiss, so closing is left to FileDialogClickListener. The last argument is 0
                // for the file button and 1 for the folder button.
                createDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(new FileDialogClickListener(nameEdit, fragment, nameLayout, createDialog, 0));
                createDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new FileDialogClickListener(nameEdit, fragment, nameLayout, createDialog, 1));
                break;
            default:
                fragment = owner;
                index = FileManagerFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MaterialAlertDialogBuilder jumpBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
                View jumpView = View.inflate(fragment.requireContext(), R.layout.dialog_edit,
                        null);
                TextInputLayout pathLayout = jumpView.findViewById(R.id.dialog_edit_input_layout);
                TextInputEditText pathEdit = jumpView.findViewById(R.id.dialog_edit_input);
                String tText = fragment.getString(R.string.action_path);
                pathLayout.setHint(tText);
                FileManagerBinding fileManagerBinding = fragment.binding;
                ToolbarActionMode actionMode;
                CharSequence page;
                // The prefilled path is the title of the binding's urlText. If the binding or
                // urlText is missing, setText(null) leaves the field empty.
                if (fileManagerBinding != null && (actionMode = (ToolbarActionMode) fileManagerBinding.urlText) != null) {
                    page = actionMode.getTitle();
                } else {
                    page = null;
                }
                pathEdit.setText(page);
                tText = fragment.getString(R.string.dialog_title_jump);
                jumpBuilder.setTitle(tText);
                jumpBuilder.setNegativeButton(android.R.string.cancel, null);
                jumpBuilder.setPositiveButton(android.R.string.ok, null);
                jumpBuilder.setView(jumpView);

                AlertDialog dialog = jumpBuilder.create();
                dialog.show();
                // Only OK gets the custom listener, and Cancel keeps the default dismiss.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new FileDialogClickListener(pathEdit, pathLayout, fragment, dialog));
                break;
        }

    }
}
