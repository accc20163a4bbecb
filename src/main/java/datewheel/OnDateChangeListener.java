/*
 * Callback that receives the new Date through onDateChanged.
 */
package datewheel;

import java.util.Date;

public interface OnDateChangeListener {
    void onDateChanged(Date date);
}
