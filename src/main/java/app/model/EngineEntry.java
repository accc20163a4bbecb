/*
 * Mutable row object for table user_agent, holding a search engine or a user agent told apart by
 * the boolean type; the getters and setters just read and write the fields.
 */
package app.model;

/**
 * One row of table user_agent: a search engine (type false, url holds the search url with %s)
 * or a user agent (type true, url holds the agent string). selected marks the one in use.
 */
public class EngineEntry {
    public boolean type;
    public String title;
    public String url;
    public boolean selected;
    /**
     * Boxed Long, left null by the constructor until setId gives the row its id.
     */
    public Long id;

    public EngineEntry(boolean type, String title, String url, boolean selected) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.selected = selected;
    }

    public boolean getType() { return type; }
    public void setType(boolean type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    /** Backups name selected "checked". */
    public boolean getChecked() { return selected; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    /** The name shown in lists is the title. */
    public String getName() { return title; }
}
