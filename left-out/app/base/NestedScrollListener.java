// app/base/NestedScrollListener.java: a copy of an androidx.appcompat AlertController internal class (it calls the package-private
// AlertController members, which cannot be reached from outside androidx.appcompat.app). No app code uses it; the real
// AlertDialog uses its own copy. It stays out of the build, kept here as it was in the first commit.
// ---- app/base/NestedScrollListener.java
package app.base;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

/**  
 * 一个简单的实现类，用于处理 NestedScrollView 的滚动事件。  
 */  
public class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {  
    public final View topView; // 顶部视图，滚动时可能需要更新  
    public final View bottomView; // 底部视图，滚动时这里也可能需要更新  

    // 构造函数，用于初始化顶部和底部视图  
    public NestedScrollListener(AlertController controller, View topPanel, View childPanel) {  
        this.topView = topPanel; // 将顶部视图赋值给 topView  
        this.bottomView = childPanel; // 将底部视图赋值给 bottomView  
    }  

    @Override  
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {  
        // 当滚动事件发生时调用的方法  
        AlertController.c(v, topView, bottomView); // 将视图和参数传递给某个静态方法处理视图的更新  
    }  
}
