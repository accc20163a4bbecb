// app/base/AlertScrollListener.java: a copy of an androidx.appcompat AlertController internal class (it calls the package-private
// AlertController members, which cannot be reached from outside androidx.appcompat.app). No app code uses it; the real
// AlertDialog uses its own copy. It stays out of the build, kept here as it was in the first commit.
// ---- app/base/AlertScrollListener.java
package app.base;

import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertController;

/**  
 * 一个简单的实现类，用于处理 AbsListView 的滚动事件。  
 */  
public class AlertScrollListener implements AbsListView.OnScrollListener {  
    public final View topView; // 顶部视图，滚动时可能需要更新  
    public final View bottomView; // 底部视图，滚动时这里也可能需要更新  

    // 构造函数，用于初始化顶部和底部视图  
    public AlertScrollListener(AlertController controller, View topPanel, View childPanel) {  
        this.topView = topPanel; // 将顶部视图赋值给 topView  
        this.bottomView =childPanel; // 将底部视图赋值给 bottomView  
    }  

    @Override  
    public void onScroll(AbsListView view, int firstVisibleItem,  
            int visibleItemCount, int totalItemCount) {  
        // 当滚动事件发生时调用的方法  
        AlertController.c(view, topView, bottomView); // 将视图和参数传递给某个静态方法处理视图的更新  
    }  

    @Override  
    public void onScrollStateChanged(AbsListView view, int scrollState) {  
        // 当滚动状态变化时调用的方法 (空实现)  
    }  
}
