/*
 * Reads a shared_prefs-style XML stream with a pull parser and writes each entry into the
 * package's default preferences file through one editor, applied once at the end. Entries are
 * added or overwritten, and keys not in the stream are left untouched. A set tag opens a
 * collection that the following string tags fill until its end tag. The input stream is closed in
 * every case; if parsing or number conversion throws, the editor is never applied, so nothing is
 * restored.
 */
package aa.youhou.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Restores the app's default preferences from a backed-up shared_prefs XML file (the
 * &lt;map&gt; of &lt;string&gt;, &lt;boolean&gt;, &lt;int&gt;, &lt;long&gt;, &lt;float&gt; and &lt;set&gt; entries).
 */
public final class PrefXmlParser {
    public final Context context;

    public PrefXmlParser(Context context) {
        this.context = context;
    }

    public void parse(InputStream input) throws XmlPullParserException, IOException {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            // set is non-null only between a set start tag and its end tag; setName holds that
            // set's key.
            Set<String> set = null;
            String setName = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    String name = parser.getAttributeValue(null, "name");
                    String value = parser.getAttributeValue(null, "value");
                    switch (tag) {
                        case "string":
                            if (set != null) {
                                // Strings inside a set have no name and go into the set. nextText
                                // leaves the parser on the string's end tag, and next then moves
                                // past it.
                                set.add(parser.nextText());
                            } else if (name != null) {
                                editor.putString(name, parser.nextText());
                            }
                            break;
                        case "boolean":
                            // parseBoolean yields false for anything except "true", ignoring case.
                            // The numeric parsers throw on a missing or malformed value, which
                            // ends the restore with nothing applied.
                            editor.putBoolean(name, Boolean.parseBoolean(value));
                            break;
                        case "int":
                            editor.putInt(name, Integer.parseInt(value));
                            break;
                        case "long":
                            editor.putLong(name, Long.parseLong(value));
                            break;
                        case "float":
                            editor.putFloat(name, Float.parseFloat(value));
                            break;
                        case "set":
                            set = new HashSet<>();
                            setName = name;
                            break;
                        // The enclosing map tag and any unknown tags are skipped.
                        default:
                            break;
                    }
                } else if (event == XmlPullParser.END_TAG && "set".equals(parser.getName()) && set != null) {
                    editor.putStringSet(setName, set);
                    set = null;
                }
                event = parser.next();
            }
        } finally {
            input.close();
        }
        // apply commits all the collected changes in one batch.
        editor.apply();
    }
}
