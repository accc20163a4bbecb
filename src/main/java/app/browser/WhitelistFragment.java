/*
 * A swipe-back fragment that lists every line of the bundled asset whitelist.txt. onCreateView
 * inflates base_recyclerview and wraps it with attachSwipeBack. onViewCreated titles the toolbar,
 * wires back navigation through ActionClickListener, and reads the asset as UTF-8 into a list of
 * lines. It then hands that list to a GenericListAdapter that uses simple_list_item_1 rows, which
 * ItemBinder fills.
 */
package app.browser;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aa.youhou.widget.swipe.BaseSwipeFragment;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GenericListAdapter;
import kotlin.jvm.internal.Lambda;
import app.settings.ActionClickListener;

import kotlin.text.Charsets;

import kotlin.Unit;

import kotlin.sequences.SequencesKt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class WhitelistFragment extends BaseSwipeFragment {

  public static final int DEFAULT_FLAGS = 0;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    try {

        Intrinsics.checkNotNullParameter(view, "view");

        final Toolbar toolbar = view.findViewById(R.id.base_toolbar);

        toolbar.setTitle("域名白名单");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        
        final RecyclerView recyclerView = view.findViewById(R.id.base_recyclerView);
        
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));


        // Reads the asset through an 8192-character buffer and collects every line at once;
        // "a.com\nb.org" gives ["a.com", "b.org"], and an empty file gives an empty list and an
        // empty screen.
        List contents = SequencesKt.toList(TextStreamsKt.lineSequence(new BufferedReader(
            new InputStreamReader(requireContext().getAssets().open("whitelist.txt"), 
            Charsets.UTF_8), 8192)));
        
        // items, layoutRes and onBind are all assigned before setAdapter, so the list is complete
        // from the first bind.
        GenericListAdapter adapter = new GenericListAdapter(null);
        adapter.items = contents;
        adapter.layoutRes = android.R.layout.simple_list_item_1;
        adapter.onBind = ItemBinder.INSTANCE;

        recyclerView.setAdapter(adapter);

    } catch (Throwable thrown) {
      // A missing or unreadable asset leaves onViewCreated with its original IOException rather
      // than a wrapped one.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Passing false leaves attaching the view to the fragment's container; the view returned by
    // attachSwipeBack is what the fragment shows.
    return attachSwipeBack(inflater.inflate(R.layout.base_recyclerview, container, false));
  }

  // Rethrows any throwable, including the checked IOException from the asset, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Stateless row binder shared through INSTANCE; it writes each line of text into the row's text1
   * view.
   */
  public static final class ItemBinder extends Lambda implements Function2 {
    
    public static final ItemBinder INSTANCE = new ItemBinder();

    public ItemBinder() {
      super(2);
    }
    /**
     * Kotlin entry point: an item that is not a String fails the cast with a ClassCastException.
     */
    @Override
    public Object invoke(Object itemView, Object itemData) {
      invoke((View) itemView, (String) itemData);
      return Unit.INSTANCE;
    }
    public void invoke(View itemView, String itemData) {
    
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(itemData, "itemData");
      
      TextView textView = itemView.findViewById(android.R.id.text1);

      // Rows without a text1 view are left untouched instead of failing.
      if (textView != null){
        textView.setText(itemData);
      }
    }
  }
  
}
