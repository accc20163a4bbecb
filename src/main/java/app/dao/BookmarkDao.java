/*
 * Url lookups return one bookmark or null; folder lookups return lists keyed by the parent path,
 * and folderExists checks a folder's title within that path.
 */
package app.dao;

import app.entity.Bookmark;

import java.util.List;

/**
 * Bookmarks and bookmark folders in table bookmark. A row's parent is the path of its folder.
 */
public interface BookmarkDao extends BaseDao<Bookmark> {
    Bookmark findByUrl(String url);

    Bookmark findByLink(String url);

    List<Bookmark> query();

    List<Bookmark> getByParent(String parent);

    List<Bookmark> getChildren(String parent);

    List<Bookmark> getBookmarksByFolder(String parent);

    List<Bookmark> findByPath(String parent);

    boolean folderExists(String parent, String title);
}
