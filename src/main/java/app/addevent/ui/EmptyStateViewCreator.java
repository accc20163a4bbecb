/*
 * Builds, through Anko view factories, the placeholder the event list shows when it has no items:
 * a centered layout holding a 240dp image and a two-line message. EventListFragment calls
 * SupportKt.UI with INSTANCE and hands the resulting root view to the adapter as its empty view.
 * Each child is created with its parent's context and added to that parent. Only then is it given
 * layout params of the parent's type.
 */
package app.addevent.ui;

import aa.leke.zz.R;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import org.jetbrains.anko.DimensionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.internals.AnkoInternals;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.AnkoContext;

public final class EmptyStateViewCreator extends Lambda implements Function1 {
    /**
     * A single instance serves every call, since the lambda captures nothing.
     */
    public static final EmptyStateViewCreator INSTANCE = new EmptyStateViewCreator();

    public EmptyStateViewCreator() {
        super(1);
    }

    @Override
    public Object invoke(Object ui) {
        invoke((AnkoContext) ui);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull AnkoContext ui) {
        Intrinsics.checkNotNullParameter(ui, "$this$UI");
        Function1<Context, _FrameLayout> frameFactory = org.jetbrains.anko.$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT();
        Context frameContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0);
        View frameView = (View) frameFactory.invoke(frameContext);
        _FrameLayout frame = (_FrameLayout) frameView;

        Function1<Context, _LinearLayout> linearFactory = org.jetbrains.anko.$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT();
        Context columnContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frame), 0);
        View columnView = (View) linearFactory.invoke(columnContext);
        _LinearLayout column = (_LinearLayout) columnView;

        Function1<Context, ImageView> imageFactory = org.jetbrains.anko.$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW();
        Context imageContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0);
        View imageView = (View) imageFactory.invoke(imageContext);
        ImageView image = (ImageView) imageView;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.ic_launcher_foreground);
        AnkoInternals.INSTANCE.addView(column, imageView);
        View imageChild = (ImageView) imageView;
        Context widthContext = column.getContext();
        Intrinsics.checkExpressionValueIsNotNull(widthContext, "context");
        // dip converts density-independent pixels to screen pixels, so at density 2.0 the 240dp
        // side becomes 480 pixels.
        int width = DimensionsKt.dip(widthContext, 240);
        Context heightContext = column.getContext();
        Intrinsics.checkExpressionValueIsNotNull(heightContext, "context");
        int height = DimensionsKt.dip(heightContext, 240);
        imageChild.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        Function1<Context, TextView> textFactory = org.jetbrains.anko.$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW();
        Context textContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0);
        View textView = (View) textFactory.invoke(textContext);
        TextView text = (TextView) textView;
        // 17 is Gravity.CENTER, which centers the message lines inside the text view.
        text.setGravity(17);
        text.setText("这里空空的呢\n要不试试加点东西？");
        AnkoInternals.INSTANCE.addView(column, textView);
        View textChild = (TextView) textView;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the full width of the parent, and the
        // height of the text.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
        Context marginContext = column.getContext();
        Intrinsics.checkExpressionValueIsNotNull(marginContext, "context");
        // The negative 64dp top margin shifts the text up by that amount from where the layout
        // would otherwise place it.
        textParams.topMargin = -DimensionsKt.dip(marginContext, 64);
        textChild.setLayoutParams(textParams);

        AnkoInternals.INSTANCE.addView(frame, columnView);
        View columnChild = (LinearLayout) columnView;
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(-2, -2);
        // Wrap-content size plus center gravity puts the inner layout in the middle of the frame.
        columnParams.gravity = 17;
        columnChild.setLayoutParams(columnParams);
        // Adding the frame to the AnkoContext makes it the view that getView returns to the
        // fragment.
        AnkoInternals.INSTANCE.addView(ui, frameView);
        FrameLayout root = (FrameLayout) frameView;
    }
}
