/*
 * Holds one shared static array of four integer ids.
 */
package app.attrs;

public final class AttrIds {

    // Attribute resource ids.
    public static final int[] ATTRS = {2130969017, 2130969353, 2130969595, 2130969690};
}
