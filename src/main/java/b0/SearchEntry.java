/*
 * Holds one search text; its boxed id stays null until setId is called.
 */
package b0;

/**
 * One row of table searches: a search text the user entered.
 */
public class SearchEntry {
    public String title;
    public Long id;

    public SearchEntry(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
