// app/base/AlertListUpdater.java: a copy of an androidx.appcompat AlertController internal class (it calls the package-private
// AlertController members, which cannot be reached from outside androidx.appcompat.app). No app code uses it; the real
// AlertDialog uses its own copy. It stays out of the build, kept here as it was in the first commit.
// ---- app/base/AlertListUpdater.java
package app.base;

import android.view.View;

import androidx.appcompat.app.AlertController;

/*
 * AlertListUpdater类实现了Runnable接口，用于更新顶部和底部视图
 */
public class AlertListUpdater implements Runnable {  
	
	public final AlertController controller; //将控制器作为成员变量
  
  public final View topView; // 保存顶部视图
  public final View bottomView; // 保存底部视图
  
  // 构造函数，用于初始化控制器和视图
  public AlertListUpdater(AlertController controller, View topPanel, View childPanel) {
  	this.controller = controller; // 初始化控制器
    topView = topPanel; // 初始化顶部视图
    bottomView = childPanel; // 初始化底部视图
  }
  
  @Override
  public void run() {
  	// 当需要更新时执行的方法
  	AlertController.c(controller.g, topView, bottomView);
  }
}
