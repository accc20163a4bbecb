/*
 * One View.OnClickListener serves four dialogs, and the constructor that builds it fixes which one
 * through mode. The four jobs are saving a pin's title and address, starting a download in two
 * clicks, saving a set of photos under one name, and starting a share-target query. The six Object
 * fields are untyped slots whose contents differ per mode, and onClick casts them back by the same
 * mapping its constructor used. Each branch reads the dialog's inputs and checks them, then
 * dismisses the dialog and hands the work to the database, the download helper, Glide or a
 * coroutine.
 */
package app.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.text.StringsKt;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Objects;

import app.browser.ContentLengthFetcher;
import app.browser.DownloadManagerFragment.DownloadingFragment;
import app.browser.ImageSaveTarget2;
import app.browser.PhotoGridFragment;
import kotlin.jvm.functions.Function0;
import app.dao.PinDao;
import app.dao.PinDaoImpl;
import app.entity.BrushSizeHolder;
import app.files.PhotoType;
import app.share.ShareDialogFragment;
import app.share.ShareDialogFragment.ShareTargetAdapter;
import app.share.ShareQueryJob;
import app.util2.DownloadHelper;
import app.util3.UiUtils;

/**
 * Click handler shared by several dialogs; {@code mode} selects the dialog:
 * 0 pin editor, 1 new download, 2 save photos, 3 share target lookup.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Each constructor sets this to a value from 0 to 3. The share branch is the switch default,
     * so mode 3 reaches it.
     */
    public final int mode;
    /**
     * These slots hold different objects in each mode, and the constructor parameter names show
     * where each argument lands. If a constructor changes which slot gets an argument, the
     * matching cast in onClick must change with it.
     */
    public final Object input;
    public final Object dialog;
    public final Object owner;
    public final Object extra;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                HomeFragment fragment = (HomeFragment) owner;
                AppCompatEditText titleInput = (TextInputEditText) this.input;
                AppCompatEditText contentInput = (TextInputEditText) this.extra;
                AppCompatDialog dialog = (AlertDialog) this.dialog;
                BrushSizeHolder brushSizeHolder = (BrushSizeHolder) this.payload;
                String title = titleInput.getText().toString();
                String content = contentInput.getText().toString();
                // The texts are not trimmed, so a single space counts as input. If either field is
                // empty, the dialog stays open and a toast is shown instead.
                if (!title.isEmpty() && !content.isEmpty()) {
                    dialog.dismiss();
                    // A non-null holder means an existing pin is being edited, so it is changed in
                    // place and updated. Null means a new pin, created with false as the third
                    // argument.
                    if (brushSizeHolder != null) {
                        brushSizeHolder.title = title;
                        brushSizeHolder.url = content;
                        ((PinDaoImpl) AppDatabase.getDatabase().pinDao()).update(brushSizeHolder);
                    } else {
                        PinDao pinDao = AppDatabase.getDatabase().pinDao();
                        BrushSizeHolder newHolder = new BrushSizeHolder(title, content, false);
                        ((PinDaoImpl) pinDao).insert(newHolder);
                    }
                    // The old views are cleared first, so loadPins rebuilds the pins from an empty
                    // container.
                    fragment.flow0.clearViews();
                    fragment.loadPins();
                } else {
                    Toast.makeText(fragment.requireContext(), "\u8bf7\u8f93\u5165\u5b8c\u6574", 0).show();
                }
                return;
            }
            case 1: {
                AppCompatEditText appCompatEditText = (TextInputEditText) this.input;
                TextInputEditText textInputEditText = (TextInputEditText) this.extra;
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                DownloadingFragment downloadingFragment = (DownloadingFragment) this.owner;
                TextInputLayout textInputLayout = (TextInputLayout) this.payload;
                // The link and the file name are read trimmed, so whitespace around them is
                // dropped.
                String string = StringsKt.trim(String.valueOf(appCompatEditText.getText())).toString();
                String string2 = StringsKt.trim(String.valueOf(textInputEditText.getText())).toString();
                // The positive button's label marks the step. While it shows its first label, a
                // click checks the link. Once it is relabelled to OK, the next click starts the
                // download.
                if (Objects.equals(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText(), "\u8fde\u63a5")) {
                    if (!URLUtil.isHttpUrl(string) && !URLUtil.isHttpsUrl(string)) {
                        textInputLayout.setError(downloadingFragment.getString(R.string.toast_enter_valid_link));
                    } else {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(downloadingFragment.getString(android.R.string.ok));
                        // The name field is filled with a file name guessed from the URL, then
                        // percent-decoded, and the user may still edit it.
                        textInputEditText.setText(Uri.decode(URLUtil.guessFileName(string, string, string)));
                        // ContentLengthFetcher runs on the IO dispatcher within the fragment's
                        // lifecycle scope. It gets the URL, the name field and the fragment.
                        BuildersKt.launch(UiUtils.lifecycleScope(downloadingFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new ContentLengthFetcher(string, textInputEditText, downloadingFragment).execute(continuation));
                    }
                } else if (string.length() > 0) {
                    alertDialog.dismiss();
                    DownloadHelper.INSTANCE.download(downloadingFragment.requireContext(), string, string2);
                    downloadingFragment.refreshItems();
                }
                return;
            }
            case 2: {
                AppCompatEditText appCompatEditText = (TextInputEditText) this.input;
                AppCompatDialog appCompatDialog = (AlertDialog) this.dialog;
                Function0 callback2 = (Function0) this.owner;
                Iterable iterable = (List) this.extra;
                PhotoGridFragment photoGridFragment = (PhotoGridFragment) this.payload;
                Editable editable = appCompatEditText.getText();
                // This throws NullPointerException if the field has no Editable, before the dialog
                // is dismissed or anything is saved.
                Objects.requireNonNull(editable);
                String string = StringsKt.trim(editable.toString()).toString();
                // The dismiss and the callback run before any save starts. The saves then finish
                // later through Glide's asynchronous loads.
                appCompatDialog.dismiss();
                callback2.invoke();
                for (Object entry : iterable) {
                    PhotoType photoType = (PhotoType) entry;
                    // Entries of type 0 load from their url, and every other type loads from the
                    // held bitmap. Each save target gets the same trimmed name.
                    RequestBuilder request = Glide.with(photoGridFragment.requireActivity()).asBitmap().load(photoType.type == 0 ? photoType.url : photoType.bitmap);
                    request.into(new ImageSaveTarget2(photoGridFragment, string));
                }
                return;
            }
            default: {
                String string = (String) this.owner;
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) this.input;
                ProgressBar progressBar = (ProgressBar) this.extra;
                List list = (List) this.dialog;
                ShareTargetAdapter shareTargetAdapter = (ShareTargetAdapter) this.payload;
                if (!StringsKt.startsWith(string, "file://", true) && !StringsKt.startsWith(string, "content://", true) && !shareDialogFragment.getUseIntentUri()) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The flag is set before the launch, so a second click while the job runs
                    // cannot start another one.
                    shareDialogFragment.setUseIntentUri(true);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // A fixed https image URI is used as the data of a VIEW intent, which the
                    // query job receives.
                    intent.setData(Uri.parse("https://test.com/test.jpg"));
                    // ShareQueryJob runs on the Default dispatcher within the fragment's lifecycle
                    // scope. It gets the progress bar, the list and the adapter so it can fill
                    // them in.
                    BuildersKt.launch(UiUtils.lifecycleScope(shareDialogFragment), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> new ShareQueryJob(shareDialogFragment, intent, progressBar, list, shareTargetAdapter).run(continuation));
                }
                return;
            }
        }
    }

    /**
     * This builds the photo-save listener (mode 2). The owner slot holds the callback and the
     * extra slot holds the PhotoType list.
     */
    public DialogClickListener(TextInputEditText input, AlertDialog dialog, Function0 owner, List extra, PhotoGridFragment payload) {
        this.mode = 2;
        this.input = input;
        this.dialog = dialog;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * This builds the download listener (mode 1). The input slot holds the link field and the
     * extra slot holds the file-name field.
     */
    public DialogClickListener(TextInputEditText input, TextInputEditText extra, AlertDialog dialog, DownloadingFragment owner, TextInputLayout payload) {
        this.mode = 1;
        this.input = input;
        this.extra = extra;
        this.dialog = dialog;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * This builds the pin editor listener (mode 0). A null payload makes the click insert a new
     * pin instead of updating one.
     */
    public DialogClickListener(HomeFragment owner, TextInputEditText input, TextInputEditText extra, AlertDialog dialog, BrushSizeHolder payload) {
        this.mode = 0;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
        this.dialog = dialog;
        this.payload = payload;
    }

    /**
     * This builds the share listener (mode 3). The owner slot holds the URI string and the dialog
     * slot holds the target list.
     */
    public DialogClickListener(String owner, ShareDialogFragment input, ProgressBar extra, List dialog, ShareTargetAdapter payload) {
        this.mode = 3;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
        this.dialog = dialog;
        this.payload = payload;
    }
}
