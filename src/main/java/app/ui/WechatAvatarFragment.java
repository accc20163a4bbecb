/*
 * Shows a scrolling list of named avatar images fetched page by page from a web listing.
 * onViewCreated finds the list and the pull-to-refresh layout and hands both gestures to
 * WechatAvatarRefreshListener, which updates pageIndex and sends the page requests. onResume
 * starts the first refresh once. ItemAdapter reads each row's "name" text and "img" image from the
 * maps in the fragment's items. The listeners and the adapter share this fragment's public fields,
 * so the fragment's view must exist before a refresh runs.
 */
package app.ui;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class WechatAvatarFragment extends Fragment {

    public HashMap<String, Object> tempItem = new HashMap<>();
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> loadedItems = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Stays 0 until the first refresh sets it to 1. Each load-more then adds one.
     */
    public int pageIndex = 0;
    /**
     * Makes the first onResume call start a refresh automatically. Later calls keep the items already
     * loaded.
     */
    public boolean needsRefresh = true;
    public final static int START_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment machinery adds the
        // returned view to container itself.
        View root = inflater.inflate(R.layout.fragment_txdq, container, false);
        return root;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // These lookups must run before onResume calls autoRefresh on refreshLayout; the fragment
        // lifecycle always calls onViewCreated first.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // A very large cache keeps nearly every bound item view instead of recycling it, so
        // scrolling back does not rebind or reload images.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl);

        // Both listeners get the same fragment, so refresh and load-more read and write one shared
        // pageIndex.
        refreshLayout.setOnRefreshListener(new WechatAvatarRefreshListener(this, START_INDEX));
        refreshLayout.setOnLoadMoreListener(new WechatAvatarRefreshListener(this, START_INDEX + 1));
    }

    @Override
    public void onResume() {
        super.onResume();

        // autoRefresh fires the refresh listener's onRefresh, the same path a pull-down gesture
        // takes.
        if (needsRefresh) {
            refreshLayout.autoRefresh();
            needsRefresh = false;
        }
    }

    /**
     * Binds one item view per map in its list. The constructor stores the given list itself rather
     * than a copy, so later changes to that list are seen here.
     */
    public class ItemAdapter extends RecyclerView.Adapter {

        public final WechatAvatarFragment owner = WechatAvatarFragment.this;
        public ArrayList<HashMap<String, Object>> items;

        public ItemAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout parameters of the item's XML root, so
            // they are set explicitly below.
            View itemView = inflater.inflate(R.layout.item_txdq, null);
            // Height is (screen width minus 20dp) / 2. For example, at 1080px wide and density 3:
            // (1080 - 60) / 2 = 510px.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    (getResources().getDisplayMetrics().widthPixels - UiHelper.dpToPx(getContext(), 20.0F)) / 2));
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final View item = ((ImageViewHolder) holder).itemView;
            FrameLayout cardView = (MaterialCardView) item.findViewById(R.id.cardview1);
            TextView textView = (TextView) item.findViewById(R.id.txt1);// 获取文字控件
            ImageView image = (ImageView) item.findViewById(R.id.tp1);// 获取图片控件

            // Text and image come from the fragment's items, but getItemCount uses this adapter's
            // list. Both must be the same list, or position can run past the end.
            textView.setText((CharSequence) WechatAvatarFragment.this.items.get(position).get("name"));// 设置文字

            // When into() is called on a reused image view, Glide replaces any earlier request for
            // that view, so a recycled row does not keep loading the previous item's image.
            RequestManager target = Glide.with(getContext());
            // 加载图片
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) GlideLoader.loadImage(WechatAvatarFragment.this.items.get(position), "img", target, 0.1F)).priority(Priority.IMMEDIATE);
            request.into(image);// 图片放在控件变量image里

            // The listener keeps the position as it was at bind time. If items change order
            // without a rebind, a click refers to whatever item is now at that index.
            cardView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A plain holder: the row's views are looked up again on every bind instead of being
         * cached here.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
