/*
 * Abstract base for an action bar: subclasses must supply title setting, the back and home-as-up
 * switches and the display options, while every other operation has a default that does nothing or
 * returns false or null. It also carries MarginLayoutParams with a gravity for views placed in the
 * bar, and a deprecated abstract Tab type with text, icon, custom view, description and select.
 */
package app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActionBarHost {  

    public ActionBarHost() {}  

    // 检查是否有返回按钮  
    public boolean hasBackButton() {  
        return false; // 默认返回false  
    }  

    public boolean isNavigationVisible() {  
        return false; // 默认返回false  
    }  

    public boolean isTitleEnabled() {  
        return false; // 默认返回false  
    }  

    // 设置标题  
    public abstract void setTitle(CharSequence title);  

    // 使用资源ID设置标题  
    public abstract void setTitleRes(int resId);  

    // 设置副标题  
    public void setSubtitle(CharSequence subtitle) {}  

    // 设置是否返回按钮可用  
    public abstract void setBackNavigationEnabled(boolean enabled);  

    // 设置是否返回按钮可用  
    public abstract void setDisplayHomeAsUp(boolean upAsHome);  

    public void setHomeAsUpIndicatorEnabled(boolean hasUpIndicator) {}  

    // 设置自定义视图  
    public void setCustomView(boolean customView) {}  

    // 设置图标  
    public void setIcon(int oid) {}  

    // 设置Logo  
    public void setLogo(Drawable drawable) {}  

    // 获取显示选项  
    public abstract int getDisplayOptions();  

    public Context getThemedContext() {  
        // Null by default, so callers must handle a host without a themed context.
        return null; // 默认返回null  
    }  

    // 设置显示/隐藏动画是否启用  
    public void setShowHideAnimationEnabled(boolean animate) {}  

    // 设置主页是否启用  
    public void setHomeEnabled(boolean enable) {}  

    public boolean collapseActionView() {  
        return false; // 默认返回false  
    }  

    public androidx.appcompat.view.ActionMode startActionMode(androidx.appcompat.view.ActionMode.Callback callback) {  
        // Null means no action mode was started.
        return null; // 默认返回null  
    }  

    // 回调接口，用于菜单可见性变化  
    public interface OnMenuVisibilityListener {  
        void onMenuVisibilityChanged(boolean isVisible);  
    }  

    // 配置更改时调用  
    public void onConfigurationChanged(Configuration config) {}  

    public void release() {}  

    // 处理键事件的快捷键响应  
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {  
        // False reports the shortcut as not handled.
        return false; // 默认返回false  
    }  

    /**
     * False reports the key event as not handled, as with onKeyShortcut.
     */
    public boolean onKeyEvent(KeyEvent event) {  
        return false; // 默认返回false  
    }  

    public static class ActionBarLayoutParams extends ViewGroup.MarginLayoutParams {  
        
        public int gravity = 0; // 默认为0  

        public ActionBarLayoutParams(int width, int height) {  
            super(width, height);  
            // Only this constructor sets a default gravity, start edge and vertically centred; the
            // plain LayoutParams copy constructor below leaves gravity at 0.
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL; // 默认靠起始边并垂直居中  
        }  

        /**
         * Copies the gravity along with the size and margins.
         */
        public ActionBarLayoutParams(ActionBarLayoutParams lp) {  
            super(lp);  
            this.gravity = lp.gravity;  
        }  

        public ActionBarLayoutParams(ViewGroup.LayoutParams lp) {  
            super(lp);  
        }  
        
        public ActionBarLayoutParams(Context context, AttributeSet attrs) {  
            super(context, attrs);  
            
            // Reads the first attribute of the ActionBarLayout styleable as the gravity, falling
            // back to NO_GRAVITY when the XML doesn't set it; the array is recycled only after
            // that read.
            TypedArray ta = context.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.ActionBarLayout);  
            
            this.gravity = ta.getInt(0, Gravity.NO_GRAVITY);  
            ta.recycle();  
        }  
    }  
    
    @Deprecated  
    public static abstract class Tab {  
        public abstract CharSequence getText();  
        
        public abstract Drawable getIcon();  
        
        public abstract View getCustomView();  

        public abstract CharSequence getContentDescription();  

        public abstract void select();  
    }
}
