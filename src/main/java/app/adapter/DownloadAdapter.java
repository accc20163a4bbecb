/*
 * Shows downloaded files in a RecyclerView, one row per DownloadItem. onCreateViewHolder inflates
 * item_download and gathers its child views into a ScriptItemBinding held by DownloadViewHolder.
 * onBindViewHolder fills each row from the item at the holder's position: name and size when the
 * file exists on disk, a struck-through name otherwise, an icon chosen from the MIME type of the
 * file extension, and a background showing whether the position is in multiSelectList. The
 * multiSelectList map is read at bind time but never changed by this class, and any entry in it
 * hides every row's menu button.
 */
package app.adapter;

import kotlin.text.StringsKt;

import aa.leke.zz.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.StrikethroughSpan;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import downloads.DownloadItem;
import kotlin.io.FilesKt;
import app.listeners.ClickActionListener;
import app.ui.binding.ScriptItemBinding;
import app.util3.ScreenUtils;
import calendar.ViewInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadAdapter extends RecyclerView.Adapter {
  /**
   * Callback taking a View and an Integer. The constructor does not set it, so it stays null until
   * assigned from outside.
   */
  public Function2<? super View, ? super Integer, Unit> clickListener;
  
  public final Context context;
  
  public final List<DownloadItem> items;
  
  /**
   * Selected rows keyed by adapter position. Any entry hides the menu button on every row at bind
   * time, and a row whose position is a key gets the activated background.
   */
  public final ArrayMap<Integer, DownloadItem> multiSelectList;
  
  /**
   * The given list is kept as is, not copied, so later changes to it show once the caller notifies
   * the adapter.
   */
  public DownloadAdapter(Context context, List<DownloadItem> list) {
    super();
    this.context = context;
    this.items = list;
    this.multiSelectList = new ArrayMap<Integer, DownloadItem>();
  }
  
  @Override
  public int getItemCount() {
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    DownloadViewHolder downloadViewHolder = (DownloadViewHolder)viewHolder;
    // Picks the item by the holder's absolute position, while the selection check further down
    // uses the position argument.
    DownloadItem downloadItem = this.items.get(downloadViewHolder.getAbsoluteAdapterPosition());
    // A missing file keeps its row; only the way the row is shown changes.
    File file = new File(downloadItem.path);
    if (file.exists()) {
      ((TextView)downloadViewHolder.binding.title).setText(downloadItem.filename);
      ((TextView)downloadViewHolder.binding.description).setText(Formatter.formatFileSize(this.context, file.length()));
    } else {
      // The file is gone: show its title struck through
      SpannableString spannableString = new SpannableString(downloadItem.filename);
      StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
      String title = downloadItem.filename;
      // A null name gives a span length of 0; for example, "song.mp3" gets the strikethrough over
      // characters 0 to 8.
      int titleLength = (title != null) ? title.length() : 0;
      spannableString.setSpan(strikethroughSpan, 0, titleLength, 0);
      ((TextView)downloadViewHolder.binding.title).setText(spannableString);
      ((TextView)downloadViewHolder.binding.description).setText("");
    } 
    // The MIME type comes from the extension alone, not the file contents. For example,
    // "report.pdf" gives "pdf", then "application/pdf" and the PDF icon. A name without a known
    // type falls back to the generic icon.
    String str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file));
    int noMimeType;
    if (str == null || str.length() == 0) {
      noMimeType = 1;
    } else {
      noMimeType = 0;
    } 
    // Exact types are tested first, then the audio, video, image and text families by prefix;
    // anything else gets the generic file icon.
    if (noMimeType != 0) {
      ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file);
    } else if (Objects.equals(str, "application/vnd.android.package-archive")) {
      ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file_android);
    } else if (Objects.equals(str, "application/zip") || Objects.equals(str, "application/gzip") || Objects.equals(str, "application/x-7z-compressed") || Objects.equals(str, "application/x-rar-compressed")) {
      ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file_zip_box);
    } else if (Objects.equals(str, "application/json") || Objects.equals(str, "application/xml")) {
      ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file_xml);
    } else if (Objects.equals(str, "application/pdf")) {
      ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file_pdf);
    } else {
      if (StringsKt.startsWith(str, "audio/", false)) {
        ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file_music);
        // The music icon is set first, so it stays when there is no cover art or reading fails.
        try {
          // Use the embedded cover art when the audio file has one
          String path = downloadItem.path;
          MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
          Bitmap bitmap = null;
          try {
            // An unusable path makes setDataSource throw IllegalArgumentException, which is logged
            // while the bitmap stays null.
            mediaMetadataRetriever.setDataSource(path);
            byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
            if (embeddedPicture != null) {
              bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
            } 
          } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
          } finally {
            // Running in finally, this frees the retriever whether or not reading succeeded.
            mediaMetadataRetriever.release();
          } 
          if (bitmap != null)
            ((ImageView)downloadViewHolder.binding.icon).setImageBitmap(bitmap); 
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } else {
        if (StringsKt.startsWith(str, "video/", false)) {
          RequestManager requestManager = Glide.with(this.context);
          // Glide takes the frame time in microseconds, so this shows the frame 4 seconds in, with
          // the video icon while loading and on error. These options become defaults on the
          // RequestManager for this context.
          requestManager.setDefaultRequestOptions(new RequestOptions().frame(4000000L).centerCrop().error(aa.leke.zz.R.drawable.file_video).placeholder(aa.leke.zz.R.drawable.file_video));
          // thumbnail(0.1F) first shows a copy at a tenth of the size while the full image loads.
          requestManager.load(downloadItem.path).thumbnail(0.1F).into((ImageView)downloadViewHolder.binding.icon);
        } else {
          if (StringsKt.startsWith(str, "image/", false)) {
            // Images use the same tenth-size thumbnail, with the image icon as placeholder and on
            // error.
            Glide.with(this.context).load(downloadItem.path).thumbnail(0.1F).apply(new RequestOptions().centerCrop().placeholder(aa.leke.zz.R.drawable.file_image).error(aa.leke.zz.R.drawable.file_image)).into((ImageView)downloadViewHolder.binding.icon);
          } else {
            if (StringsKt.startsWith(str, "text/", false)) {
              ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file_document);
            } else {
              ((ImageView)downloadViewHolder.binding.icon).setImageResource(aa.leke.zz.R.drawable.file);
            } 
          } 
        } 
      } 
    } 
    int menuVisibility;
    if (this.multiSelectList.size() > 0) {
      // 8 is View.GONE and 0 is View.VISIBLE, so while any row is selected no row shows its menu
      // button.
      menuVisibility = 8;
    } else {
      menuVisibility = 0;
    } 
    ((ImageButton)downloadViewHolder.binding.menu).setVisibility(menuVisibility);
    ((ImageButton)downloadViewHolder.binding.menu).setOnClickListener(new ClickActionListener(this, downloadViewHolder));
    // Index 0 is colorControlActivated and index 1 is selectableItemBackground, both read through
    // the item view's context.
    TypedArray typedArray = downloadViewHolder.itemView.getContext().obtainStyledAttributes(new TypedValue().data, new int[] { android.R.attr.colorControlActivated, android.R.attr.selectableItemBackground });
    // Selected rows get the activated color, the others the normal ripple
    Drawable drawable;
    if (this.multiSelectList.containsKey(position)) {
      drawable = typedArray.getDrawable(0);
    } else {
      drawable = typedArray.getDrawable(1);
    } 
    // When the theme gives no drawable for the attribute, the row keeps its previous background.
    if (drawable != null)
      downloadViewHolder.itemView.setBackground(drawable); 
    // Returns the TypedArray once both reads are done; it must not be read after this.
    typedArray.recycle();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view is inflated against parent without attaching it, because RecyclerView adds it to
    // the list itself.
    View view = ViewInflater.inflateLayout(parent, R.layout.item_download, parent, false);
    // i always holds the id being checked, so the exception names the first missing child; with no
    // menu button, for example, the message ends in the resource name of R.id.menu.
    int i = R.id.description;
    TextView textView = (TextView)ScreenUtils.findChildViewById(view, R.id.description);
    if (textView != null) {
      i = R.id.icon;
      ImageView imageView = (ImageView)ScreenUtils.findChildViewById(view, R.id.icon);
      if (imageView != null) {
        i = R.id.menu;
        ImageButton imageButton = (ImageButton)ScreenUtils.findChildViewById(view, R.id.menu);
        if (imageButton != null) {
          i = R.id.status;
          TextView textView1 = (TextView)ScreenUtils.findChildViewById(view, R.id.status);
          if (textView1 != null) {
            i = R.id.title;
            TextView textView2 = (TextView)ScreenUtils.findChildViewById(view, R.id.title);
            if (textView2 != null) {
              // The row root must be a RelativeLayout, or this cast fails.
              ScriptItemBinding scriptItemBinding = new ScriptItemBinding((RelativeLayout)view, textView, imageView, imageButton, textView1, textView2);
              return new DownloadViewHolder(scriptItemBinding);
            } 
          } 
        } 
      } 
    } 
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
    throw new NullPointerException(message);
  }
  
  /**
   * Keeps the row's views from the binding so binding a row needs no further view lookups.
   */
  public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public static final int NONE = 0;
    
    public final ScriptItemBinding binding;
    
    public DownloadViewHolder(ScriptItemBinding scriptItemBinding) {
      super((RelativeLayout)scriptItemBinding.rootView);
      this.binding = scriptItemBinding;
    }
  }
}
