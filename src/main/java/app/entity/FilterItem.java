/*
 * Mutable ad-block subscription record whose local list file name is derived from the URL or, for
 * a local import, from the title.
 */
package app.entity;

import android.webkit.URLUtil;

/**
 * One row of table filter_subscribe: an ad-block list subscription. Its list is kept in the
 * external "filters" directory under fileName, the url's file name without extension, or the title
 * when there is no url (not stored).
 */
public class FilterItem {
    public String title;
    public String url;
    public boolean enabled;
    public Long id;
    public String fileName;

    public FilterItem(String title, String url, boolean enabled) {
        this.title = title;
        this.url = url;
        this.enabled = enabled;
        // Computed once here. Later setUrl or setTitle calls leave the field as it was, although
        // getFileName and getName recompute the name.
        this.fileName = getFileName();
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    // For example, ".../easylist.txt" gives "easylist", as FilterFileDownloadJob stores it.
    public String getFileName() {
        // A local import has no url; its file is kept under its title.
        if (url == null || url.isEmpty()) return title;
        // guessFileName takes the name from the last path segment of the URL.
        String name = URLUtil.guessFileName(url, url, url);
        // Cut at the first dot, so "easy.list.txt" gives "easy"; a name without a dot is kept
        // whole.
        return name.indexOf(".") >= 0 ? name.substring(0, name.indexOf(".")) : name;
    }

    public String getName() { return getFileName(); }
}
