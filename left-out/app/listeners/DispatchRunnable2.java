// Branches of app/listeners/DispatchRunnable2.java (now EmoticonShareRunnable.java) that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/DispatchRunnable2.java, first-commit lines 65-102
            default: {
                final com.google.android.exoplayer2.c_2.a_2 holder = (com.google.android.exoplayer2.c_2.a_2) target;
                int index = this.index;
                final com.google.android.exoplayer2.c_2 manager = holder.this$0;

                // index is the focus-change code. GAIN, LOSS, LOSS_TRANSIENT and
                // LOSS_TRANSIENT_CAN_DUCK each get a branch, and any other value is only logged.
                if (index != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && index != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (index != AudioManager.AUDIOFOCUS_LOSS) {
                        if (index != AudioManager.AUDIOFOCUS_GAIN) {
                            // A capacity of 38 fits the 27-character prefix plus the longest int,
                            // "-2147483648", at 11 characters.
                            Log.w(
                                    "AudioFocusManager",
                                    new StringBuilder(38).append("Unknown focus change type: ").append(index).toString());
                        } else {
                            manager.d(1);
                            manager.b(1);
                        }
                    } else {
                        manager.b(-1);
                        manager.a();
                    }
                } else {
                    // For a duck request, only settings with type 1 fall through to the
                    // transient-loss handling. Null or any other type calls d(3) and stops.
                    if (index != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        AudioSettings settings = manager.d;
                        if (settings == null || settings.type != 1) {
                            manager.d(3);
                            return;
                        }
                    }
                    manager.b(0);
                    manager.d(2);
                }
                break;
            }
// ---- app/listeners/DispatchRunnable2.java, first-commit lines 111-119

    /**
     * kind 1 selects the audio-focus branch, which also handles any kind other than 0.
     */
    public DispatchRunnable2(com.google.android.exoplayer2.c_2.a_2 holder, int index) {
        this.kind = 1;
        this.target = holder;
        this.index = index;
    }
