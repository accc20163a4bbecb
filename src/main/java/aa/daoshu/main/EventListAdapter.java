/*
 * Binds each EventBean to a draggable list row. The text lines come from buildDisplayLines, a
 * corner badge shows the absolute day count, and past and future events get different styling.
 * Glide loads the event picture and a blurred copy for the background; the palette taken from that
 * blurred load is passed to ListItemColorCallback, which colors the row.
 */
package aa.daoshu.main;

import aa.leke.zz.R;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import datewheel.DayUtils;

import app.event.EventBean;

import com.github.florent37.glidepalette.GlidePalette;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.util.List;

import app.addevent.ui.ListItemColorCallback;

public final class EventListAdapter extends BaseItemDraggableAdapter {
    public EventListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        EventBean eventBean = (EventBean) item;
        Context context = this.mContext;
        // The array is read by position: 0 is the title, 1 the count, 2 the date and 3 the message
        // line.
        String[] buildDisplayLines = eventBean.buildDisplayLines(context);
        baseViewHolder.setText(R.id.tv_content, buildDisplayLines[0]);
        baseViewHolder.setText(R.id.tv_count, buildDisplayLines[1]);
        baseViewHolder.setText(R.id.tv_date, buildDisplayLines[2]);
        baseViewHolder.setText(R.id.tv_msg, buildDisplayLines[3]);
        // An empty date line is GONE, so it takes no space.
        if (buildDisplayLines[2].length() == 0) {
            baseViewHolder.getView(R.id.tv_date).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        }
        // The sign marks past (negative) versus today or future; e.g. -5 shows as "5天" with the
        // past styling.
        int daysFromToday = DayUtils.daysFromToday(eventBean.targetDay);
        TextView textView = (TextView) baseViewHolder.getView(R.id.corner_days);
        // Bold day count followed by a smaller unit suffix.
        SpannableString spannableString = new SpannableString(Math.abs(daysFromToday) + "天");
        // The bold span covers everything but the last character, i.e. only the digits; the 12dp
        // size (converted to pixels with the system display metrics) applies only from "天" to the
        // end.
        spannableString.setSpan(new StyleSpan(1), 0, spannableString.length() + -1, 33);
        spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(1, 12.0f, Resources.getSystem().getDisplayMetrics())), StringsKt.indexOf(spannableString, "天", 0, false), spannableString.length(), 33);
        textView.setText(spannableString);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.tv_content);
        if (daysFromToday < 0) {
            // Past events: red marker word and italic title.
            SpannableString spannableString2 = new SpannableString(textView2.getText().toString());
            spannableString2.setSpan(new ForegroundColorSpan(-65536), StringsKt.indexOf(spannableString2, "已经", 0, false), StringsKt.indexOf(spannableString2, "已经", 0, false) + 2, 33);
            spannableString2.setSpan(new StyleSpan(2), 0, textView2.length(), 33);
            textView2.setText(spannableString2);
            textView.setBackgroundResource(R.drawable.shape_corner_past);
        } else {
            // Re-setting the plain title replaces any spans from an earlier bind, since recycled
            // views can keep the styled text of a past event.
            String str = buildDisplayLines[0];
            textView2.setText(str);
            textView.setBackgroundResource(R.drawable.shape_corner_future);
        }
        try {
            // A path that no longer exists on disk is cleared on the bean itself, so both loads
            // below fall back to default_background; an empty path stays empty because the file
            // check fails.
            if (!new File(eventBean.path).exists()) {
                eventBean.setPath("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((RequestBuilder) Glide.with(this.mContext).load(StringsKt.isBlank(eventBean.path) ? Integer.valueOf(R.drawable.default_background) : eventBean.path).override(300, 300)).into((ImageView) baseViewHolder.getView(R.id.iv_pic));
        // Blurred copy of the picture as the item background; the palette callback colors the item.
        RequestBuilder r2 = ((RequestBuilder) Glide.with(this.mContext).load(StringsKt.isBlank(eventBean.path) ? Integer.valueOf(R.drawable.default_background) : eventBean.path).override(300, 300)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25)));
        String path = eventBean.path;
        GlidePalette palette = GlidePalette.with(path);
        ListItemColorCallback listItemColorCallback = new ListItemColorCallback(this, baseViewHolder);
        palette.intoCallBack(listItemColorCallback);
        // The palette listener runs when the blurred image loads, then passes its result to the
        // callback holding this adapter and row holder.
        r2.listener(palette).into((ImageView) baseViewHolder.getView(R.id.iv_pic_bg));
    }
}
