/*
 * Kotlin zero-argument function that, each time it is invoked, builds a new
 * ViewPager1Indicator.IndicatorConfig from the stored context.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import aa.youhou.widget.ViewPager1Indicator;

import android.content.Context;
import android.util.AttributeSet;

public final class Indicator1Factory extends Lambda implements Function0 {

    public final Context context;

    public Indicator1Factory(Context context, AttributeSet attributeSet) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return new ViewPager1Indicator.IndicatorConfig(context);
    }
}
