/*
 * Appends i as lowercase hex to sb and returns sb's full text.
 */
package app.listeners;

/**
 * 十六进制追加器
 */
public final class HexAppender {
    public static String appendHex(int i, StringBuilder sb) {
        sb.append(Integer.toHexString(i));
        return sb.toString();
    }
}
