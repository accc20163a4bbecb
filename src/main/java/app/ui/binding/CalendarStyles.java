/*
 * Holds one LinearLayout and seven Buttons handed in by a caller. Each is stored in an untyped
 * Object field, so readers must cast it back to its view type. Nothing is built or looked up here;
 * the constructor only records references.
 */
package app.ui.binding;

import aa.leke.zz.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public final class CalendarStyles {

    public final Object selectedDayStyle;
    public final Object todayStyle;
    public final Object invalidDayStyle;
    public final Object highlightPaint;
    public final Object headerStyle;
    public final Object rangeStyle;
    public final Object yearStyle;
    public final Object dayStyle;

    /**
     * Fields are filled by argument position, not by parameter name. The first argument goes to
     * selectedDayStyle, the second to todayStyle, the third to invalidDayStyle, then headerStyle,
     * rangeStyle, yearStyle and dayStyle in turn, and the eighth Button goes to highlightPaint.
     */
    public CalendarStyles(LinearLayout selectedDayStyle, Button button, Button todayStyle, Button invalidDayStyle, Button headerStyle, Button rangeStyle, Button yearStyle, Button dayStyle) {
        this.selectedDayStyle = selectedDayStyle;
        this.todayStyle = button;
        this.invalidDayStyle = todayStyle;
        this.headerStyle = invalidDayStyle;
        this.rangeStyle = headerStyle;
        this.yearStyle = rangeStyle;
        this.dayStyle = yearStyle;
        this.highlightPaint = dayStyle;
    }
}
