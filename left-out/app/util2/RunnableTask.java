// Branch of app/util2/RunnableTask.java that only ExoPlayer-internal code used (v8.p_2.a_2, an event
// dispatcher): it cannot compile against the real library and no job of the app runs it, so it stays out
// of the build, kept here as it was in the first commit (see README, "Files left out").
// ---- app/util2/RunnableTask.java, first-commit lines 24-26
            default:
                ((v8.p_2.a_2)this.target).b.n(this.arg, this.size);
                /**
                 * The break ends the switch right after the call, so no other branch's code runs
                 * for this instance.
                 */
                break;
// ---- app/util2/RunnableTask.java, first-commit lines 37-42
    public RunnableTask(v8.p_2.a_2 dispatcher, Object output, long time) {
        // mode 1 goes with this constructor's argument shapes. The branch above casts target back
        // to v8.p_2.a_2 and passes arg and size on, so time is stored in size unchanged.
        this.mode=1;
        this.target = dispatcher;
        this.arg = output;
        this.size = time;
    }
