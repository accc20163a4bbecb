/*
 * Composite key of two Elements and a Marker, with null-tolerant equality and hashing so it can
 * serve as a map or set key even when parts are null. Fields compare by position, so swapping
 * first and second gives an unequal key even though the XOR hash stays the same.
 */
package app.state;

import elements.Element;
import elements.Marker;

public final class SpanKey
{
    public final Element first;
    public final Element second;
    public final Marker third;

    public SpanKey(Element first, Element second, Marker third, boolean unusedFlag)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Two nulls are equal, null against non-null is not, and otherwise o1's equals decides.
     */
    public static boolean equalsNullSafe(Object o1, Object o2)
    {
        if (o1 == null)
            return o2 == null;
        return o1.equals(o2);
    }
    
    /**
     * Null maps to 0, so a key whose parts are all null hashes to 0.
     */
    public static int hashNullSafe(Object o)
    {
        if (o == null)
            return 0;
        return o.hashCode();
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof SpanKey))
            return false;

        SpanKey key = (SpanKey) obj;
        return equalsNullSafe(first, key.first) &&
                equalsNullSafe(second, key.second) &&
                equalsNullSafe(third, key.third);
    }

    public int hashCode()
    {
        // XOR means equal first and second cancel; example with both Elements hashing to 7 and
        // third null gives 7 ^ 7 ^ 0 = 0.
        return hashNullSafe(first) ^
                hashNullSafe(second) ^
                hashNullSafe(third);
    }

    @Override
    public String toString()
    {
        // Prints first and second through their own toString, then the Marker's value field, or
        // "null" when third is absent.
        return new StringBuilder()
                .append("[ ")
                .append(first)
                .append(" , ")
                .append(second)
                .append(" : ")
                .append(third == null ? "null" : third.value)
                .append(" ]")
                .toString();
    }
}
