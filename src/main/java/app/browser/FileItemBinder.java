/*
 * Binds one row of the local files list. It picks an icon by extension, shows the name,
 * last-modified time and size, and gives the row's button a ClickAdapter that holds the shared
 * handler holder and the row position. The holder is filled after the adapter exists, so the
 * binder does not need the menu handler when it is constructed.
 */
package app.browser;

import aa.leke.zz.R;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import listeners.ClickAdapter;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Binds one local file row and wires its menu button through the shared Ref.ObjectRef.
 */
public final class FileItemBinder extends Lambda implements Function2 {
    public final List<File> files;
    public final DownloadManagerFragment.LocalFilesFragment fragment;
    /**
     * ClickAdapter is given this holder itself, not its current value, so the holder can be filled
     * after this binder is built.
     */
    public final Ref.ObjectRef<Function2<View, Integer, Unit>> menuHolder;

    @Override
    public Object invoke(Object o1, Object o2) {
        View itemView = (View) o1;
        int position = ((Number) o2).intValue();
        File file = files.get(position);
        ImageView icon = (ImageView) itemView.findViewById(R.id.item_file_icon);
        TextView title = (TextView) itemView.findViewById(R.id.item_file_title);
        TextView size = (TextView) itemView.findViewById(R.id.item_file_size);
        TextView time = (TextView) itemView.findViewById(R.id.item_file_time);
        ImageButton button = (ImageButton) itemView.findViewById(R.id.item_file_button);
        String extension = FilesKt.getExtension(file);
        int iconRes;
        // A name without a dot has no extension and gets the default icon.
        switch (extension) {
            // htm, mht and html share the document icon, and pdf has its own.
            case "htm":
                iconRes = R.drawable.file_document;
                break;
            case "mht":
                iconRes = R.drawable.file_document;
                break;
            case "pdf":
                iconRes = R.drawable.file_pdf;
                break;
            case "html":
                iconRes = R.drawable.file_document;
                break;
            default:
                iconRes = R.drawable.file;
                break;
        }
        icon.setImageResource(iconRes);
        title.setText(file.getName());
        // A new formatter is created for each bind in the device locale. The pattern gives
        // year-month-day then 24-hour time with seconds.
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(Long.valueOf(file.lastModified())));
        // formatFileSize picks the unit from the length, so 1,536,000 bytes shows as about 1.5 MB.
        size.setText(Formatter.formatFileSize(fragment.requireContext(), file.length()));
        Ref.ObjectRef<Function2<View, Integer, Unit>> holder = menuHolder;
        // Bind runs again when views are reused, so the listener is replaced with the current
        // position each time.
        button.setOnClickListener(new ClickAdapter(holder, position));
        return Unit.INSTANCE;
    }

    public FileItemBinder(List<File> files, DownloadManagerFragment.LocalFilesFragment fragment, Ref.ObjectRef<Function2<View, Integer, Unit>> menuHolder) {
        super(2);
        this.files = files;
        this.fragment = fragment;
        this.menuHolder = menuHolder;
    }
}
