// Branches of app/listeners/ExtractorFactory.java that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/ExtractorFactory.java, first-commit lines 42-54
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
