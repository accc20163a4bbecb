/*
 * Implements several single-method interfaces, and kind decides what e builds: 5 gives the array
 * from l_2.b(), 6 gives one j7.f_2 built with an empty list, and any other kind gives one w_2. The
 * four constants here use kinds 0, 2, 7 and 8, each of which reaches the w_2 branch. a calls c on
 * a g_2.a_2, d passes the code to FileNameUtils.concat after "http:", and f hands itself with the
 * uri and map to l_2.a.
 */
package app.media.extractor;

import app.browser.HomeCustomizeFragment;
import app.listeners.FileNameUtils;

import a7.g_2;

import android.net.Uri;

import c7.i_2;
import c7.l_2;
import c7.m_2;

import java.util.Collections;
import java.util.Map;

import m7.w_2;

public final class ExtractorFactoryB implements j.a_2, androidx.activity.result.b_2, u8.e_2, m_2 {
    public static final ExtractorFactoryB FACTORY_B = new ExtractorFactoryB(0);
    public static final ExtractorFactoryB            FACTORY_C = new ExtractorFactoryB(2);
    public static final ExtractorFactoryB         FACTORY_D = new ExtractorFactoryB(7);
    public static final ExtractorFactoryB           FACTORY_E = new ExtractorFactoryB(8);
    public final int kind;

    public ExtractorFactoryB(int kind) {

        this.kind = kind;

    }

    @Override
    public void a(Object obj) {

         ((g_2.a_2) obj).c();
    }

    @Override
    public void c(Object obj) {
        // The value is cast to Boolean and unboxed, so a null value throws NullPointerException.
        Boolean granted = (Boolean) obj;


        int state = HomeCustomizeFragment.defaultState;
        granted.booleanValue();
    }

    @Override
    public String d(String code) {
        return FileNameUtils.concat("http:", code);
    }

    @Override
    public i_2[] e() {
        int type = kind;
        // Each call builds a new array, so no instance is shared between callers.
        switch (type){
            case 5:
                return defaultExtractors();
            case 6:
                return new i_2[]{new j7.f_2(0, null, null, Collections.emptyList(), null)};
            case 7:
            case 8:
            default:
                return new i_2[]{new w_2()};

        }
    }

    @Override
    public i_2[] f(Uri uri, Map map) {
        return l_2.a(this,uri,map);
    }

    /**
     * Used only for kind 5.
     */
    private final i_2[] defaultExtractors(){
       return l_2.b();
    }
}
