// Stand-in for Anko (org.jetbrains.anko.AnkoContextImpl), not served.
package org.jetbrains.anko;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Keeps the single root view added to it. */
public class AnkoContextImpl<T> implements AnkoContext<T> {
    private final Context ctx;
    private final T owner;
    private View view;

    public AnkoContextImpl(Context ctx, T owner) {
        this.ctx = ctx;
        this.owner = owner;
    }

    @Override
    public Context getCtx() {
        return ctx;
    }

    @Override
    public T getOwner() {
        return owner;
    }

    @Override
    public View getView() {
        if (view == null) {
            throw new IllegalStateException("View was not set previously");
        }
        return view;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        if (this.view != null) {
            throw new IllegalStateException("View is already set: " + this.view);
        }
        this.view = view;
        if (params != null) {
            view.setLayoutParams(params);
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("AnkoContext can't update a view layout");
    }

    @Override
    public void removeView(View view) {
        throw new UnsupportedOperationException("AnkoContext can't remove a view");
    }
}
