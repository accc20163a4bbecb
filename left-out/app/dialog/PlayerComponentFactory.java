// app/dialog/PlayerComponentFactory.java: the R8-merged ExoPlayer branches of this class (an ExoPlayer event,
// MediaCodecUtil's private ScoreProvider and an ExtractorsFactory, each behind obfuscated ExoPlayer internal names) and
// its `u8.e_2, c7.m_2, o7.p_2.g_2` interfaces. No app code uses them (the one user, SaveClickListener, takes the
// com.downloader.OnStartOrResumeListener kind); they stay out of the build, kept here as they were in the first commit.
// ---- first-commit line 12 (implements clause): public final class PlayerComponentFactory implements com.downloader.OnStartOrResumeListener, u8.e_2, c7.m_2, o7.p_2.g_2 {
// ---- first-commit lines 23-67
    @Override
    public void a(Object obj) {
        // Kind 3 and all other kinds cast obj to different types, so an object of the wrong type
        // throws ClassCastException.
        switch (this.kind) {
            case 3:
                ((a7.g_2.a_2) obj).b();
                break;
            // Every kind other than 3, including kind 4 used by e(), takes this branch, so obj
            // must then carry a non-null field b.
            default:
                ((com.google.android.exoplayer2.source.n_2.c_2) obj).b.a();
                break;
        }
    }

    @Override
    public int h(Object obj) {
        o7.k_2 codecInfo = (o7.k_2) obj;
        Pattern pattern = o7.p_2.a_6;
        // If field a is null, the startsWith call below throws NullPointerException.
        String name = codecInfo.a;
        // Scoring rule: these two name prefixes score 1 and most others score 0. The one exact
        // name scores -1, only while u8.b0_2.a is below 26.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        // Example: "OMX.google.aac" already returned 1 above, whatever u8.b0_2.a holds, while
        // "OMX.MTK.AUDIO.DECODER.RAW" with u8.b0_2.a at 25 fails both tests here and reaches -1.
        if (u8.b0_2.a >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return 0;
        }
        return -1;
    }

    @Override
    public c7.i_2[] e() {
        // Every call returns a new array holding a fresh instance, so callers never share one.
        switch (this.kind) {
            case 4:
                // Only kind 4 builds i7.d_2, with arguments 0 and -9223372036854775807L, which is
                // Long.MIN_VALUE + 1.
                return new c7.i_2[]{new i7.d_2(0, -9223372036854775807L)};
            default:
                return new c7.i_2[]{new m7.c_2()};
        }
    }

    @Override
    public c7.i_2[] f(Uri uri, Map map) {
        // The uri and map go unchanged to c7.l_2.a together with this factory; nothing here reads
        // them.
        return c7.l_2.a(this, uri, map);
    }
