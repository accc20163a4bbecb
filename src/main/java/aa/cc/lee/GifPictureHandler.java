/*
 * Turns a fetched HTML page into a two-column image grid. It dismisses the loading dialog, shows a
 * toast and stops on an error or a null page. Otherwise it rebuilds activity.images from the URLs
 * that extractImageUrls finds, as single-entry maps under "img", then sets a new layout manager
 * and adapter on activity.rv.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import callback.ResponseCallback;
import app.dialog.UiHelper;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class GifPictureHandler extends ResponseCallback {

    public final GifmakerPictureActivity activity;

    public GifPictureHandler(GifmakerPictureActivity learnActivity) {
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
            // Both collections are cleared first, so a reload replaces the earlier results instead
            // of adding to them.
            activity.params.clear();
            activity.images.clear();
            ArrayList<String> imageUrls = (ArrayList<String>) GifmakerPictureActivity.extractImageUrls(html);
            for (int i = 0; i < imageUrls.size(); i++) {
                // A new map is made for each URL because images keeps references; reusing one map
                // would give every entry the last URL.
                activity.params = new HashMap<>();
                // "http:" is prepended to every extracted URL without checking, so a
                // protocol-relative value beginning with // becomes an http URL.
                activity.params.put("img", "http:" + imageUrls.get(i));
                activity.images.add(activity.params);
            }
            androidx.transition.TransitionManager.beginDelayedTransition(activity.root, new androidx.transition.AutoTransition());
            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE stops the layout from moving items between columns to fill gaps.
            linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            activity.rv.setLayoutManager(linearLayoutManager);
            activity.rv.setAdapter(activity.new ImageAdapter(activity.images));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}
