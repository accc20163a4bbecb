/*
 * Callback given a WheelView along with a scroll delta and a position.
 */
package datewheel;

import aa.daoshu.other.WheelView;

public interface OnWheelScrollListener {
    void onWheelScrolled(WheelView wheelView, int delta, int position);
}
