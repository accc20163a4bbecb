// Stand-in for EasyFloat (com.lzf.easyfloat.enums.SidePattern), not served.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Moves to the nearer left or right edge when dropped. */
    RESULT_HORIZONTAL
}
