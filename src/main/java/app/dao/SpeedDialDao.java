/*
 * Declares the speed_dial lookups beyond BaseDao's insert, delete and update: by url, by folder
 * title, by parent, all rows, and the row count.
 */
package app.dao;

import app.model.FileItem;

import java.util.List;

/**
 * Home page shortcuts and their folders in table speed_dial.
 */
public interface SpeedDialDao extends BaseDao<FileItem> {
    FileItem findByUrl(String url);

    FileItem findByTypeAndTitle(String title);

    List<FileItem> getByParent(String parent);

    List<FileItem> getAll();

    long count();
}
