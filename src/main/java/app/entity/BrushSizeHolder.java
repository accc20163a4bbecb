/*
 * Mutable record of a pinned toolbox chip, holding its title, URL, fixed flag and database id.
 */
package app.entity;

/**
 * One row of table pin: a chip pinned on the toolbox home. fixed chips cannot be removed.
 */
public class BrushSizeHolder {
    public String title;
    public String url;
    public boolean fixed;
    /**
     * Null until assigned after construction.
     */
    public Long id;

    public BrushSizeHolder(String title, String url, boolean fixed) {
        this.title = title;
        this.url = url;
        this.fixed = fixed;
    }

    /**
     * Pins a removable chip, because fixed defaults to false.
     */
    public BrushSizeHolder(String title, String url) {
        this(title, url, false);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean getFixed() { return fixed; }
    public void setFixed(boolean fixed) { this.fixed = fixed; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
