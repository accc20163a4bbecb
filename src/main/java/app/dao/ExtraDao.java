/*
 * Whole entries go through insert and update; upsertPosition takes only a url and an int position.
 */
package app.dao;

import entity.ExtraEntry;

/**
 * Saved play positions of videos, one row per url in table video_info.
 */
public interface ExtraDao {
    long insert(ExtraEntry videoInfo);

    int update(ExtraEntry videoInfo);

    ExtraEntry findByUrl(String url);

    void upsertPosition(String url, int position);
}
