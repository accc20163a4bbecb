/*
 * Shows one avatar category in a two-column grid with pull-to-refresh and load-more. The view
 * wires both gestures to BoyAvatarRefreshListener. The first onResume triggers autoRefresh, and
 * its request ends in RefreshCallback, which fills items and installs an ItemAdapter. The
 * callback, the adapter and the binding code all work on the fragment's one items list.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.listeners.GlideLoader;
import app.listeners.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class BoyAvatarFragment extends Fragment {

    /**
     * Only the initial value of pageIndex. Every refresh sets pageIndex to 1 before any load-more
     * uses it.
     */
    public static final int PAGE_START = 0;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public HashMap<String, Object> params = new HashMap<>();
    /**
     * RefreshCallback clears or appends to this list, and the adapter reads it. Replacing it with
     * a new list object would make getItemCount and binding read different lists.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> cards = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public int pageIndex = PAGE_START;
    /**
     * This is a fragment field, so it stays false when the same fragment instance later gets a new
     * view.
     */
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain the rv and srl views that onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_txdq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // RefreshCallback reads recyclerView and refreshLayout from the fragment. Both are set
        // here, before the first request starts in onResume.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // A cache this large keeps almost every bound row off the recycle pool. Scrolling back
        // then reuses views without rebinding, at the cost of memory growing with the list.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl);
        // Two listeners differ only in their second argument, 0 and 1.
        refreshLayout.setOnRefreshListener(new BoyAvatarRefreshListener(this, 0));
        refreshLayout.setOnLoadMoreListener(new BoyAvatarRefreshListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstLoad makes the autoRefresh() call happen only on the first onResume call, not on every later one.
        if (firstLoad) {
            // autoRefresh starts the refresh animation and calls the OnRefreshListener registered
            // in onViewCreated, which sends the first request.
            refreshLayout.autoRefresh();
            firstLoad = false;
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter {

        public final BoyAvatarFragment owner = BoyAvatarFragment.this;

        public ArrayList<HashMap<String, Object>> data;
        // The same list under the name ItemClickListener reads.
        public ArrayList<HashMap<String, Object>> items;

        public ItemAdapter(ArrayList<HashMap<String, Object>> data) {
            this.data = data;
            this.items = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater comes from the parent's context, so the row uses the RecyclerView's
            // theme.
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout's root params, so they are set
            // explicitly on the next line.
            View card = inflater.inflate(R.layout.item_txdq, null);
            // The row is full width (-1), and its height is half of (screen width minus 20dp). For
            // example, 1080 px wide at 3x density gives (1080 - 60) / 2 = 510 px.
            card.setLayoutParams(new RecyclerView.LayoutParams(-1, (BoyAvatarFragment.this.getResources().getDisplayMetrics().widthPixels - UiHelper.dpToPx(BoyAvatarFragment.this.getContext(), 20.0F)) / 2));
            return new AvatarViewHolder(card);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            MaterialCardView card = (MaterialCardView) view.findViewById(R.id.cardview1);
            TextView text = (TextView) view.findViewById(R.id.txt1);
            ImageView image = (ImageView) view.findViewById(R.id.tp1);

            // Rows are read from items while getItemCount uses data. Both must have the same size,
            // or this get throws IndexOutOfBoundsException.
            text.setText((CharSequence) BoyAvatarFragment.this.items.get(position).get("name"));

            // getContext returns null once the fragment is detached, so a bind after detaching has
            // no context to give Glide.
            RequestManager glide = Glide.with(BoyAvatarFragment.this.getContext());
            // GlideLoader.loadImage takes the row map and the "img" key. IMMEDIATE priority puts
            // these loads ahead of lower-priority Glide requests.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) GlideLoader.loadImage(BoyAvatarFragment.this.items.get(position), "img", glide, 0.1F)).priority(Priority.IMMEDIATE);
            request.into(image);
            // The listener captures the position at bind time. If rows move without a rebind, it
            // reports the old index.
            card.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // RefreshCallback builds this adapter over the fragment's items, so data and items are
            // the same object and the count matches what binding reads.
            return data.size();
        }

        public class AvatarViewHolder extends RecyclerView.ViewHolder {
            public AvatarViewHolder(View view) {
                super(view);
            }
        }
    }
}
