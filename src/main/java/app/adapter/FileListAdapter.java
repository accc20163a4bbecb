/*
 * Shows a list of file and folder entries in a RecyclerView, picking each row's icon from the
 * entry's type and loading previews for audio, video, images and app folders. Rows come from the
 * files list passed to the constructor: getItemCount and onBindViewHolder both read it, and the
 * diff callbacks given to ListAdapter compare entries with SameItemCheck and SameContentCheck.
 * Selection is kept in selectedPositions. toggleSelection edits it and rebinds one row, and each
 * bind reads it to show the check mark and to hide the row's menu button while anything is
 * selected.
 */
package app.adapter;

import kotlin.text.StringsKt;

import aa.leke.zz.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.files.HistoryItem;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import listeners.ClickAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class FileListAdapter extends ListAdapter {
    public final Context context;
    public final List<HistoryItem> files;
    /**
     * Adapter positions of the rows the user has marked. A position appears at most once, because
     * toggleSelection removes it when it is already present.
     */
    public final LinkedList<Integer> selectedPositions;
    public Function2<? super View, ? super Integer, Unit> itemClickListener;

    public FileListAdapter(Context context, List<HistoryItem> list) {
        // ListAdapter needs a diff callback; SameItemCheck and SameContentCheck supply the item
        // and content comparisons.
        super(new LambdaDiffCallback(SameItemCheck.INSTANCE, SameContentCheck.INSTANCE));
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context;
        this.files = list;
        this.selectedPositions = new LinkedList();
    }

    public final void toggleSelection(int position) {
        if (this.selectedPositions.contains(Integer.valueOf(position))) {
            LinkedList<Integer> linkedList = this.selectedPositions;
            // Integer.valueOf makes this remove(Object), which deletes the value; passing the bare
            // int would remove by index instead.
            linkedList.remove(Integer.valueOf(position));
        } else {
            this.selectedPositions.add(Integer.valueOf(position));
        }
        // Rebinds only this row, so its check mark appears or disappears.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        HistoryItem item = this.files.get(position);
        // When visible is true the entry is drawn as a folder and the type lookup below is
        // skipped.
        if (item.visible) {
            holder.iconView.setImageResource(R.drawable.file_folder);
        } else {
            // The stored value is looked up as a file extension: "pdf" gives application/pdf, and
            // an unknown extension gives null, which falls to the generic file icon.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.mimeType);
            if (mimeType == null || mimeType.length() == 0) {
                holder.iconView.setImageResource(R.drawable.file);
            } else if (Intrinsics.areEqual(mimeType, "application/vnd.android.package-archive")) {
                holder.iconView.setImageResource(R.drawable.file_android);
            } else if (Intrinsics.areEqual(mimeType, "application/zip") || Intrinsics.areEqual(mimeType, "application/gzip") || Intrinsics.areEqual(mimeType, "application/x-7z-compressed") || Intrinsics.areEqual(mimeType, "application/x-rar-compressed")) {
                holder.iconView.setImageResource(R.drawable.file_zip_box);
            } else if (Intrinsics.areEqual(mimeType, "application/json") || Intrinsics.areEqual(mimeType, "application/xml")) {
                holder.iconView.setImageResource(R.drawable.file_xml);
            } else if (Intrinsics.areEqual(mimeType, "application/pdf")) {
                holder.iconView.setImageResource(R.drawable.file_pdf);
            } else {
                Intrinsics.checkNotNullExpressionValue(mimeType, "mimeType");
                // Broad families are matched by substring only after the exact types above, so
                // audio/mpeg, for example, reaches this branch.
                if (StringsKt.contains(mimeType, "audio/", false)) {
                    holder.iconView.setImageResource(R.drawable.file_music);
                    // The music icon is set first so it stays when no embedded cover can be read;
                    // any failure in this block is swallowed for the same reason.
                    try {
                        String url = item.url;
                        Bitmap bitmap = null;
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            try {
                                mediaMetadataRetriever.setDataSource(url);
                                byte[] cover = mediaMetadataRetriever.getEmbeddedPicture();
                                if (cover != null) {
                                    bitmap = BitmapFactory.decodeByteArray(cover, 0, cover.length);
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } finally {
                            // Released in finally so the retriever is freed even when
                            // setDataSource throws.
                            mediaMetadataRetriever.release();
                        }
                        if (bitmap != null) {
                            holder.iconView.setImageBitmap(bitmap);
                        }
                    } catch (Exception ignored) {
                    }
                } else if (StringsKt.contains(mimeType, "video/", false)) {
                    RequestManager managerMain = Glide.with(this.context);
                    // These options become the manager's defaults before the load below.
                    // frame(4000000L) asks for the frame at 4,000,000 microseconds, four seconds
                    // in, and the video icon shows while loading or on error.
                    managerMain.setDefaultRequestOptions(new RequestOptions().frame(4000000L).centerCrop().error(R.drawable.file_video).placeholder(R.drawable.file_video));
                    // thumbnail(0.1f) first shows a copy at a tenth of the size while the full
                    // frame loads.
                    managerMain.asDrawable().load(new File(item.url)).thumbnail(0.1f).into(holder.iconView);
                } else if (StringsKt.contains(mimeType, "image/", false)) {
                    Glide.with(this.context).asDrawable().load(new File(item.url)).centerCrop().thumbnail(0.1f).placeholder(R.drawable.file_image).error(R.drawable.file_image).into(holder.iconView);
                } else if (StringsKt.contains(mimeType, "text/", false)) {
                    holder.iconView.setImageResource(R.drawable.file_document);
                } else {
                    holder.iconView.setImageResource(R.drawable.file);
                }
            }
        }
        // Holders are recycled, so the cover is cleared on every bind; otherwise an app icon from
        // an earlier row would stay on this one.
        holder.coverView.setImageBitmap(null);
        if (item.visible) {
            String path = item.url;
            Intrinsics.checkNotNull(path);
            // folders under Android/data are named after an app's package: show that app's icon
            if (StringsKt.contains(path, "/Android/data/", false)) {
                try {
                    PackageManager packageManager = this.context.getPackageManager();
                    String packageName = item.name;
                    Intrinsics.checkNotNull(packageName);
                    // Throws when no installed app has that package name, and the catch below then
                    // leaves the cover empty.
                    Drawable applicationIcon = packageManager.getApplicationIcon(packageName);
                    Glide.with(this.context).asDrawable().load(applicationIcon).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(holder.coverView);
                } catch (Exception ignored) {
                }
            }
        }
        // Dimmed to half opacity by the item's own selected flag, which is separate from
        // selectedPositions.
        holder.iconView.setAlpha(item.selected ? 0.5f : 1.0f);
        TextView titleView = holder.titleView;
        String name = item.name;
        Intrinsics.checkNotNull(name);
        Intrinsics.checkNotNullParameter("'", "pattern");
        Pattern pattern = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        Intrinsics.checkNotNullParameter(pattern, "nativePattern");
        Intrinsics.checkNotNullParameter(name, "input");
        Intrinsics.checkNotNullParameter("''", "replacement");
        // Each single quote is doubled, so it's.txt is shown as it''s.txt.
        String escapedName = pattern.matcher(name).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(escapedName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        titleView.setText(escapedName);
        // lastVisitTime is read as epoch milliseconds and formatted in the device locale; a new
        // formatter is built on every bind.
        holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.lastVisitTime)));
        // Folders show no size; files show a readable size such as 1.2 MB.
        holder.sizeView.setText(item.visible ? "" : Formatter.formatFileSize(this.context, item.size));
        if (this.selectedPositions.contains(Integer.valueOf(position))) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the menu is hidden on every row bound while any
        // selection exists.
        holder.menuButton.setVisibility(this.selectedPositions.size() > 0 ? 8 : 0);
        // The listener captures the position as it was at bind time.
        holder.menuButton.setOnClickListener(new ClickAdapter(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses item_file and viewType is ignored. Passing parent with false takes the
        // parent's layout params without attaching the view, which RecyclerView requires.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, (ViewGroup) parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026item_file, parent, false)");
        return new FileViewHolder(inflate);
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView coverView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView timeView;
        public final ImageButton menuButton;
        public ImageView checkedIcon;

        public FileViewHolder(View view) {
            super(view);
            this.checkedIcon = (ImageView) view.findViewById(R.id.item_file_checked);
            this.iconView = (ImageView) view.findViewById(R.id.item_file_icon);
            this.coverView = (ImageView) view.findViewById(R.id.item_file_cover);
            this.titleView = (TextView) view.findViewById(R.id.item_file_title);
            this.sizeView = (TextView) view.findViewById(R.id.item_file_size);
            this.timeView = (TextView) view.findViewById(R.id.item_file_time);
            this.menuButton = (ImageButton) view.findViewById(R.id.item_file_button);
        }
    }
}
