/*
 * Mutable user ad-block rule with its rule text, on/off state and database id.
 */
package app.entity;

/**
 * One row of table filter_rule: a user ad-block rule and whether it is on.
 */
public class Rule {
    public String url;
    public boolean checked;
    public Long id;

    public Rule(String url, boolean checked) {
        this.url = url;
        this.checked = checked;
    }

    public String getUrl() { return url; }
    /**
     * Returns the rule text itself, the same value as getUrl.
     */
    public String getName() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
