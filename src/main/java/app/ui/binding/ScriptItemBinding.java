/*
 * Binding for script list items and two related layouts, storing views in untyped Object fields.
 * inflate builds the script item form: it inflates item_script, looks up five required children
 * and passes them to the typed LinearLayout constructor, throwing if any is absent. The
 * RelativeLayout constructor serves a download row and also fills the extra named fields. The
 * CoordinatorLayout constructor holds a list screen. Readers cast each field to whatever the
 * chosen constructor stored.
 */
package app.ui.binding;

import aa.leke.zz.R;
import aa.youhou.widget.BaseRecyclerView;
import aa.youhou.widget.ToolbarActionMode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.util3.ScreenUtils;

public final class ScriptItemBinding {

    public final Object rootView;
    public final Object enableSwitch;
    public final Object runButton;
    public final Object menuButton;
    public final Object titleText;
    public final Object urlText;
    // The item_download views under their own names (DownloadAdapter reads these).
    public Object description, icon, menu, status, title;

    /**
     * Shared fields are filled by position: enableSwitch holds the first TextView, menuButton the
     * ImageView, runButton the ImageButton, and titleText and urlText the last two texts. The same
     * five views are repeated in the named fields.
     */
    public ScriptItemBinding(RelativeLayout relativeLayout, TextView textView, ImageView imageView, ImageButton imageButton, TextView firstText, TextView secondText) {
        this.rootView = relativeLayout;
        this.enableSwitch = textView;
        this.menuButton = imageView;
        this.runButton = imageButton;
        this.titleText = firstText;
        this.urlText = secondText;
        description = textView;
        icon = imageView;
        menu = imageButton;
        status = firstText;
        title = secondText;
    }

    /**
     * The named download fields stay null in this form and in the next one.
     */
    public ScriptItemBinding(LinearLayout linearLayout, SwitchMaterial enableSwitch, AppCompatImageButton menuButton, ImageButton runButton, TextView titleText, TextView urlText) {
        this.rootView = linearLayout;
        this.enableSwitch = enableSwitch;
        this.menuButton = menuButton;
        this.runButton = runButton;
        this.titleText = titleText;
        this.urlText = urlText;
    }

    /**
     * List-screen form: enableSwitch holds the floating action button, menuButton the
     * BaseRecyclerView, runButton the SwipeRefreshLayout, titleText the RecyclerView and urlText
     * the toolbar.
     */
    public ScriptItemBinding(CoordinatorLayout coordinatorLayout, FloatingActionButton floatingActionButton, BaseRecyclerView baseRecyclerView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, ToolbarActionMode toolbarActionMode) {
        this.rootView = coordinatorLayout;
        this.enableSwitch = floatingActionButton;
        this.menuButton = baseRecyclerView;
        this.runButton = swipeRefreshLayout;
        this.titleText = recyclerView;
        this.urlText = toolbarActionMode;
    }

    public static ScriptItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so the returned root is the item view itself.
        // Attaching, when asked for, is done by hand just after.
        View rootView = inflater.inflate(R.layout.item_script, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id always names the view currently being looked up, so when a lookup yields null the
        // exception reports that view. For example, if the switch and menu are found but the run
        // button is not, id is item_script_run when the throw is reached.
        int id = R.id.item_script_enable;
        SwitchMaterial enableSwitch = (SwitchMaterial) ScreenUtils.findChild(rootView, R.id.item_script_enable);
        if (enableSwitch != null) {
            id = R.id.item_script_menu;
            AppCompatImageButton menuButton = (AppCompatImageButton) ScreenUtils.findChild(rootView, R.id.item_script_menu);
            if (menuButton != null) {
                id = R.id.item_script_run;
                ImageButton runButton = (ImageButton) ScreenUtils.findChild(rootView, R.id.item_script_run);
                if (runButton != null) {
                    id = R.id.item_script_title;
                    TextView titleText = (TextView) ScreenUtils.findChild(rootView, R.id.item_script_title);
                    if (titleText != null) {
                        id = R.id.item_script_url;
                        TextView urlText = (TextView) ScreenUtils.findChild(rootView, R.id.item_script_url);
                        if (urlText != null) {
                            // The root is cast to LinearLayout, so the top element of the
                            // item_script layout must be one.
                            return new ScriptItemBinding((LinearLayout) rootView, enableSwitch, menuButton, runButton, titleText, urlText);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; the resource name comes from
        // the root's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
