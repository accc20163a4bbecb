package app.base;

import android.content.Context;

import v0.b_2;

public class FragmentContextListener implements b_2 {
	
	public final BaseActivity owner;
	
	public FragmentContextListener(BaseActivity owner) {
    this.owner = owner;
  }
	
	@Override
	public void a(Context context) {
    CompatDelegate delegate = owner.getCompatDelegate();
    // The delegate is prepared before its saved state is restored. Keep this order.
    delegate.prepare();
    // 取回以 "androidx:appcompat" 保存的状态并恢复
    delegate.restoreState(owner.d.b.a("androidx:appcompat"));
	}
	
}
