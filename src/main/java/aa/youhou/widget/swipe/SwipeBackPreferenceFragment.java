/*
 * Base preference fragment that builds a SwipeBackPreferenceLayout and carries its own hidden or
 * shown state across recreation. onCreate creates the full-size transparent layout, loads the
 * animation resource, and when restoring commits a hide or show matching the flag that
 * onSaveInstanceState wrote. onActivityCreated then gives the content the theme's window
 * background and makes the root view clickable. onCreateAnimation hands back the loaded animation
 * only while animate is true.
 */
package aa.youhou.widget.swipe;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import aa.leke.zz.R;

/**
 * Base preference fragment that keeps a {@link SwipeBackPreferenceLayout} and restores its hidden state.
 */
public abstract class SwipeBackPreferenceFragment extends PreferenceFragmentCompat 
{
    /**
     * Created in onCreate with MATCH_PARENT in both directions and a transparent background; null
     * until onCreate has run.
     */
    public SwipeBackPreferenceLayout swipeLayout;

    public Animation noAnimation;
    /**
     * Chooses what onCreateAnimation returns: false yields null, true yields noAnimation.
     */
    public boolean animate = false;
    
    @Override
    public void onHiddenChanged(boolean isHidden)
    {
        // Only the hiding case acts; showing again does not restore the GONE visibility set here.
        if (isHidden)
        {
            // Each link in the chain is checked because the swipe layout, its fragment or that
            // fragment's view may not exist yet.
            if (swipeLayout != null && swipeLayout.fragment != null && swipeLayout.fragment.getView() != null)
                swipeLayout.fragment.getView().setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        // The preference hierarchy state goes into a nested bundle under "android:preferences",
        // and the hidden flag is written beside it for onCreate to read back.
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) 
        {
            Bundle container = new Bundle();
            preferenceScreen.saveHierarchyState(container);
            outState.putBundle("android:preferences", container);
        }

        // Read back in onCreate under the same key.
        outState.putBoolean("SWIPEBACKFRAGMENT_STATE_SAVE_IS_HIDDEN", isHidden());
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // Give the content a window background and keep touches from falling through
        if (getView() instanceof SwipeBackPreferenceLayout)
        {
            // When the view is a SwipeBackPreferenceLayout, the background goes on its first child, so
            // the wrapper keeps the transparent color set in onCreate.
            View dummy = ((SwipeBackPreferenceLayout)getView()).getChildAt(0);
            // Applied to the first child, so the wrapper itself keeps its transparent background.
            applyWindowBackground(dummy);
        }
        else
        {
            applyWindowBackground(getView());
        }
        
        if (getView() != null)
        {
            // Must run after the background step; a null view gets neither.
            getView().setClickable(true);
        }
    }
    
    public final void applyWindowBackground(View view)
    {
        // Null is tolerated because the first child or the root view may not exist.
        if (view == null)
            return;
        
        // An existing background is kept; only a view without one gets the theme's.
        if (view.getBackground() == null)
        {
            // Needs an attached activity, since getActivity() is dereferenced here.
            TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
            // If the theme lacks windowBackground the id is 0, and setBackgroundResource(0) leaves
            // the view with no background.
            final int background = a.getResourceId(0, 0);
            // The TypedArray is recycled before use of the id, which is already copied into a
            // local.
            a.recycle();
            view.setBackgroundResource(background);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (savedInstanceState != null)
        {
            // getBoolean returns false when the key is absent, so a bundle without the flag leads
            // to show.
            boolean isHidden = savedInstanceState.getBoolean("SWIPEBACKFRAGMENT_STATE_SAVE_IS_HIDDEN");
            // The hide or show goes through the parent fragment manager that holds this fragment,
            // making the restored state match what was saved.
            final FragmentManager fm = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            if (isHidden)
                transaction.hide(this);
            else
                transaction.show(this);
            transaction.commit();
        }
        
        // Loaded before any transition can ask for it in onCreateAnimation.
        noAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.no_anim);
        
        swipeLayout = new SwipeBackPreferenceLayout(getActivity());
        swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) 
    {
        // Returning null leaves the animation choice to the fragment manager.
        if (!animate)
        {
            return null;
        }
        return noAnimation;
    }
}
