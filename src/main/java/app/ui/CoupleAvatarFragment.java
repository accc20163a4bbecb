/*
 * Shows the couple avatar category in the same two-column grid as the other avatar fragments.
 * CoupleAvatarRefreshListener handles pull and load-more, and its callbacks fill items and attach
 * an ItemAdapter built over that list. The page counter and the items list belong to the fragment,
 * so they outlive the listener objects and the adapters that RefreshCallback creates.
 */
package app.ui;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.listeners.GlideLoader;
import app.listeners.ItemClickListener;

import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pull-to-refresh avatar grid; loading starts from the first onResume call, not from view creation.
 */
public class CoupleAvatarFragment extends androidx.fragment.app.Fragment {

  public HashMap<String, Object> extras = new HashMap<>();

  /**
   * RefreshCallback clears and refills this list in place, and the adapter's list is this same
   * object. Swapping in a new list would split the count from the bound rows.
   */
  public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
  public ArrayList<HashMap<String, Object>> filteredItems = new ArrayList<>();
  public ArrayList<String> names = new ArrayList<>();
  public RecyclerView recyclerView;
  public static final int PAGE_START = 0;
  /**
   * CoupleAvatarRefreshListener sets this to 1 on refresh and raises it before each load-more.
   * PAGE_START is only its initial value.
   */
  public int page = PAGE_START;
  public SmartRefreshLayout refreshLayout;
  public boolean needsRefresh = true;

  @Override
  public void onResume() {
    super.onResume();
    // needsRefresh makes the autoRefresh() call happen at most once per fragment instance; later onResume calls
    // skip it.
    if (needsRefresh) {
      // autoRefresh calls the refresh listener. The RecyclerView has no adapter until the
      // resulting callback installs one.
      refreshLayout.autoRefresh();
      needsRefresh = false;
    }
  }

  @Override
  public void onViewCreated(View _view, Bundle _savedInstanceState) {
    recyclerView = _view.findViewById(R.id.rv);
    // Keeps up to 9999 off-screen views bound instead of recycling them, so scrolling back does
    // not rebind and reload images.
    recyclerView.setItemViewCacheSize(9999);
    // onViewCreated runs before onResume, so refreshLayout is set when onResume calls autoRefresh.
    refreshLayout = _view.findViewById(R.id.srl);
    // The two listeners differ only by mode, 0 and 1.
    refreshLayout.setOnRefreshListener(new CoupleAvatarRefreshListener(this, 0));
    refreshLayout.setOnLoadMoreListener(new CoupleAvatarRefreshListener(this, 1));
  }


  @Override
  public void onCreate(Bundle _savedInstanceState) {
    super.onCreate(_savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout must provide rv and srl for onViewCreated.
    View v = inflater.inflate(R.layout.fragment_txdq, container, false);

    return v;
  }

  public class ItemAdapter extends RecyclerView.Adapter {

      public final CoupleAvatarFragment owner = CoupleAvatarFragment.this;

    /**
     * RefreshCallback passes the fragment's items here, so both names refer to one list.
     */
    public ArrayList<HashMap<String, Object>> items;

    public ItemAdapter(ArrayList<HashMap<String, Object>> items) {
      this.items = items;
    }

    @Override
    public int getItemCount() {
      // The count comes from the constructor's list, which is the fragment's items as
      // RefreshCallback builds this adapter.
      return items.size();
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
      public AvatarViewHolder(View v) {
        super(v);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
      // Uses the parent's context, so the row inherits the RecyclerView's theme.
      LayoutInflater _inflater = (LayoutInflater) container
              .getContext()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // With a null parent the root's XML layout params are dropped, which is why explicit params
      // are set below.
      View v = _inflater.inflate(R.layout.item_txdq, null);
      // Row height is half of the screen width minus dpToPx(20). If dpToPx gives 60 on a 1080 px
      // screen, the height is (1080 - 60) / 2 = 510.
      RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              (int) ((CoupleAvatarFragment.this.getResources().getDisplayMetrics().widthPixels - UiHelper.dpToPx(CoupleAvatarFragment.this.getContext(), 20)) / 2));
      // Under the two-column staggered grid, MATCH_PARENT width fills one column.
      v.setLayoutParams(_lp);
      AvatarViewHolder vh = new AvatarViewHolder(v);
      return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int _position) {
      View _view = _holder.itemView;

      MaterialCardView cardview1 = (MaterialCardView) _view.findViewById(R.id.cardview1);

      final TextView txt1 = (TextView) _view.findViewById(R.id.txt1);

      ImageView tp1 = (ImageView) _view.findViewById(R.id.tp1);

      // Text and image come from the fragment's items list, while getItemCount uses the list
      // passed to the constructor. Both must hold the same entries in the same order.
      txt1.setText((CharSequence) CoupleAvatarFragment.this.items.get((int) _position).get("name"));
      // Glide requests use the fragment's context, which is null once the fragment is detached.
      com.bumptech.glide.RequestManager _requestManager = com.bumptech.glide.Glide.with(CoupleAvatarFragment.this.getContext());
      ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) GlideLoader.loadImage(CoupleAvatarFragment.this.items.get((int) _position), "img", _requestManager, 0.1f)).priority(com.bumptech.glide.Priority.IMMEDIATE)).into(tp1);
      // The click listener gets this adapter and the bound position.
      cardview1.setOnClickListener(new ItemClickListener(this, _position));
    }
  }

}
