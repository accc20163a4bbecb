/*
 * Only adds and removes rows; it offers no update or lookup.
 */
package app.dao;

import downloads.DownloadItem;

/**
 * Finished downloads in table download2.
 */
public interface DownloadDao {
    long insert(DownloadItem download);

    int delete(DownloadItem download);
}
