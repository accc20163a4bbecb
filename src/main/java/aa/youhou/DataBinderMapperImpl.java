/*
 * Data-binding mapper that turns layout resource ids into binding objects. A static table maps
 * item_recycler_share to local index 1, and getDataBinder then checks the root view's tag before
 * returning an IconTextBinding.
 */
package aa.youhou;

import aa.leke.zz.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.IconTextBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final SparseIntArray layoutIds;
  static {
    layoutIds = new SparseIntArray(1);
    layoutIds.put(R.layout.item_recycler_share, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids missing from the table read as 0, so they skip to the null return and are left to the
    // mappers from collectDependencies.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The root view must carry exactly this tag, and any other non-null tag throws.
          if("layout/item_recycler_share_0".equals(tag)) {
            return new IconTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recycler_share is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

}
