/*
 * Fetches a system service by name and fails fast. s names the context in the null-check error, s2
 * is the service name, and s3 is the message thrown when no service exists.
 */
package app.browser;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SystemServiceKt {
    public static Object requireSystemService(final Context context, final String s, final String s2, final String s3) {
        Intrinsics.checkNotNullParameter(context, s);
        final Object systemService = context.getSystemService(s2);
        Objects.requireNonNull(systemService, s3);
        return systemService;
    }
}
