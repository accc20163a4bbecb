/*
 * Mutable row object for table javascript2, with getters and setters plus alias getters for
 * callers that read the title as name, the domain as url and the code as source or script.
 * Equality and hash cover all five fields, the id included, so a row not yet given an id equals
 * only other rows whose id is also null.
 */
package app.model;

/**
 * One row of table javascript2: a user script, the domain it runs on, and whether it is on.
 */
public class UserScript {
    public String title;
    public String domain;
    public String code;
    public boolean enabled;
    /**
     * Null until setId is called; the constructor takes no id.
     */
    public Long id;

    public UserScript(String title, String domain, String code, boolean enabled) {
        this.title = title;
        this.domain = domain;
        this.code = code;
        this.enabled = enabled;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Long getId() { return id; }
    // Names the browser's Kotlin reads: name = title, url = domain, source/script = code.
    public String getName() { return title; }
    public String getUrl() { return domain; }
    public String getSource() { return code; }
    public String getScript() { return code; }
    public void setId(Long id) { this.id = id; }

    // Equal when every column is, as rows read back from the table are compared with the shown ones.
    @Override public boolean equals(Object o) {
        if (!(o instanceof UserScript)) return false;
        UserScript s = (UserScript) o;
        return java.util.Objects.equals(title, s.title) && java.util.Objects.equals(domain, s.domain) && java.util.Objects.equals(code, s.code) && enabled == s.enabled && java.util.Objects.equals(id, s.id);
    }
    /**
     * Hashes the same five fields equals compares, so equal scripts always give the same hash.
     */
    @Override public int hashCode() { return java.util.Objects.hash(title, domain, code, enabled, id); }
}
