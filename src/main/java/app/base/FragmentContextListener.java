/*
 * Once the activity's context is available, installs the AppCompat view factory, then runs the
 * delegate's onCreate with the bundle restored under the androidx:appcompat key.
 */
package app.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class FragmentContextListener implements OnContextAvailableListener {
	
	public final AppCompatActivity owner;
	
	public FragmentContextListener(AppCompatActivity owner) {
    this.owner = owner;
  }
	
	@Override
	public void onContextAvailable(Context context) {
    AppCompatDelegate delegate = owner.getDelegate();
    // Runs before onCreate; on a first launch the restored bundle is null.
    delegate.installViewFactory();
    // 取回以 "androidx:appcompat" 保存的状态并恢复
    delegate.onCreate(owner.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
	}
	
}
