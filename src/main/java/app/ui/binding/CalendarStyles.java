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

    /**
     * Object fields let two unrelated constructors share this class. Only the Context constructor
     * stores styles and a Paint.
     */
    public final Object selectedDayStyle;
    public final Object todayStyle;
    public final Object invalidDayStyle;
    public final Object highlightPaint;
    public final Object headerStyle;
    public final Object rangeStyle;
    public final Object yearStyle;
    public final Object dayStyle;

    /**
     * Fields take the arguments shifted by one position: todayStyle holds the first Button and
     * highlightPaint holds the last.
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

    public CalendarStyles(Context context) {
        // The indices below are positions in R.styleable.MaterialCalendar, so reordering that
        // array changes which attribute each read returns. A missing resource id reads as 0.
        TypedArray attributes = context.obtainStyledAttributes(
            MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()),
            com.google.android.material.R.styleable.MaterialCalendar
        );
        selectedDayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(3, 0));
        dayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(1, 0));
        todayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(2, 0));
        invalidDayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(4, 0));
        // Read before recycle. Only its default color is kept, in highlightPaint.
        ColorStateList rangeFillColor = MaterialResources.getColorStateList(context, attributes, 6);
        headerStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(8, 0));
        rangeStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(7, 0));
        yearStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(9, 0));
        highlightPaint = new Paint();
        ((Paint) highlightPaint).setColor(rangeFillColor.getDefaultColor());
        // Every attribute read must come before recycle, since the TypedArray cannot be used
        // afterwards.
        attributes.recycle();
    }
}
