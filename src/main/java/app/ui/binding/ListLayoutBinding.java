/*
 * Holds five views of one of two layouts as untyped Object fields. One form is a list screen with
 * refresh, recycler and toolbar views; the other is a relative-layout row with an image button, a
 * radio button and two texts. Callers must cast to the type the chosen constructor stored.
 */
package app.ui.binding;

import aa.youhou.widget.BaseRecyclerView;
import aa.youhou.widget.ToolbarActionMode;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListLayoutBinding {

    public final Object rootView;
    public final Object refreshLayout;
    public final Object list;
    public final Object toolbar;
    public final Object recyclerView;

    /**
     * Stored by position: refreshLayout gets the BaseRecyclerView, list gets the
     * SwipeRefreshLayout, toolbar gets the RecyclerView and recyclerView gets the
     * ToolbarActionMode.
     */
    public ListLayoutBinding(CoordinatorLayout coordinatorLayout, BaseRecyclerView list, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, ToolbarActionMode toolbar) {
        this.rootView = coordinatorLayout;
        this.refreshLayout = list;
        this.list = refreshLayout;
        this.toolbar = recyclerView;
        this.recyclerView = toolbar;
    }

    /**
     * Row form: list holds the image button, refreshLayout the radio button, recyclerView the
     * first text and toolbar the second.
     */
    public ListLayoutBinding(RelativeLayout relativeLayout, AppCompatImageButton appCompatImageButton, RadioButton radioButton, TextView firstText, TextView secondText) {
        rootView = relativeLayout;
        list = appCompatImageButton;
        refreshLayout = radioButton;
        recyclerView = firstText;
        toolbar = secondText;
    }
}
