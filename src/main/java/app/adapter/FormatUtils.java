package app.adapter;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class FormatUtils {
    // Formats with the first length arguments; message names the checked expression.
    public static String format(Object[] objArr, int length, String str, String message) {
        // Arguments past length are dropped. If the array is shorter, copyOf pads it with nulls.
        String format = String.format(str, Arrays.copyOf(objArr, length));

        Intrinsics.checkNotNullExpressionValue(format, message);
        return format;
    }
}
