/*
 * type decides e: 3 gives one h7.e_2 built with 0, and every other type gives one m7.a_2. d
 * rewrites a code string, and f hands itself with the uri and map to l_2.a.
 */
package app.media.extractor;

import android.net.Uri;

import c7.l_2;
import c7.m_2;

import e8.i_2;

import java.util.Map;

public final class ExtractorFactoryType implements j.a_2,m_2, i_2.a_2{
    public static final ExtractorFactoryType DEFAULT_FACTORY =
            new ExtractorFactoryType(0);
    public static final ExtractorFactoryType         HLS_FACTORY = new ExtractorFactoryType(4);
    public static final ExtractorFactoryType        DASH_FACTORY = new ExtractorFactoryType(5);
    public static final ExtractorFactoryType          SS_FACTORY = new ExtractorFactoryType(6);
    public final int type;

    public ExtractorFactoryType(int type) {

        this.type = type;

    }

    @Override
    public String d(String code) {
        // Replaces every occurrence, not just the first; for example, "a/playwm/b" becomes
        // "a/play/b". A null code throws NullPointerException.
        return code.replace("playwm", "play");
    }

    @Override
    public c7.i_2[] e() {
        switch (this.type) {
            case 3:
                return new c7.i_2[]{new h7.e_2(0)};
            default:
                return new c7.i_2[]{new m7.a_2()};
        }
    }

    @Override
    public c7.i_2[] f(Uri uri, Map map) {
        return l_2.a(this,uri,map);
    }
}
