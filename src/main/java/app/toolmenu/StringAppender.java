/*
 * Appends text1 and text2 to sb, copies sb's whole content into sb2, and returns a new builder
 * holding text3.
 */
package app.toolmenu;

public final class StringAppender {
    public static StringBuilder buildText(StringBuilder sb, String text1, String text2, StringBuffer sb2, String text3) {
        sb.append(text1);
        sb.append(text2);
        sb2.append(sb.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append(text3);
        return sb3;
    }
}
