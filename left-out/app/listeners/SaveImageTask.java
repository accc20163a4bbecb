// Branches of app/listeners/SaveImageTask.java that only library-internal code used (ExoPlayer, emoji2, guava internals): they
// cannot compile against the real libraries and no job of the app runs them, so they stay out of the
// build, kept here as they were in the first commit (see README, "Files left out").
// ---- app/listeners/SaveImageTask.java, first-commit lines 9-15
import dispatch.EventTarget;
import events.Checks;
import events.FlagBits;
import events.ListenerGroup;
import gif.AnimatedGif;

import java.util.concurrent.CopyOnWriteArraySet;
// ---- app/listeners/SaveImageTask.java, first-commit lines 53-84
            case 1: {
                final EventTarget.Pending holder = (EventTarget.Pending) target;
                EventTarget owner = (EventTarget) this.view;
                final int position = this.index;
                owner.deliver(holder.first, holder.second, position);
                break;
            }
            default: {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during invoke neither throw nor change this pass.
                CopyOnWriteArraySet<ListenerGroup.Entry> listeners = (CopyOnWriteArraySet<ListenerGroup.Entry>) target;
                int position = this.index;
                ListenerGroup.Event invoker = (ListenerGroup.Event) this.view;

                for (ListenerGroup.Entry entry : listeners) {
                    // Released entries are skipped. An index of -1 records no flag; any other
                    // index is set in the entry's flag builder, which must not be built yet.
                    if (!entry.released) {
                        ListenerGroup.Entry listenerHolder = entry;
                        if (position != -1) {
                            FlagBits.Builder flagSet = entry.flagsBuilder;
                            Checks.checkState(!flagSet.built);
                            flagSet.flags.append(position, true);
                        }

                        // The entry is marked as changed even when no flag was added.
                        listenerHolder.flagsChanged = true;
                        invoker.invoke(entry.listener);
                    }
                }
                break;
            }
// ---- app/listeners/SaveImageTask.java, first-commit lines 86-92
    }

    public SaveImageTask(EventTarget.Pending owner, EventTarget foreground, int id) {
        this.kind = 1;
        this.target = owner;
        this.view = foreground;
        this.index = id;
// ---- app/listeners/SaveImageTask.java, first-commit lines 101-111

    /**
     * The argument order here is set, id, invoker, unlike the field order used by the other
     * constructors.
     */
    public SaveImageTask(CopyOnWriteArraySet set, int id, ListenerGroup.Event invoker) {
        this.kind = 2;
        this.target = set;
        this.index = id;
        this.view = invoker;
    }
