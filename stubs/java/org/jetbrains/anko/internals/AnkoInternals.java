// Stand-in for Anko (org.jetbrains.anko.internals.AnkoInternals), not served.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import org.jetbrains.anko.AnkoContext;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    public static final AnkoInternals INSTANCE = new AnkoInternals();

    private AnkoInternals() {
    }

    /** The context of a view group or UI block that views are added to. */
    public static Context getContext(ViewManager manager) {
        if (manager instanceof ViewGroup) {
            return ((ViewGroup) manager).getContext();
        }
        if (manager instanceof AnkoContext) {
            return ((AnkoContext<?>) manager).getCtx();
        }
        throw new IllegalArgumentException(manager + " is not a ViewGroup or AnkoContext");
    }

    /** The context, wrapped in the theme when one is given (0 = none). */
    public static Context wrapContextIfNeeded(Context ctx, int theme) {
        return theme != 0 && !(ctx instanceof ContextThemeWrapper && ((ContextThemeWrapper) ctx).getThemeResId() == theme)
                ? new ContextThemeWrapper(ctx, theme) : ctx;
    }

    public static void addView(ViewManager manager, View view) {
        if (manager instanceof ViewGroup) {
            ((ViewGroup) manager).addView(view);
        } else if (manager instanceof AnkoContext) {
            manager.addView(view, null);
        } else {
            throw new IllegalArgumentException(manager + " is not a ViewGroup or AnkoContext");
        }
    }

    /** Starts the activity with the pairs as intent extras. */
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        Bundle extras = new Bundle();
        for (Pair<String, ?> p : params) {
            Object value = p.getSecond();
            if (value == null) {
                extras.putSerializable(p.getFirst(), null);
            } else if (value instanceof Integer) {
                extras.putInt(p.getFirst(), (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(p.getFirst(), (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(p.getFirst(), (Boolean) value);
            } else if (value instanceof Float) {
                extras.putFloat(p.getFirst(), (Float) value);
            } else if (value instanceof Double) {
                extras.putDouble(p.getFirst(), (Double) value);
            } else if (value instanceof CharSequence) {
                extras.putCharSequence(p.getFirst(), (CharSequence) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(p.getFirst(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(p.getFirst(), (Serializable) value);
            } else {
                throw new IllegalArgumentException("Intent extra " + p.getFirst() + " has wrong type "
                        + value.getClass().getName());
            }
        }
        intent.putExtras(extras);
        ctx.startActivity(intent);
    }
}
