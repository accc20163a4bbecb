/*
 * Shows a list of image cards fed from the fragment's items, with loading driven by a
 * SmartRefreshLayout. onViewCreated finds the views and registers RefreshListener with 0 for
 * pull-to-refresh and 1 for load-more, and the first onResume starts an automatic refresh.
 * ItemAdapter takes its row count from its own list but each row's text and image from the
 * fragment's items. It sends card clicks to ItemClickListener with the row position.
 */
package app.ui;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageListFragment extends androidx.fragment.app.Fragment {
	public static final int DEFAULT_PAGE = 0;
    
    public HashMap<String, Object> extras = new HashMap<>();
    
    /**
     * Each map gives the row text under "name", and the map is passed with the "img" key to
     * GlideLoader.loadImage.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> cache = new ArrayList<>();
    
    public ArrayList<String> names = new ArrayList<>();
    
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    
    public int page = 0;
	/**
	 * This flag is not reset when the view is recreated, so a rebuilt view of the same fragment
	 * instance gets no automatic refresh.
	 */
	public boolean firstLoad = true;

    /**
     * firstLoad makes refreshLayout.autoRefresh() run only on the first onResume call. Later calls only call super.onResume().
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            refreshLayout.autoRefresh();
        	firstLoad = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
    	recyclerView = view.findViewById(aa.leke.zz.R.id.rv);
    	// Rows in this cache are reused for their own position without a rebind, so up to 9999
    	// off-screen rows stay bound.
    	recyclerView.setItemViewCacheSize(9999);
    	
    	// Assigned here because onResume dereferences it, and onViewCreated runs before the first
    	// onResume.
    	refreshLayout = ((SmartRefreshLayout) view.findViewById(aa.leke.zz.R.id.srl));
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 0));
        refreshLayout.setOnLoadMoreListener(new RefreshListener(this, 1));
    }

    @Override
    public void onCreate(Bundle b) {
    	super.onCreate(b);
    }
    
    @Override
    public View onCreateView(LayoutInflater i, ViewGroup v, Bundle s) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return i.inflate(aa.leke.zz.R.layout.fragment_txdq, v, false);
    }
    
    public class ItemAdapter extends RecyclerView.Adapter {
    
        public final ImageListFragment owner = ImageListFragment.this;
    	
    	/**
    	 * This list only sizes the adapter. It must not be longer than the fragment's items, since
    	 * binding indexes that list by the same position.
    	 */
    	public ArrayList<HashMap<String, Object>> items;
    	
    	public ItemAdapter(ArrayList<HashMap<String, Object>> items) {
    		this.items = items;
    	}
    	
        public int getItemCount() {
			return items.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        	ImageViewHolder holder = ((ImageViewHolder) _holder);
            View view = holder.itemView;

            MaterialCardView cardView = ((MaterialCardView) view.findViewById(aa.leke.zz.R.id.cardview1));
            TextView txt1 = ((TextView) view.findViewById(aa.leke.zz.R.id.txt1));
            ImageView tp1 = ((ImageView) view.findViewById(aa.leke.zz.R.id.tp1));

            // The bound row data comes from the fragment's list, not from this adapter's list
            txt1.setText((CharSequence) ImageListFragment.this.items.get(position).get("name"));

			RequestManager requestManager = Glide.with(ImageListFragment.this.getContext());
			RequestBuilder requestBuilder = (RequestBuilder) GlideLoader.loadImage(ImageListFragment.this.items.get(position), "img", requestManager, 0.1f);
            ((RequestBuilder) requestBuilder.priority(Priority.IMMEDIATE)).into(tp1);

            cardView.setOnClickListener(new ItemClickListener(this, position));
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's XML layout params, so they are set in
            // the next statement.
            View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(aa.leke.zz.R.layout.item_txdq, null);
            
            // Row height is (screen width minus 20dp) / 2 in integer pixels: on a 1080px screen
            // where dpToPx gives 60, the height is 510px.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (getResources().getDisplayMetrics().widthPixels - UiHelper.dpToPx(getContext(), 20.0F)) / 2));

            return new ImageViewHolder(view);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View v) {
                super(v);
            }
        }
    }
}
