/*
 * Callback given a WheelView and the position that was selected.
 */
package datewheel;

import aa.daoshu.other.WheelView;

public interface OnWheelSelectListener {
    void onWheelSelected(WheelView wheelView, int position);
}
