/*
 * Fetch failures for missing page content, video tag or redirect address, each with a message.
 */
package app.fetch;

public enum FetchError {
    HTML_CONTENT_NULL(1, "网页内容获取失败"),
    VIDEO_TAG_NULL(2, "视频标签获取失败"),
    REDIRECT_URL_NULL(3, "重定向地址获取失败");

    public final String message;

    FetchError(int code, String message) {
        this.message = message;
    }
}
