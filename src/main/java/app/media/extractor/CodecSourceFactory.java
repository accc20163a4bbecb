/*
 * One class implements several single-method interfaces, so one stateless instance can serve many
 * call sites. The constructor does not keep kind, so every constant behaves alike. b tests four
 * integer values against two fixed patterns, h gives 1 to a k_2 whose a starts with "OMX.google",
 * d passes the code to FileNameUtils.concat after "http:", e builds a one-element i_2 array, and f
 * hands itself with the uri and map to l_2.a.
 */
package app.media.extractor;

import app.listeners.FileNameUtils;

import android.net.Uri;

import c7.i_2;
import c7.l_2;
import c7.m_2;

import java.util.Map;
import java.util.regex.Pattern;

import o7.k_2;
import o7.p_2;

import u7.g_2;

public final class CodecSourceFactory implements j.a_2, z5.c_2, u8.e_2, g_2.a_2, m_2, p_2.g_2 {

    public static final CodecSourceFactory    NONE_FACTORY =
            new CodecSourceFactory(0);
    public static final CodecSourceFactory           FACTORY_ONE =
            new CodecSourceFactory(1);
    public static final CodecSourceFactory       FACTORY_TWO =
            new CodecSourceFactory(2);
    public static final CodecSourceFactory    FACTORY_FOUR =
            new CodecSourceFactory(4);
    public static final CodecSourceFactory      FACTORY_FIVE =
            new CodecSourceFactory(5);
    public static final CodecSourceFactory  FACTORY_SIX =
            new CodecSourceFactory(6);

    public CodecSourceFactory(int kind) {
    }

    @Override
    public void a(Object o) {
        ((a7.g_2.a_2) o).a();
    }

    @Override
    public boolean b(int version, int first, int second, int third, int fourth) {
        g_2.a_2 predicate = i7.d_2.u;


        // matches the frame ids "COMM" and "MLLT"
        return first ==67 && second ==79&& third==77&&(fourth ==77||version==2)
                ||
               first == 77&& second==76&&third==76&&(fourth==84||version==2);

    }

    @Override
    public String d(String code) {
      return FileNameUtils.concat("http:", code);
    }

    @Override
    public void c() {
    }

    @Override
    public i_2[] e() {
        // Builds a new array and a new m7.e_2 on every call, so callers never share an instance.
        return new i_2[]{new m7.e_2(0)};
    }

    @Override
    public i_2[] f(Uri uri, Map map) {
        return l_2.a(this,uri,map);
    }

    @Override
    public int h(Object obj) {
        k_2 codecInfo = (k_2) obj;
        Pattern pattern = p_2.a_6;
        // Example: a name such as "OMX.google.aac.decoder" gives 1; any name without that prefix
        // gives 0.
        return !codecInfo.a.startsWith("OMX.google") ? 0 : 1;
    }
}
