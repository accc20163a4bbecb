package app.base;

import android.os.Bundle;

public class FragmentSavedStateProvider implements androidx.savedstate.a_2.b_2 {
	
	public final BaseActivity owner;
	
	public FragmentSavedStateProvider(BaseActivity owner) {
    this.owner = owner;
  }
	
	@Override
	public Bundle a() {
		Bundle bundle = new Bundle();
		owner.getCompatDelegate().saveState(bundle);
		return bundle;
	}
	
}
