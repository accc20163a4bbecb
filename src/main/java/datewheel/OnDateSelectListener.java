/*
 * Callback that receives the chosen Date through onDateSelected.
 */
package datewheel;

import java.util.Date;

public interface OnDateSelectListener {
    void onDateSelected(Date date);
}
