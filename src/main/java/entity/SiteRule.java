/*
 * Plain record of one site's settings. The constructor takes every column except id, which stays
 * null until setId is called, and the values are exposed as public fields and through accessors.
 */
package entity;

/**
 * One row of table web_setup2: per-site settings. javascript, cookies and image are choices
 * (0 = follow the global setting), uaChoice the user agent choice, popup whether popups open.
 */
public class SiteRule {
    public String url;
    public int javascript;
    public int cookies;
    public int image;
    public int uaChoice;
    public boolean popup;
    public Long id;

    /**
     * Parameters follow the column order: url, javascript, cookies, image, uaChoice, popup.
     */
    public SiteRule(String url, int javascript, int cookies, int image, int uaChoice, boolean popup) {
        this.url = url;
        this.javascript = javascript;
        this.cookies = cookies;
        this.image = image;
        this.uaChoice = uaChoice;
        this.popup = popup;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getJavascript() { return javascript; }
    public void setJavascript(int javascript) { this.javascript = javascript; }
    public int getCookies() { return cookies; }
    public void setCookies(int cookies) { this.cookies = cookies; }
    public int getImage() { return image; }
    public void setImage(int image) { this.image = image; }
    public int getUaChoice() { return uaChoice; }
    public void setUaChoice(int uaChoice) { this.uaChoice = uaChoice; }
    public boolean getPopup() { return popup; }
    public void setPopup(boolean popup) { this.popup = popup; }
    public Long getId() { return id; }

    // Other names the callers use for the same columns.
    public int getJavaScript() { return javascript; }
    /**
     * The aliases read and write the same fields as the main accessors, so setJavaScript and
     * setJavascript are interchangeable, as are setUa and setUaChoice. getJs, getCookie, getImg,
     * getUa and getUserAgent return the same values as their main getters, so a change through any
     * one name shows through all of them.
     */
    public void setJavaScript(int javascript) { this.javascript = javascript; }
    public int getJs() { return javascript; }
    public int getCookie() { return cookies; }
    public int getImg() { return image; }
    public int getUa() { return uaChoice; }
    public void setUa(int uaChoice) { this.uaChoice = uaChoice; }
    public int getUserAgent() { return uaChoice; }
    public void setId(Long id) { this.id = id; }
}
