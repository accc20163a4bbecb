/*
 * Groups four views of one of two layouts under shared Object fields, so the same type can
 * describe either a checkbox row or a panel holding a list. Which constructor built an instance
 * decides what each field holds, and readers must cast to match.
 */
package app.ui.binding;

import aa.youhou.widget.BaseRecyclerView;

import android.util.SparseArray;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;


import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.HashSet;

public class ComponentState {

    public Object tickers;
    public Object dependencies;
    public Object ordered;
    public Object visited;


    /**
     * Row form: tickers is the LinearLayout container, dependencies the checkbox, ordered the
     * image button and visited the text.
     */
    public ComponentState(LinearLayout linearLayout, MaterialCheckBox materialCheckBox, AppCompatImageButton appCompatImageButton, TextView textView) {
        tickers = linearLayout;
        dependencies = materialCheckBox;
        ordered = appCompatImageButton;
        visited = textView;
    }

    /**
     * Panel form: the fourth argument, not the second, lands in dependencies. Here dependencies
     * and tickers are both FrameLayouts, ordered is the button and visited holds the recycler
     * view.
     */
    public ComponentState(FrameLayout frameLayout, Button button, BaseRecyclerView baseRecyclerView, FrameLayout frameLayout2) {
        tickers = frameLayout;
        ordered = button;
        visited = baseRecyclerView;
        dependencies = frameLayout2;
    }

}
