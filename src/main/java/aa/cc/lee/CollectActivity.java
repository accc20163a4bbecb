/*
 * Lets the user pick which functions are kept in the collection. onCreate builds one item per
 * comma-separated name, marks as checked each name already found in the "collect" preference
 * string, and shows the items as checkboxes in a two-column staggered grid. checkedStates holds
 * one Boolean per list position and is shared by the adapter, the select-all and clear-all menu
 * items, and the CheckedChangeListener attached to each row. Clicks on the toolbar's navigation
 * button and on the fab go to IndexedClickListener with indexes 0 and 1.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;
import listeners.CheckedChangeListener;
import listeners.IndexedClickListener;
import app.listeners.TransitionHelper;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectActivity extends AppCompatActivity {
	@BindView(R.id.root) public ViewGroup root;
	@BindView(R.id.toolbar) public Toolbar toolbar;
	@BindView(R.id.rv) public RecyclerView rv;
	@BindView(R.id.fab) public ExtendedFloatingActionButton fab;
	/**
	 * Scratch reference reused while building the items; after onCreate it points at the last item
	 * added.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public static final int DEFAULT_POSITION = 0;
	/**
	 * Keys are the positions 0..n-1 added in ascending order, so index i and key i name the same
	 * entry and valueAt(position) reads the state for that row.
	 */
	public SparseArray<Boolean> checkedStates;
	public SharedPreferences prefs;


	@Override
	@SuppressLint("UseSparseArrays")
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_collect);
		ButterKnife.bind(this);

		ImmersionBar config = ImmersionBar.with(this);
		config.fitsSystemWindows(true);
		config.statusBarColor(R.color.appbarColor);
		config.navigationBarColor(R.color.backgroundColor);
		config.statusBarDarkFont(true);
		config.init();

		toolbar.setTitle(getString(R.string.功能收藏));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener(new IndexedClickListener(this, DEFAULT_POSITION));

		prefs = getSharedPreferences("collect", Context.MODE_PRIVATE);
		// A cache this large keeps each row's view once created, so rows scrolled back into view
		// are reused without being rebound.
		rv.setItemViewCacheSize(9999);
		String functionNames = "刻度尺,指南针,催眠怀表,科学计算器,天气查询,万年历,Ip查询,表情包大全,3D魔方,模拟钢琴,水平仪,量角器,Google翻译,简易画板,LED手机字幕,时间屏幕,振动器,屏幕坏点检测,查看设备信息,二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片转黑白,LowPoly图片生成,图片转素描图,GIF图片分解,以图搜图,字典查询,阿里图标库搜索,IP查询地理位置,手机号归属地查询,小鸡词典-网络流行词,提取手机壁纸,摩斯电码,Base64加解密,RC4加解密,数字转上下标,特殊文本生成,迷你英文生成,UTF-8转码,亲戚称呼计算,进制转换,日期计算器,随机数生成,做决定/转盘";
		// Only commas split names, so an entry such as 做决定/转盘 stays a single item.
		final String[] functions = functionNames.split(",");
		checkedStates = new SparseArray<>();
		int boolIndex = 0;
		// Items already stored in the "collect" preference start out checked
		for (final String s : functions) {
			currentItem = new HashMap<>();
			currentItem.put("name", s);
			items.add(currentItem);
			// A substring test on the stored string, which defaults to "[]" when the key is
			// absent: a name counts as collected if its text appears anywhere in it.
			if (prefs.getString("collect", "[]").contains(s)) {
				// boolIndex goes up by one per name, so key i always matches items index i.
				checkedStates.put(boolIndex++, Boolean.TRUE);
			} else {
				checkedStates.put(boolIndex++, Boolean.FALSE);
			}
		}
		TransitionHelper.beginTransition(root);
		// Two spans with orientation 1, which is vertical, so items fill two columns and the list
		// scrolls up and down.
		rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
		final CollectActivity.Adapter adapter = new CollectActivity.Adapter(this, items);
		rv.setAdapter(adapter);
		rv.getAdapter().notifyDataSetChanged();
		fab.setOnClickListener(new IndexedClickListener(this, 1));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_collect, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items are told apart by comparing their titles with string resources, not by menu
		// id; every stored state is set and then all rows are rebound so the checkboxes show it.
		if (item.getTitle().equals(getString(R.string.全部选择))) {
			for (int x = 0; x < checkedStates.size(); x++) {
				checkedStates.setValueAt(x, true);
			}
			rv.getAdapter().notifyDataSetChanged();
		}
		if (item.getTitle().equals(getString(R.string.取消全选))) {
			for (int x = 0; x < checkedStates.size(); x++) {
				checkedStates.setValueAt(x, false);
			}
			rv.getAdapter().notifyDataSetChanged();
		}
		return super.onOptionsItemSelected(item);
	}


	public class Adapter extends RecyclerView.Adapter {
		public Context context;
		public ArrayList<HashMap<String, Object>> items;


		/**
		 * Holds the activity's item list by reference, so the adapter and activity see the same
		 * items.
		 */
		public Adapter(final Context context, final ArrayList<HashMap<String, Object>> items) {
			this.context = context;
			this.items = items;
			LayoutInflater.from(context);
		}


		@Override
		public int getItemCount() {
			return items.size();
		}


		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final Adapter.ItemHolder itemHolder = (Adapter.ItemHolder) holder;

			final CharSequence name = (CharSequence) items.get(position).get("name");
			itemHolder.checkBox.setText(name);
			// Index and key coincide here because checkedStates was filled with keys 0..n-1 in
			// order.
			itemHolder.checkBox.setChecked(checkedStates.valueAt(position));
			// Attached after setChecked, so restoring the stored state does not reach this new
			// listener.
			itemHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
		}


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// Inflated without a parent, so layout parameters on the row's root element in the XML
			// are not applied.
			final View view = View.inflate(context, R.layout.item_collect, null);

			return new ItemHolder(view);
		}


		public class ItemHolder extends RecyclerView.ViewHolder {
			public AppCompatCheckBox checkBox;


			public ItemHolder(final View view) {
				super(view);
				checkBox = view.findViewById(R.id.checkbox);
			}
		}
	}
}
