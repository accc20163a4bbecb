/*
 * Plain record that pairs a video url with a saved play position, exposed both as public fields
 * and through accessors.
 */
package entity;

/**
 * One row of table video_info: the last play position of a video url, in milliseconds.
 */
public class ExtraEntry {
    public String url;
    public int position;
    /**
     * Left null by the constructor; only setId fills it.
     */
    public Long id;

    public ExtraEntry(String url, int position) {
        this.url = url;
        this.position = position;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
