/*
 * Abstract data-binding base that adds a public AppInfo viewModel field for subclasses. It
 * forwards its three constructor arguments unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.files.AppInfo;

abstract public class ViewModelBinding extends ViewDataBinding {
   public AppInfo viewModel;

    public ViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
