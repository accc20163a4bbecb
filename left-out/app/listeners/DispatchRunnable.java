// Branches of app/listeners/DispatchRunnable.java that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/DispatchRunnable.java, first-commit lines 20-22
import a7.ResultSink;
import a7.Scheduler;
import a7.TaskCallback;
// ---- app/listeners/DispatchRunnable.java, first-commit lines 166-180
   public DispatchRunnable(com.google.android.exoplayer2.z0_2 target) {
      this.kind = 21;
      this.target = target;
   }

   public DispatchRunnable(Scheduler.ScheduledTask target) {
      this.kind = 22;
      this.target = target;
   }

   public DispatchRunnable(ResultSink target) {
      this.kind = 23;
      this.target = target;
   }

// ---- app/listeners/DispatchRunnable.java, first-commit lines 186-195
   public DispatchRunnable(com.google.android.exoplayer2.source.hls.d_2.b_2 target) {
      this.kind = 25;
      this.target = target;
   }

   public DispatchRunnable(com.google.android.exoplayer2.source.rtsp.f_2 target) {
      this.kind = 26;
      this.target = target;
   }

// ---- app/listeners/DispatchRunnable.java, first-commit lines 198-202
      this.target = target;
   }

   public DispatchRunnable(SphericalGLSurfaceView target) {
      this.kind = 28;
// ---- app/listeners/DispatchRunnable.java, first-commit lines 506-531
            ((Toolbar)this.target).p();
            return;
         case 21: {
            com.google.android.exoplayer2.z0_2 player = (com.google.android.exoplayer2.z0_2)this.target;
            int classInit = com.google.android.exoplayer2.z0_2.c_2.b;
            player.d();
            return;
         }
         case 22: {
            Scheduler.ScheduledTask task = (Scheduler.ScheduledTask)this.target;
            // The done flag makes the task act at most once. The callback runs before the task is
            // removed and marked done, so if the callback throws, the task stays in the list and
            // is not marked done. A null callback still gets removed and marked.
            if (!task.done) {
               TaskCallback callback = task.callback;
               if (callback != null) {
                  callback.accept(task.payload);
               }

               task.outer.tasks.remove(task);
               task.done = true;
            }
            return;
         }
         case 23:
            ((ResultSink)this.target).accept(null);
// ---- app/listeners/DispatchRunnable.java, first-commit lines 536-590
         case 25:
            ((com.google.android.exoplayer2.source.hls.c_2)(com.google.android.exoplayer2.source.hls.d_2.b_2)this.target).m();
            return;
         case 26: {
            com.google.android.exoplayer2.source.rtsp.f_2 period = (com.google.android.exoplayer2.source.rtsp.f_2)this.target;
            // q becomes true only after every queue has a format, so the groups are built once. An
            // early return leaves q false, and a later run tries again.
            if (!period.p && !period.q) {
               // wait until every sample queue reports a format
               for (int i = 0; i < period.e.size(); i++) {
                  if (period.e.get(i).c.t() == null) {
                     return;
                  }
               }

               period.q = true;
               aa.s_2 wrappers = aa.s_2.l(period.e);
               aa.h_2.b(4, "initialCapacity");
               // The array starts with 4 slots and grows with Arrays.copyOf when count + 1 exceeds
               // its length. For example, the fifth queue forces a copy.
               Object[] groups = new Object[4];
               int index = 0;
               int count = 0;

               while (index < wrappers.size()) {
                  com.google.android.exoplayer2.source.n_2 sampleQueue = ((com.google.android.exoplayer2.source.rtsp.f_2.e_2)wrappers.get(index)).c;
                  // Each group holds exactly one format, giving one group per sample queue, in the
                  // same order as period.e.
                  com.google.android.exoplayer2.a0_2[] formats = new com.google.android.exoplayer2.a0_2[1];
                  com.google.android.exoplayer2.a0_2 format = sampleQueue.t();
                  // This cannot fail for queues that passed the check above, provided t() still
                  // returns the same format.
                  Objects.requireNonNull(format);
                  formats[0] = format;
                  y7.r_2 group = new y7.r_2(formats);
                  int newCount = count + 1;
                  if (groups.length < newCount) {
                     groups = Arrays.copyOf(groups, aa.q_2.b_2.a(groups.length, newCount));
                  }

                  groups[count] = group;
                  index++;
                  count = newCount;
               }

               // Only the first count slots are used. Spare capacity beyond them is ignored.
               period.j = aa.s_2.j(groups, count);
               com.google.android.exoplayer2.source.g_2.a_2 callback = period.i;
               Objects.requireNonNull(callback);
               // The callback runs last, after j and q are set.
               callback.i(period);
               return;
            }
            return;
         }
// ---- app/listeners/DispatchRunnable.java, first-commit lines 594-617
         default: {
            SphericalGLSurfaceView view = (SphericalGLSurfaceView)this.target;
            Surface surface = view.h;
            if (surface != null) {
               // Listeners hear about the surface before it is released, so they can stop drawing
               // into it. Clearing g and h afterwards makes a second run a no-op.
               for (SphericalGLSurfaceView.b_2 listener : view.a) {
                  listener.f(surface);
               }
            }

            SurfaceTexture texture = view.g;
            if (texture != null) {
               texture.release();
            }

            if (surface != null) {
               surface.release();
            }

            view.g = null;
            view.h = null;
            return;
         }
