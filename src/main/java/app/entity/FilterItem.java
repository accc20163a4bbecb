package app.entity;

/**
 * One row of table filter_subscribe: an ad-block list subscription.
 */
public class FilterItem {
    public String title;
    public String url;
    public boolean enabled;
    public Long id;

    public FilterItem(String title, String url, boolean enabled) {
        this.title = title;
        this.url = url;
        this.enabled = enabled;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
