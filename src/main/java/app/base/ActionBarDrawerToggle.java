/*
 * Connects a DrawerLayout's open, close and slide events to a navigation indicator and its content
 * description. The constructor picks an ActionBarDelegate: with a Toolbar it wraps it in
 * ToolbarActionBarDelegate and hooks up a NavigationClickListener that opens or closes the start
 * drawer; with no Toolbar the activity itself must implement DelegateProvider. Once this object is
 * registered as the drawer's listener, slide events feed setPosition, which moves the
 * DrawerArrowDrawable's progress. The opened and closed callbacks switch the description to the
 * opposite action.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**  
 * 一个助手类，用于将你的 DrawerLayout 的打开和关闭触发的事件与 Toolbar 控件关联起来。  
 *  
 * <p>这个类被设计用于提供一种简单的方式来使用 Toolbar 作为 DrawerLayout 的操作栏，  
 * 将你的 DrawerLayout 的状态与 Toolbar 的状态结合起来。</p>  
 */  
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {  

    // 提供 ActionBarDelegate 的接口  
    public interface DelegateProvider {  
        /**
         * Used only when no Toolbar is passed; the constructor casts the activity to this type, so
         * an activity that doesn't implement it fails with ClassCastException.
         */
        ActionBarDelegate getDelegate();  
    }  
  
    public final DrawerLayout drawerLayout; // 主要DrawerLayout  
    
    public final int openDrawerContentRes; // 打开时的内容描述  
    public final int closeDrawerContentRes; // 关闭时的内容描述  
    
    public final ActionBarDelegate delegate; // 与 ActionBar 的委托  
    public DrawerArrowDrawable arrowDrawable; // 用于绘制指示箭头的 Drawable  
    public boolean hasCustomIndicator = false; 
    
    // 构造函数  
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {  
        
        // 根据 Toolbar 是否存在初始化适当的委托  
        if (toolbar != null) {  
            this.delegate = new ToolbarActionBarDelegate(toolbar);  
            // The listener reads drawerLayout only when clicked, so it does not matter that the
            // field is assigned after this line.
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this)); // 设置导航点击监听器  
        } else {  
            this.delegate = ((DelegateProvider) activity).getDelegate();  
        }  
        
        this.drawerLayout = drawerLayout;  
        this.openDrawerContentRes = openDrawerContentDescRes;  
        this.closeDrawerContentRes = closeDrawerContentDescRes;  
        
        // Needs the delegate chosen above, because the drawable is built with the delegate's
        // themed context.
        arrowDrawable = new DrawerArrowDrawable(delegate.getActionBarThemedContext());  
        Drawable tempThemeUpIndicator = delegate.getThemeUpIndicator(); // 获取主题上的指示器  
    }  
    
    // 各种状态的监听器  
    @Override  
    public void onDrawerStateChanged(int newState) {}  
    
    @Override  
    public void onDrawerSlide(View drawerView, float slideOffset) {  
        // Clamps the offset to 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0, so an out-of-range end
        // value still reaches the exact 1 or 0 that sets the mirror flag in setPosition.
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));  
    }  
    
    @Override  
    public void onDrawerOpened(View drawerView) {  
        setPosition(1f);  
        // With the drawer open, the described action is closing it; onDrawerClosed does the
        // reverse.
        delegate.setActionBarDescription(closeDrawerContentRes); // 设置描述  
    }  
    
    @Override  
    public void onDrawerClosed(View drawerView) {  
        setPosition(0f);  
        delegate.setActionBarDescription(openDrawerContentRes); // 设置描述  
    }  
    
    /**
     * Only exactly 1 or 0 changes the vertical mirror, and values in between leave it as is. Progress always follows
     * position. invalidateSelf runs only when a field actually changes, which avoids redundant
     * redraws.
     */
    public final void setPosition(float position) {  
        // 根据抽屉状态更改指示箭头的状态  
        if (position == 1f) {  
            DrawerArrowDrawable arrowDrawable = this.arrowDrawable;  
            arrowDrawable.setVerticalMirror(true);  
        } else if (position == 0f) {  
            DrawerArrowDrawable arrowDrawable = this.arrowDrawable;  
            arrowDrawable.setVerticalMirror(false);  
        }  
        DrawerArrowDrawable arrowDrawable = this.arrowDrawable;  
        arrowDrawable.setProgress(position);  
    }  

    // 静态 ToolbarActionBarDelegate 类  
    public static class ToolbarActionBarDelegate implements ActionBarDelegate {  
        public final Toolbar toolbar;  
        /**
         * Icon and description are captured once at construction; later changes to the toolbar
         * don't update them.
         */
        public final Drawable navIcon;  
        public final CharSequence navDescription;  

        public ToolbarActionBarDelegate(Toolbar toolbar) {  
            this.toolbar = toolbar;  
            this.navIcon = toolbar.getNavigationIcon();  
            this.navDescription = toolbar.getNavigationContentDescription();  
        }  

        @Override  
        public void setUpIndicator(Drawable upDrawable, int contentDescRes) {  
            toolbar.setNavigationIcon(upDrawable);  
            // A resource id of 0 means none, so the description captured at construction is
            // restored instead.
            if (contentDescRes == 0) {  
                toolbar.setNavigationContentDescription(navDescription);  
            } else {  
                toolbar.setNavigationContentDescription(contentDescRes);  
            }  
        }  

        @Override  
        public Drawable getThemeUpIndicator() {  
            // Returns the icon the toolbar had when this delegate was built, not its current one.
            return navIcon;  
        }  

        @Override  
        public void setActionBarDescription(int contentDescRes) {  
            if (contentDescRes == 0) {  
                toolbar.setNavigationContentDescription(navDescription);  
            } else {  
                toolbar.setNavigationContentDescription(contentDescRes);  
            }  
        }  

        @Override  
        public Context getActionBarThemedContext() {  
            return toolbar.getContext();  
        }  

        @Override  
        public boolean hasNavigation() {  
            // A Toolbar always has a navigation slot, so this is unconditionally true.
            return true;  
        }  
    }  

    // 动作栏委托接口  
    public interface ActionBarDelegate {  
        void setUpIndicator(Drawable upDrawable, int contentDescRes);  
        Drawable getThemeUpIndicator();  
        void setActionBarDescription(int contentDescRes);  
        Context getActionBarThemedContext();  
        boolean hasNavigation();  
    }  
}
