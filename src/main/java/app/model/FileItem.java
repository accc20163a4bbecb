package app.model;

/**
 * One row of table speed_dial: a home page shortcut, or a folder of shortcuts when type is true.
 * parent is the folder path ("/" for the top level); count is not stored.
 */
public class FileItem {
    public String title;
    public String url;
    public String icon;
    public Integer ordinal;
    public boolean type;
    public String parent;
    public Long id;
    public int count;

    public FileItem(String title, String url, String icon, Integer ordinal, boolean type, String parent) {
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.ordinal = ordinal;
        this.type = type;
        this.parent = parent;
    }

    public FileItem(String title, String url, String icon, Integer ordinal) {
        this(title, url, icon, ordinal, false, "/");
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public Integer getOrdinal() { return ordinal; }
    public void setOrdinal(Integer ordinal) { this.ordinal = ordinal; }
    public boolean getType() { return type; }
    // A folder has no url, so its edit dialog shows only the title.
    public boolean isHideUrl() { return type; }
    public void setType(boolean type) { this.type = type; }
    public String getParent() { return parent; }
    public void setParent(String parent) { this.parent = parent; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
