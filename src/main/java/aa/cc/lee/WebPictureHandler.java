/*
 * Turns a fetched web page into a two-column image grid. It dismisses the loading dialog, shows a
 * toast and stops on an error or a null page. Otherwise it rebuilds activity.images from the URLs
 * that extractImageUrls finds, each stored under "img" in its own map, then attaches a new
 * staggered layout and adapter to activity.rv.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import callback.ResponseCallback;
import app.dialog.UiHelper;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class WebPictureHandler extends ResponseCallback {

    public final WebPictureActivity activity;

    public WebPictureHandler(WebPictureActivity learnActivity) {
        super(1);
        activity = learnActivity;
    }

    @Override
    public void onResponse(String html, Exception error) {
        UiHelper.loadingDialog.dismiss();
        if (error != null || html == null) {
            Toast.makeText(activity, R.string.加载失败, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Both collections are emptied first, so each load replaces the earlier results.
            activity.pendingParams.clear();
            activity.images.clear();
            ArrayList<String> imageUrls = (ArrayList<String>) WebPictureActivity.extractImageUrls(html);
            for (int i = 0; i < imageUrls.size(); i++) {
                // A new map is made for each URL because images holds references; reusing one map
                // would leave every entry with the last URL.
                activity.pendingParams = new HashMap<>();
                // Only a URL beginning with // gets "http:" prepended; an absolute URL is kept as
                // it is.
                activity.pendingParams.put("img", imageUrls.get(i).startsWith("//") ? "http:" + imageUrls.get(i) : imageUrls.get(i));
                activity.images.add(activity.pendingParams);
            }
            androidx.transition.TransitionManager.beginDelayedTransition(activity.root, new androidx.transition.AutoTransition());
            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE stops items from being moved between columns to fill gaps.
            linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            activity.rv.setLayoutManager(linearLayoutManager);
            activity.rv.setAdapter(activity.new ImageAdapter(activity.images));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}
