// The Context constructor of app/ui/binding/CalendarStyles.java: it reads Material's MaterialCalendar styles through
// com.google.android.material.datepicker.CalendarItemStyle.create (obfuscated b_2.a), which is package-private in the
// material library and cannot be reached; no caller constructs CalendarStyles from a Context (PaintFragment uses the
// view constructor), so it stays out of the build, kept here as it was in the first commit.
// ---- app/ui/binding/CalendarStyles.java, first-commit lines 46-67
    public CalendarStyles(Context context) {
        // The indices below are positions in R.styleable.MaterialCalendar, so reordering that
        // array changes which attribute each read returns. A missing resource id reads as 0.
        TypedArray attributes = context.obtainStyledAttributes(
            MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()),
            com.google.android.material.R.styleable.MaterialCalendar
        );
        // Index 3 is read first, then 1, 2 and 4, so the order of these reads does not follow the
        // styleable's index order. Each read passes the resource id, or 0 when the attribute is
        // absent, straight to b_2.a.
        selectedDayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(3, 0));
        dayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(1, 0));
        todayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(2, 0));
        invalidDayStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(4, 0));
        // Read before recycle. Only its default color is kept, in highlightPaint.
        ColorStateList rangeFillColor = MaterialResources.getColorStateList(context, attributes, 6);
        // Indices 8, 7 and 9 follow the fill color at 6; index 5 is never read here. A gap or swap
        // in the styleable shifts which style lands in which field.
        headerStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(8, 0));
        rangeStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(7, 0));
        yearStyle = com.google.android.material.datepicker.b_2.a(context, attributes.getResourceId(9, 0));
        // The Paint starts with default settings. Only its color is set, from the default state of
        // the range fill list, so colors for other states such as pressed are never used.
        highlightPaint = new Paint();
        ((Paint) highlightPaint).setColor(rangeFillColor.getDefaultColor());
        // Every attribute read must come before recycle, since the TypedArray cannot be used
        // afterwards.
        attributes.recycle();
    }
