/*
 * Holds one table of attribute resource ids for looking up styled attributes as a single array.
 */
package view.util;

/**
 * Attribute resource ids, in styleable index order.
 */
public final class ResourceIds {

    /**
     * Holds 32 ids in ascending order, as Android's styled-attribute lookup expects. Each
     * attribute's index in the returned TypedArray is its position here, so inserting or
     * reordering entries shifts every later index.
     */
    public static final int[] attrIds = {
            16843037,
            2130968576,
            2130968681,
            2130968795,
            2130968796,
            2130968797,
            2130969184,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969203,
            2130969204,
            2130969205,
            2130969206,
            2130969538,
            2130969564,
            2130969590,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969605,
            2130969606,
            2130969607,
            2130969726,
            2130969977,
            2130969978,
            2130970053
    };

}
