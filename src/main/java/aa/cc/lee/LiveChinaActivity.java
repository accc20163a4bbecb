/*
 * Loads a remote text list of live channels and shows each one as a button in a RecyclerView.
 * onCreate sets up the toolbar. It then returns early when a VPN is connected, and otherwise shows
 * a loading dialog and sends a cached HTTP request. The response callback parses "name,url" lines
 * into maps, hides the dialog and installs a ChannelAdapter on the shared channels list. A failed
 * request shows an error alert instead.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.tapadoo.alerter.Alerter;
import http.HttpRequest;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;
import callback.ResponseCallback;
import com.gyf.immersionbar.ImmersionBar;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import app.dialog.UiHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LiveChinaActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Scratch map for the line being parsed; each channel gets its own new map, so the maps added
     * to channels are never shared.
     */
    public HashMap<String, Object> currentItem = new HashMap<>();
    public ArrayList<String> channelLines = new ArrayList<>();
    /**
     * Parsed channels, each a map with "name" and "url" string values; the adapter reads this same
     * list object.
     */
    public ArrayList<HashMap<String, Object>> channels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_china);
        ButterKnife.bind(this);
        ImmersionBar config = ImmersionBar.with(this);
        config.statusBarDarkFont(true);
        config.statusBarColor(R.color.appbarColor);
        config.navigationBarColor(R.color.backgroundColor);
        config.fitsSystemWindows(true);
        config.init();
        toolbar.setTitle(getString(R.string.直播中国));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        // A very large cache keeps created item views instead of rebinding them while scrolling.
        rv.setItemViewCacheSize(9999);
        // When a VPN is connected nothing is requested, so the list stays empty and no loading
        // dialog is shown.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest httpRequest = HttpRequest.create(this, "https://repo.example/live/raw/master/livechina.txt");
        httpRequest.addHeader("Charset", "UTF-8");
        httpRequest.addHeader("User-Agent", WebSettings.getDefaultUserAgent(this));
        httpRequest.cacheEnabled = true;
        // The callback must be set before send() is called below.
        httpRequest.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String body, Exception e) {
                // A null exception means the body arrived; the dialog is dismissed on both
                // branches.
                if (e == null) {
                    UiHelper.loadingDialog.dismiss();
                    try {
                        currentItem.clear();
                        channelLines.clear();
                        channels.clear();
                        // each line is "name,url"
                        channelLines = new ArrayList<>(Arrays.asList(body.split("\n")));
                        for (int i = DEFAULT_INDEX; i < channelLines.size(); i++) {
                            // A blank or malformed line without a comma is skipped.
                            if (channelLines.get(i).split(",").length < 2) continue;
                            currentItem = new HashMap<>();
                            currentItem.put("name", channelLines.get(i).split(",")[0]);
                            // Any fields after the second comma are ignored.
                            currentItem.put("url", channelLines.get(i).split(",")[1]);
                            channels.add(currentItem);
                        }
                        // The fade animates the list appearing inside the root layout.
                        TransitionManager.beginDelayedTransition(root, new Fade());
                        rv.setAdapter(new ChannelAdapter(channels));
                        rv.getAdapter().notifyDataSetChanged();
                    } catch (Exception ex) {
                    }
                } else {
                    UiHelper.loadingDialog.dismiss();
                    // The alert is built on the activity itself, since inside the callback "this"
                    // is the anonymous ResponseCallback.
                    Alerter dialog = Alerter.create(LiveChinaActivity.this);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.加载失败);
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
                    dialog.show();
                }
            }
        };
        httpRequest.send();
    }

    /**
     * Serves one button per channel map, with the channel name as its label.
     */
    public class ChannelAdapter extends RecyclerView.Adapter {
        public final LiveChinaActivity owner = LiveChinaActivity.this; // the screen, as ItemClickListener names it
        public ArrayList<HashMap<String, Object>> channels;

        public ChannelAdapter(ArrayList<HashMap<String, Object>> channels) {
            this.channels = channels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout parameters are set by hand below to make
            // each button fill the row width.
            View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_button, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The cast requires the item layout's button1 to be a MaterialButton.
            Button button = (MaterialButton) viewHolder.itemView.findViewById(R.id.button1);
            button.setText((CharSequence) channels.get(position).get("name"));
            // The listener gets this adapter and the bound position, and through them the channel
            // map and the owner activity.
            button.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
