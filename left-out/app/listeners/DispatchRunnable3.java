// Branches of app/listeners/DispatchRunnable3.java that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/DispatchRunnable3.java, first-commit lines 136-142
    public DispatchRunnable3(com.google.android.exoplayer2.h0_2 target, ImmutableList.Builder first, com.google.android.exoplayer2.source.h_2.a_2 second) {
        kind = 12;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(com.google.android.exoplayer2.source.i_2.a_2 target, com.google.android.exoplayer2.source.i_2 first, MediaLoadData second) {
// ---- app/listeners/DispatchRunnable3.java, first-commit lines 144-161
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(com.google.android.exoplayer2.source.rtsp.b_2 target, String first, com.google.android.exoplayer2.source.rtsp.a_2 second) {
        kind = 16;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(com.google.android.exoplayer2.source.rtsp.g_2.g_3 target, byte[] first, List second) {
        kind = 17;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(EmojiCompatInitializer.b_2 target, androidx.emoji2.text.d_2.h_2 first, ThreadPoolExecutor second) {
        kind = 11;
// ---- app/listeners/DispatchRunnable3.java, first-commit lines 180-191
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(VideoEventListener.EventDispatcher target, com.google.android.exoplayer2.a0_2 first, DecoderReuseEvaluation second) {
        kind = 18;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(AudioEventListener.EventDispatcher target, com.google.android.exoplayer2.a0_2 first, DecoderReuseEvaluation second) {
        kind = 13;
// ---- app/listeners/DispatchRunnable3.java, first-commit lines 413-482
            case 11: {
                final EmojiCompatInitializer.b_2 target = (EmojiCompatInitializer.b_2) this.target;
                final androidx.emoji2.text.d_2.h_2 first = (androidx.emoji2.text.d_2.h_2) this.first;
                final ThreadPoolExecutor second = (ThreadPoolExecutor) this.second;

                try {
                    androidx.emoji2.text.d_2.c_2 emojiCompat = androidx.emoji2.text.c_2.a(target.a);
                    if (emojiCompat == null) {
                        // Thrown inside the try so it goes the same way as any other load failure:
                        // reported to first, then the executor shut down.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.i_2.b_2 loaderState = (androidx.emoji2.text.i_2.b_2) emojiCompat.a_6;
                    // The executor is stored under the loader's lock before loading starts, so the
                    // loader has it before the load callback can fire.
                    synchronized (loaderState.d) {
                        loaderState.f = second;
                    }
                    emojiCompat.a_6.a(new androidx.emoji2.text.e_2(target, first, second));
                }
                catch (Throwable t) {
                    first.a(t);
                    // The executor is shut down only on failure. On success it stays running and
                    // is passed to the new callback with first.
                    second.shutdown();
                }
            }
            break;
            case 12: {
                final com.google.android.exoplayer2.h0_2 target = (com.google.android.exoplayer2.h0_2) this.target;
                final ImmutableList.Builder first = (ImmutableList.Builder) this.first;
                final com.google.android.exoplayer2.source.h_2.a_2 second = (com.google.android.exoplayer2.source.h_2.a_2) this.second;
                AnalyticsCollector mediaPeriodQueue = target.c;
                AbstractCollection mediaPeriodMediaSourceIds = first.build();
                AnalyticsCollector.MediaPeriodQueueTracker currentPlayingMediaPeriod = mediaPeriodQueue.periodTracker;
                com.google.android.exoplayer2.o0_2 player = mediaPeriodQueue.player;
                // Both must be non-null before the queue is touched, so a failure leaves the
                // tracker unchanged.
                Objects.requireNonNull(player);
                Objects.requireNonNull(currentPlayingMediaPeriod);
                // The tracker keeps its own copy of the built list.
                currentPlayingMediaPeriod.queue = ImmutableList.copyOf(mediaPeriodMediaSourceIds);
                // With an empty list, playingPeriod and readingPeriod keep their earlier values,
                // and second may be null.
                if (!mediaPeriodMediaSourceIds.isEmpty()) {
                    currentPlayingMediaPeriod.playingPeriod = (com.google.android.exoplayer2.source.h_2.a_2) ((RegularImmutableList) mediaPeriodMediaSourceIds).get(0);
                    Objects.requireNonNull(second);
                    currentPlayingMediaPeriod.readingPeriod = second;
                }
                // An existing currentPlayerPeriod is kept; it is only looked up when still null.
                if (currentPlayingMediaPeriod.currentPlayerPeriod == null) {
                    currentPlayingMediaPeriod.currentPlayerPeriod = AnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerPeriod(player, currentPlayingMediaPeriod.queue, currentPlayingMediaPeriod.playingPeriod, currentPlayingMediaPeriod.period);
                }
                // The timeline is refreshed last, after queue, playing and reading periods are
                // set.
                currentPlayingMediaPeriod.updateTimeline(player.g());
            }
            break;
            case 13: {
                final AudioEventListener.EventDispatcher target = (AudioEventListener.EventDispatcher) this.target;
                final com.google.android.exoplayer2.a0_2 first = (com.google.android.exoplayer2.a0_2) this.first;
                final DecoderReuseEvaluation second = (DecoderReuseEvaluation) this.second;
                AudioEventListener listener;
                listener = target.listener;
                // The plain format callback always comes before the one with the reuse evaluation;
                // listeners may rely on this order.
                listener.onFormatChanged(first);
                target.listener.onFormatChangedWithEvaluation(first, second);
            }
            break;
// ---- app/listeners/DispatchRunnable3.java, first-commit lines 496-544
                first.S(target.a, target.b, second);
            }
            break;
            case 16: {
                final com.google.android.exoplayer2.source.rtsp.b_2 target = (com.google.android.exoplayer2.source.rtsp.b_2) this.target;
                final String first = (String) this.first;
                final com.google.android.exoplayer2.source.rtsp.a_2 second = (com.google.android.exoplayer2.source.rtsp.a_2) this.second;

                com.google.android.exoplayer2.source.rtsp.f_2.d_2 track = (com.google.android.exoplayer2.source.rtsp.f_2.d_2) ((CallbackHolder) target.c).callback;
                // Set before the rtpMap check, so it is stored even when rtpMap is null.
                track.c = first;
                com.google.android.exoplayer2.source.rtsp.g_2.b_2 rtpMap = second.p();
                // Without an rtpMap the session map and flag t stay unchanged, but e() below still
                // runs.
                if (rtpMap != null) {
                    com.google.android.exoplayer2.source.rtsp.d_2 session = track.this$0.d;
                    int trackId = second.f();
                    session.i.c.put(trackId, rtpMap);
                    track.this$0.t = true;
                }
                track.this$0.e();
            }
            break;
            case 17: {
                final com.google.android.exoplayer2.source.rtsp.g_2.g_3 target = (com.google.android.exoplayer2.source.rtsp.g_2.g_3) this.target;
                final byte[] first = (byte[]) this.first;
                final List second = (List) this.second;
                try {
                    // A failed write is not rethrown. When target.this$0.f is false, the only
                    // effect is a null check on target.this$0.a.
                    target.a.write(first);
                }
                catch (Exception e) {
                    if (!target.this$0.f) {
                        Objects.requireNonNull(target.this$0.a);
                    }
                }
            }
            break;
            case 18: {
                final VideoEventListener.EventDispatcher target = (VideoEventListener.EventDispatcher) this.target;
                final com.google.android.exoplayer2.a0_2 first = (com.google.android.exoplayer2.a0_2) this.first;
                final DecoderReuseEvaluation second = (DecoderReuseEvaluation) this.second;
                VideoEventListener listener;
                listener = target.listener;
                // Same order as the audio branch: plain format callback first, then the one with
                // the evaluation.
                listener.onFormatChanged(first);
                target.listener.onFormatChangedWithEvaluation(first, second);
