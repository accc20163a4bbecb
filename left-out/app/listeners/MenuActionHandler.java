// Branches of app/listeners/MenuActionHandler.java that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/MenuActionHandler.java, first-commit lines 17-20
import listutil.ListUtils;
import playerutil.FlagBits;
import playerutil.ListenerRegistry;
import textutil.TextUtils2;
// ---- app/listeners/MenuActionHandler.java, first-commit lines 80-85
    public MenuActionHandler(PlaybackAnalytics analytics, com.google.android.exoplayer2.o0_2 player) {
        this.kind = 5;
        this.owner = analytics;
        this.target = player;
    }

// ---- app/listeners/MenuActionHandler.java, first-commit lines 123-133
    }

    /**
     * Valid only for the PlaybackAnalytics constructor. Each listener receives the player and a
     * batch built from flags and the analytics' event times.
     */
    @Override
    public void invoke(Object obj, FlagBits flags) {
        PlaybackAnalytics analytics = (PlaybackAnalytics) this.owner;
        com.google.android.exoplayer2.o0_2 player = (com.google.android.exoplayer2.o0_2) this.target;
        ((PlaybackAnalyticsListener) obj).onEvents(player, new PlaybackAnalyticsListener.EventBatch(flags, analytics.eventTimes));
