/*
 * Holds a visited page's title, URL and visit time; the row id is set separately from the
 * constructor.
 */
package b0;

/**
 * One row of table history2: a visited page and when it was visited.
 */
public class HistoryEntry {
    public String title;
    public String url;
    /**
     * Both fields are boxed Longs, so either can be null; id stays null until setId is called.
     */
    public Long time;
    public Long id;

    public HistoryEntry(String title, String url, Long time) {
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
