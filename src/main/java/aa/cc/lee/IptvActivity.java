/*
 * Fetches a plain-text channel list over HTTP and shows each channel as a button in a
 * RecyclerView. onCreate sets up the bars and toolbar. Unless a VPN is connected, it then shows a
 * loading dialog and starts the request. The callback splits the body into lines, turns each
 * "name,url" line into a map in items, and hands that list to a new ButtonAdapter. The activity
 * and the adapter share that one items list, and each button's click goes to an ItemClickListener
 * given the adapter and the row position.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import com.tapadoo.alerter.Alerter;
import com.gyf.immersionbar.ImmersionBar;
import app.dialog.UiHelper;
import http.HttpRequest;
import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class IptvActivity extends AppCompatActivity {

	public static final int DEFAULT_MODE = 0;

	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.rv)
	public RecyclerView rv;

	@BindView(R.id.root)
	public ViewGroup root;

	/**
	 * Holds the entry being built; the parser replaces it with a fresh map for each kept line.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	public ArrayList<String> lines = new ArrayList<>();
	/**
	 * Parsed channels in file order, each with "name" and "url" keys; the adapter reads this same
	 * list object.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public String url = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iptv);
		ButterKnife.bind(this);
		ImmersionBar s = ImmersionBar.with(this);
		s.fitsSystemWindows(true);
		s.statusBarColor(R.color.appbarColor);
		s.navigationBarColor(R.color.backgroundColor);
		s.autoDarkModeEnable(true);
		s.init();

		toolbar.setTitle(getString(R.string.IPTV电视直播));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		toolbar.setNavigationOnClickListener(new ActivityClickListener(this));

		// A cache this large keeps bound rows instead of recycling them, so buttons are not
		// rebound while scrolling.
		rv.setItemViewCacheSize(9999);
		// With a VPN connected, no request is made, no dialog appears and the list stays empty.
		if (UiHelper.isVpnConnected()) {
			return;
		}
		UiHelper.showLoadingDialog(this);
		HttpRequest h = HttpRequest.create(this, "https://lists.example/raw/master/iptv.txt");
		h.addHeader("Charset", "UTF-8");
		h.addHeader("User-Agent", WebSettings.getDefaultUserAgent(this));
		h.followRedirects = true;
		h.callback = new ResponseCallback(1) {

			@Override
			public void onResponse(String response, Exception error) {
				if(error == null) {
					// The loading dialog is dismissed on both branches before anything else is
					// done.
					UiHelper.loadingDialog.dismiss();
					try {
						currentItem.clear();
						lines.clear();
						items.clear();
						// Replaces the list with the body's lines; split drops trailing empty
						// strings, so a final newline adds no blank entry.
						lines = new ArrayList<>(Arrays.asList(response.split("\n")));
						// each line is "name,url"
						for (int i = 0; i < (lines.size()); i++) {
							// A blank or malformed line without a comma is skipped so the rest of
							// the list still shows.
							if (lines.get((int)(i)).split(",").length < 2) {
								continue;
							}
							// A new map per line is needed because items stores the reference;
							// reusing one map would make every row show the last channel.
							currentItem = new HashMap<>();
							// Every line reaching here has at least a name and a url part.
							currentItem.put("name", lines.get((int)(i)).split(",")[(int)(0)]);
							// Only the first two fields are kept: "a,b,c" yields name "a" and url
							// "b".
							currentItem.put("url", lines.get((int)(i)).split(",")[(int)(1)]);
							items.add(currentItem);
						}
						// Fades the list in when the new adapter is laid out.
						TransitionManager.beginDelayedTransition(root, new Fade());
						rv.setAdapter(new ButtonAdapter(items));
						rv.getAdapter().notifyDataSetChanged();
					} catch (Exception e) {
					}
				}
				else {
					UiHelper.loadingDialog.dismiss();
					// On failure only this alert is shown; the three lists are not touched.
					Alerter messageDialog = Alerter.create(IptvActivity.this);
					messageDialog.setTitle(R.string.温馨提示);
					messageDialog.setText(R.string.加载失败);
					messageDialog.setBackgroundColorInt(getResources().getColor(R.color.error));
					messageDialog.show();
				}
			}
		};
		h.execute();
	}

	/**
	 * Shows one MaterialButton per entry in items, labelled with the entry's "name".
	 */
	public class ButtonAdapter extends RecyclerView.Adapter {

		public java.util.ArrayList<java.util.HashMap<String, Object>> items;
		public final IptvActivity owner = IptvActivity.this;

		public ButtonAdapter(java.util.ArrayList<java.util.HashMap<String, Object>> arr) {
			items = arr;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent leaves the view without layout params, so the next line
			// sets full width and wrap height.
			View view = ((LayoutInflater)parent.getContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_button, null);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ButtonHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			View view = holder.itemView;

			MaterialButton mb = (MaterialButton) view.findViewById(R.id.button1);

			mb.setText((String)items.get(position).get("name"));
			// The listener gets this adapter and the bound position, so it can look the entry up
			// in items.
			mb.setOnClickListener(new ItemClickListener(this, position));
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public class ButtonHolder extends RecyclerView.ViewHolder {
			public ButtonHolder(View v) {
				super(v);
			}
		}
	} 
}
