package app.listeners;

import android.net.Uri;

import java.util.Map;

/**
 * One class implements three factory interfaces. The type field decides which extractor e()
 * builds.
 */
public final class ExtractorFactory implements u8.l_2.b_2, c7.m_2, com.google.android.exoplayer2.upstream.b_2.a_2 {

    public static final ExtractorFactory typeTwo = new ExtractorFactory(2);
    public static final ExtractorFactory typeFour = new ExtractorFactory(4);
    public static final ExtractorFactory typeFive = new ExtractorFactory(5);
    public static final ExtractorFactory typeSix = new ExtractorFactory(6);
    public final int type;


    public ExtractorFactory(int value) {
        this.type = value;
    }

    // Each shared instance produces a different extractor.
    @Override
    public c7.i_2[] e() {
        // Only types 4 and 5 get their own extractor. Type 2, type 6 and any other value fall to
        // the default.
        switch (type){
            case 4:
                return new c7.i_2[]{new f7.b_2()};
            case 5:
                return new c7.i_2[]{new k7.c_2()};
            default:
                return new c7.i_2[]{ new n7.a_2()};

        }
    }


    @Override
    public com.google.android.exoplayer2.upstream.b_2 a() {
        // Each call returns a new instance.
        return new com.google.android.exoplayer2.upstream.e_2();
    }

    @Override
    public c7.i_2[] f(Uri url, Map responseHeaders) {
        return c7.l_2.a(this, url, responseHeaders);
    }

    @Override
    public void i(Object listener, u8.h_2 flags) {
        w6.u_2 sourceInfo = (w6.u_2) listener;
    }

}
