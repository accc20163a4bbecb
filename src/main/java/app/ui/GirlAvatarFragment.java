/*
 * Shows the girl avatar category as a two-column grid with pull-to-refresh and load-more handled
 * by GirlAvatarRefreshListener. The first onResume auto-refreshes. The response reaches
 * RefreshCallback, which fills items and attaches a new ItemAdapter over it. Binding always reads
 * the fragment's items, so that list must stay the one the adapter was built with.
 */
package app.ui;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog.UiHelper;
import app.listeners.GlideLoader;
import app.listeners.ItemClickListener;

public class GirlAvatarFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public HashMap<String, Object> currentItem = new HashMap<>();
    /**
     * This is the list that RefreshCallback clears, appends to, and passes to the new adapter.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> moreItems = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    /**
     * GirlAvatarRefreshListener writes this: 1 on refresh, and one higher before each load-more
     * request.
     */
    public int page = 0;
    /**
     * Starts true so that the first onResume call triggers exactly one refresh.
     */
    public boolean needsRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        // Only the first call refreshes; later calls keep the current list.
        if (needsRefresh) {
            // This starts the refresh animation and calls the refresh listener, which sends the
            // first page request.
            refreshLayout.autoRefresh();
            needsRefresh = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain rv and srl, which onViewCreated looks up.
        View _view = inflater.inflate(R.layout.fragment_txdq, container, false);
        return _view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv);
        // A very large cache keeps almost every bound item view in memory instead of rebinding it
        // on scroll.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = view.findViewById(R.id.srl);
        // The 0 and 1 arguments are not stored by the listener, so both instances act alike.
        refreshLayout.setOnRefreshListener(new GirlAvatarRefreshListener(this, 0));
        refreshLayout.setOnLoadMoreListener(new GirlAvatarRefreshListener(this, 1));
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final GirlAvatarFragment owner = GirlAvatarFragment.this;

        public ArrayList<HashMap<String, Object>> items;

        public ItemAdapter(ArrayList<HashMap<String, Object>> items) {
            // RefreshCallback passes the fragment's items here, so this field and the list used in
            // binding are the same object.
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The count comes from this adapter's list, but binding reads the fragment's list. If
            // the two differ in size, get(position) throws IndexOutOfBoundsException.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
            View view = ((ItemViewHolder) holder).itemView;
            MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
            TextView txt1 = view.findViewById(R.id.txt1);
            ImageView tp1_1 = view.findViewById(R.id.tp1);

            // Binds from the fragment's list, not this adapter's own list
            txt1.setText((CharSequence) GirlAvatarFragment.this.items.get(position).get("name"));
            // getContext here is the fragment's, through the enclosing instance. It is null after
            // the fragment detaches.
            RequestManager glide = Glide.with(getContext());
            // GlideLoader.loadImage is given the row map and the "img" key. The result then gets
            // IMMEDIATE priority before loading into tp1.
            RequestBuilder request = (RequestBuilder) GlideLoader.loadImage(GirlAvatarFragment.this.items.get(position), "img", glide, 0.1f);
            ((RequestBuilder) request.priority(Priority.IMMEDIATE)).into(tp1_1);
            // The position is fixed at bind time. Rows appended later do not change existing
            // positions, since appends go at the end.
            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater comes from the parent's context, so rows take the RecyclerView's theme.
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout root's params are dropped; they are replaced on the
            // next lines.
            View view = inflater.inflate(R.layout.item_txdq, null);
            // widthPixels is the full display width, not the RecyclerView's width.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Height is (screen width − 20dp) / 2. For example, 1080px at density 3 gives (1080 −
            // 60) / 2 = 510px.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (metrics.widthPixels - UiHelper.dpToPx(getContext(), 20.0F)) / 2));
            // This is the only holder type, which the cast in onBindViewHolder relies on.
            return new ItemViewHolder(view);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
