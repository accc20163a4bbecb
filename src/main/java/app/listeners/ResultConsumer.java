/*
 * Consumer for the page text. Each of its three outcomes builds a TaskRunnable on
 * activity.linkParser and runs it at once on the calling thread, passing either a FetchError or
 * the video address.
 */
package app.listeners;

import aa.cc.lee.DeWatermark1Activity;

import app.fetch.FetchError;

import io.reactivex.functions.Consumer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Reads the share page that PageLoadTask loaded: the src of its video tag is the address of the
 * video, shown through the activity's link parser; an empty page or one without a video tag shows
 * the matching FetchError.
 */
public final class ResultConsumer implements Consumer<String> {
    public final DeWatermark1Activity activity;
    public final int kind;

    public ResultConsumer(DeWatermark1Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(String page) {
        if (page == null || page.isEmpty()) {
            new TaskRunnable(activity.linkParser, FetchError.HTML_CONTENT_NULL).run();
            return;
        }
        // Matches only video elements that have a src attribute; a video given only by source
        // children counts as missing.
        Element video = Jsoup.parse(page).selectFirst("video[src]");
        if (video == null) {
            new TaskRunnable(activity.linkParser, FetchError.VIDEO_TAG_NULL).run();
            return;
        }
        // absUrl needs a base uri, and the page is parsed without one, so a relative src comes
        // back empty and the raw attribute is kept, e.g. "/v/1.mp4".
        activity.videoUrl = video.absUrl("src").isEmpty() ? video.attr("src") : video.absUrl("src");
        new TaskRunnable(activity.linkParser, activity.videoUrl).run();
    }
}
