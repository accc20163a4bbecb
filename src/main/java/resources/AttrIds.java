/*
 * Holds two static int arrays of attribute resource ids, each kept in the order written. The final
 * modifier fixes only the array references, so any code can still change an element.
 */
package resources;

public final class AttrIds {

    /**
     * Attribute resource ids.
     */
    public static final int[] primaryAttrs = new int[]{
            2130969190, 2130969191, 2130969192, 2130969551, 2130969552, 2130969633, 2130969634,
            2130969636, 2130969637, 2130969639, 2130969640, 2130969642, 2130969643, 2130969645, 2130969646, 2130969647,
            2130969648, 2130969649, 2130969666, 2130969671
    };

    /**
     * Attribute resource ids, a subset of {@link #primaryAttrs}.
     */
    public static final int[] secondaryAttrs = new int[]{
            2130969633, 2130969634, 2130969636, 2130969637, 2130969642, 2130969643, 2130969644,
            2130969645, 2130969646, 2130969647, 2130969648, 2130969649
    };

}
