/*
 * Lists captured web requests, each shown as its url, with the host in bold when it can be parsed
 * and the whole url struck through when the ad blocker reports that host as blocked. The Request
 * id picks how the rest of the row is filled: 0 shows a music icon and starts a cover loader, 1
 * loads a video thumbnail with Glide and fills the size, message and duration lines, 2 loads the
 * url as a bitmap, and any other id hides the icon and clears the lines. Missing values are
 * fetched by coroutines launched in GlobalScope on the IO dispatcher. Each loader receives the url
 * and holder, and all but the cover loader also get the adapter and position.
 */
package app.adapter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.text.StringsKt;

import aa.leke.zz.R;
import aa.youhou.utils.Helper;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import app.browser3.AdBlocker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.files.Request;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.GlobalScope;
import listeners.ClickAdapter;

public final class WebResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<Request> items;
    public final Context context;

    public Function2<? super View, ? super Integer, Unit> onItemClick;

    public WebResourceAdapter(Context context, List<Request> resources) {
        this.context = context;
        this.items = resources;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WebResourceViewHolder h = (WebResourceViewHolder) holder;
        String url = items.get(position).url;
        String host = Uri.parse(url).getHost();
        if (host != null) {
            SpannableString spannableString = new SpannableString(url);
            // The bold span covers the first occurrence of the host in the url, matched
            // case-sensitively; for a host of length 11 found at index 8 it spans 8 to 19.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), StringsKt.indexOf(url, host, 0, false), StringsKt.indexOf(url, host, 0, false) + host.length(), 0x11);
            if (AdBlocker.INSTANCE.isBlocked(host)) {
                spannableString.setSpan(new StrikethroughSpan(), 0, url.length(), 0);
            }
            h.title.setText(spannableString);
        } else {
            h.title.setText(url);
        }
        int id = items.get(position).id;
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    // The icon is hidden and the three subtitle lines are cleared here.
                    h.icon.setVisibility(View.GONE);
                    h.sizeText.setText(null);
                    h.subtitle.setText(null);
                    h.durationText.setText(null);
                } else {
                    h.icon.setVisibility(View.VISIBLE);
                    RequestBuilder requestBuilder = Glide.with(context)
                            .asBitmap()
                            .load(url);
                    requestBuilder.into(new BitmapTarget(h));
                }
            } else {
                h.icon.setVisibility(View.VISIBLE);
                RequestManager requestManager = Glide.with(context);
                // frame(4000000L) asks Glide for the video frame at 4000000 microseconds, four
                // seconds in, centred inside the view, with the earth icon as placeholder and on
                // error.
                requestManager.setDefaultRequestOptions(new RequestOptions().frame(4000000L).centerInside().error(R.drawable.ic_earth).placeholder(R.drawable.ic_earth));
                // thumbnail(0.1F) first shows a copy at a tenth of the requested size while the
                // full image loads.
                requestManager.load(url).thumbnail(0.1F).into(h.icon);
                // The .m3u8 branch clears the size and subtitle lines and sets the duration line. The .ts
                // branch clears all three subtitle lines.
                if (StringsKt.contains(url, ".m3u8", false)) {
                    h.sizeText.setText(null);
                    h.subtitle.setText(null);
                    // A null count starts SizeLoadCoroutine; a stored count is multiplied by 1000
                    // before formatting, so 90 becomes 90000, and a zero or negative count leaves
                    // the line as it was.
                    if (items.get(position).count == null) {
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SizeLoadCoroutine(this, position, url, h, null));
                    } else {
                        Integer duration = items.get(position).count;
                        if (duration != null && duration > 0) {
                            h.durationText.setText(Helper.INSTANCE.formatDuration((duration * 1000)));
                        }
                    }
                } else if (StringsKt.contains(url, ".ts", false)) {
                    h.sizeText.setText(null);
                    h.subtitle.setText(null);
                    h.durationText.setText(null);
                } else {
                    // timestamp is used here as a size in bytes for Formatter.formatFileSize; a
                    // null value starts ContentLengthFetcher instead.
                    if (items.get(position).timestamp == null) {
                        // The lambda serves as the coroutine body, running the fetch on the IO
                        // dispatcher and returning Unit.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> { new ContentLengthFetcher(this, position, url, h).fetch(); return Unit.INSTANCE; });
                    } else {
                        Long size = items.get(position).timestamp;
                        if (size != null) {
                            h.sizeText.setText(Formatter.formatFileSize(context, size));
                        }
                    }
                    // message and count follow the same pattern: a stored value is shown directly,
                    // and null starts VideoSizeLoader or VideoDurationLoader.
                    if (items.get(position).message == null) {
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new VideoSizeLoader(url, h, this, position, null));
                    } else {
                        h.subtitle.setText(items.get(position).message);
                    }
                    if (items.get(position).count == null) {
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new VideoDurationLoader(url, h, this, position, null));
                    } else {
                        h.durationText.setText(Helper.INSTANCE.formatDuration(items.get(position).count.intValue()));
                    }
                }
            }
        } else {
            // Audio rows get the music icon at once; the cover loader receives only the url and
            // holder.
            h.icon.setVisibility(View.VISIBLE);
            h.icon.setImageResource(R.drawable.file_music);
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new EmbeddedCoverLoader(url, h, null));
        }
        // The menu click listener is rebuilt on every bind so it carries this row's position.
        h.menuButton.setOnClickListener(new ClickAdapter(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WebResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_webres, parent, false));
    }

    /**
     * sizeText, durationText and subtitle map to the layout's subtitle1, subtitle2 and subtitle3
     * views.
     */
    public static final class WebResourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView sizeText;
        public TextView durationText;
        public TextView subtitle;
        public AppCompatImageButton menuButton;

        public WebResourceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_webres_icon);
            title = itemView.findViewById(R.id.item_webres_title);
            sizeText = itemView.findViewById(R.id.item_webres_subtitle1);
            durationText = itemView.findViewById(R.id.item_webres_subtitle2);
            subtitle = itemView.findViewById(R.id.item_webres_subtitle3);
            menuButton = itemView.findViewById(R.id.item_webres_menu);
        }
    }
}
