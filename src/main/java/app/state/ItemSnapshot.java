/*
 * Value object holding a copy of a SpanKey list, a count and a ready flag. Equality and hashing
 * use the items and ready only, so two snapshots that differ just in count are equal and share a
 * hash.
 */
package app.state;

import java.util.ArrayList;
import java.util.List;

public final class ItemSnapshot
{
    public final List<SpanKey> items;
    public final int count;
    public final boolean ready;

    public ItemSnapshot(List<SpanKey> items, int count, boolean ready)
    {
        // Copying the list keeps later changes to the caller's list out of the snapshot.
        this.items = new ArrayList<>(items);
        this.count = count;
        this.ready = ready;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof ItemSnapshot))
            return false;

        ItemSnapshot key = (ItemSnapshot) obj;
        return items.equals(key.items) && ready == key.ready;
    }

    public int hashCode()
    {
        return items.hashCode() ^ Boolean.valueOf(ready).hashCode();
    }

    @Override
    public String toString()
    {
        // Only the items are printed; count and ready do not appear.
        return "{ " + items + " }";
    }
}
