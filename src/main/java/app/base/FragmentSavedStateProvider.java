/*
 * Saves the activity's AppCompat delegate state: each saveState call has the delegate fill a new
 * Bundle and hands that Bundle to the SavedStateRegistry.
 */
package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

public class FragmentSavedStateProvider implements SavedStateRegistry.SavedStateProvider {
	
	public final AppCompatActivity owner;
	
	public FragmentSavedStateProvider(AppCompatActivity owner) {
    this.owner = owner;
  }
	
	@Override
	public Bundle saveState() {
		Bundle bundle = new Bundle();
		owner.getDelegate().onSaveInstanceState(bundle);
		return bundle;
	}
	
}
