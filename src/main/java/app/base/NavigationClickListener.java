/*
 * Toggles the start drawer of the toggle's DrawerLayout when the navigation button is clicked,
 * honouring the drawer's lock modes.
 */
package app.base;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**  
 * 这是一个用于处理与DrawerLayout和Toolbar的导航点击事件的类。  
 */  
public class NavigationClickListener implements View.OnClickListener {  

    public final ActionBarDrawerToggle toggle; // 用于切换抽屉的实例  

    // 构造函数，用于初始化 ActionBarDrawerToggle 实例  
    public NavigationClickListener(ActionBarDrawerToggle toggle) {  
        this.toggle = toggle;  
    }  

    /**
     * Visible and not locked open closes the drawer; hidden and not locked closed opens it; hidden
     * and locked closed does nothing; visible but locked open falls through to openDrawer, because
     * that mode differs from locked closed.
     */
    @Override  
    public void onClick(View v) {  
        // 检查当前Drawer的锁定模式  
        final int drawerLockMode = toggle.drawerLayout.getDrawerLockMode(GravityCompat.START);  
        // 检查Drawer是否已打开（START位置）  
        boolean isDrawerVisible = toggle.drawerLayout.isDrawerVisible(GravityCompat.START);  

        // 如果Drawer是打开状态且未锁定为打开  
        if (isDrawerVisible && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {  
            toggle.drawerLayout.closeDrawer(GravityCompat.START); // 关闭Drawer  
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {  
            toggle.drawerLayout.openDrawer(GravityCompat.START); // 打开Drawer  
        }  
    }  
}
