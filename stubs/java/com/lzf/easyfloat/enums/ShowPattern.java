// Stand-in for EasyFloat (com.lzf.easyfloat.enums.ShowPattern), not served.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Only over the activity that showed it. */
    CURRENT_ACTIVITY,
    /** Over every app (system overlay window). */
    ALL_TIME
}
