/*
 * Mutable bookmark record with bean accessors, used for both folders and links and told apart by
 * type. getCreated and isFolder are alternate names for time and type.
 */
package app.entity;

/**
 * One row of table bookmark: a link, or a folder when type is true. parent is the path of the
 * folder holding it ("/root", "/root/Work"); count is not stored.
 */
public class Bookmark {
    public String title;
    public String url;
    public String icon;
    /**
     * Boxed fields, so time and ordinal may be null, and getCreated then returns null too.
     */
    public Long time;
    public boolean type;
    /**
     * The holding folder's path: a link inside Work has parent "/root/Work".
     */
    public String parent;
    public Integer ordinal;
    /**
     * The constructor leaves id null, isSelected false and count 0; they are assigned afterwards
     * through their setters.
     */
    public Long id;
    public boolean isSelected;
    public int count;

    public Bookmark(String title, String url, String icon, Long time, boolean type, String parent, Integer ordinal) {
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.time = time;
        this.type = type;
        this.parent = parent;
        this.ordinal = ordinal;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    /**
     * True for a folder, the same value isFolder returns.
     */
    public boolean getType() { return type; }
    public void setType(boolean type) { this.type = type; }
    public String getParent() { return parent; }
    public void setParent(String parent) { this.parent = parent; }
    public Integer getOrdinal() { return ordinal; }
    public void setOrdinal(Integer ordinal) { this.ordinal = ordinal; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { this.isSelected = selected; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    /** Time the bookmark was added, as written to the exported HTML. */
    public Long getCreated() { return time; }

    public boolean isFolder() { return type; }
}
