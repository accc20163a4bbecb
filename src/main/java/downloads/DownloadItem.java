/*
 * Plain record of a finished download with public fields and matching accessors. The constructor
 * fills every field except id.
 */
package downloads;

/**
 * One row of table download2: a finished download, its file name, absolute path and the time it
 * finished.
 */
public class DownloadItem {
    public String url;
    public String filename;
    public String path;
    /**
     * Boxed, so it may be null; the constructor stores whatever it is given.
     */
    public Long time;
    /**
     * Not set by the constructor, so it stays null until setId is called.
     */
    public Long id;

    public DownloadItem(String url, String filename, String path, Long time) {
        this.url = url;
        this.filename = filename;
        this.path = path;
        this.time = time;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
