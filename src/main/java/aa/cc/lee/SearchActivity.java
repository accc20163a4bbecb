/*
 * Shows a fixed list of tool names as buttons in a two-column grid and narrows it as the user
 * types. onCreate binds the views, styles the system bars and toolbar, and turns a comma-separated
 * string into one map per name under the key "name". It then hands that list to SearchAdapter.
 * Each text change builds a SearchFilter that matches the typed text case-insensitively against
 * the full list. The filter then swaps in the adapter's visible list. Both lists hold the same map
 * objects, and a button click passes the adapter and the bound position to ItemClickListener.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;
import app.listeners.TransitionHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;

import com.gyf.immersionbar.ImmersionBar;

public class SearchActivity extends AppCompatActivity {
	
	/**
	 * Start index for the loop that builds items from the name string.
	 */
	public static final int DEFAULT_INDEX = 0;
	
	/**
	 * Reassigned for every name in onCreate, so afterwards it refers to the map of the last name
	 * added.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	/**
	 * Passed to the adapter as both allItems and the initial filteredItems, so the adapter reads
	 * this exact list.
	 */
	public final ArrayList<HashMap<String,Object>> items = new ArrayList<>();
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.rv)
	public RecyclerView rv;
	@BindView(R.id.edittext1)
	public EditText edittext1;
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_search);
		// Fills the @BindView fields; it must follow setContentView because the views are looked
		// up in the inflated layout, and the fields are null until then.
		ButterKnife.bind(this);
		
		ImmersionBar statusBar = ImmersionBar.with(this);
		statusBar.fullScreen(true);
		statusBar.statusBarColor(R.color.appbarColor);
		statusBar.navigationBarColor(R.color.backgroundColor);
		statusBar.statusBarDarkFont(true);
		statusBar.init();
		
		toolbar.setTitle(getString(R.string.搜索));
		setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
		// two calls depend on that order.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
		
		// A cache far larger than the list keeps item views off-screen instead of rebinding them.
		rv.setItemViewCacheSize(9999);
		
		// Each comma-separated entry becomes one button, so a name containing a comma would split
		// into two entries.
		String[] list = "刻度尺,指南针,催眠怀表,科学计算器,天气查询,万年历,Ip查询,表情包大全,3D魔方,模拟钢琴,水平仪,量角器,Google翻译,简易画板,LED手机字幕,时间屏幕,振动器,屏幕坏点检测,查看设备信息,二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片转黑白,LowPoly图片生成,图片转素描图,GIF图片分解,以图搜图,字典查询,阿里图标库搜索,IP查询地理位置,手机号归属地查询,小鸡词典-网络流行词,提取手机壁纸,摩斯电码,Base64加解密,RC4加解密,数字转上下标,特殊文本生成,迷你英文生成,UTF-8转码,亲戚称呼计算,进制转换,日期计算器,随机数生成,做决定/转盘,脚本管理器,垃圾分类查询,恋爱话术,QQ变音,IPTV电视直播,直播中国,VIP影视解析,影视搜索,短网址生成,每日60秒早报,历史上的今天,测网速,倒数日,高级重启,DPI修改,电量伪装,隐藏状态栏导航栏,WIFI密码查看,应用管理Apk提取,系统界面调节工具,桌面视频壁纸,系统字体大小调节,视频转GIF,头像制作,图片清晰度提升,黑白图上色,图片压缩,毛玻璃图片生成,壁纸大全,王者荣耀图集,头像大全,王者荣耀最低战力地区查询,成语词典,音乐搜索器,缩写查询,表情包搜索,百度收录量查询,全名K歌音乐解析,网易云音乐解析,图片取直链,视频提取音频,B站封面提取,快手图集下载,网页图片提取,蓝奏云直链提取,短视频解析,抖音快手去水印,全网影视解析,拆偏旁,金属探测器,随机一文,QQ临时会话,搜索隐藏QQ,QQ单项好友管理,舔狗日记,随机笑话,支付宝到账音效,2048,黑白棋,切积木,魔方,色彩敏感度测试,影视直播大全,网页获源,Json格式化".split(",");
        for(int i=DEFAULT_INDEX;i<list.length;i++){
            // A fresh map per name is required; reusing one map would leave every entry pointing
            // at the same object holding only the last name.
            currentItem = new HashMap<>();
            currentItem.put("name",list[i]);
            items.add(currentItem);
        }
        
        TransitionHelper.beginTransition(root);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		final SearchAdapter adapter = new SearchAdapter(SearchActivity.this,items);
		rv.setAdapter(adapter);
		rv.getAdapter().notifyDataSetChanged();
		
		
		edittext1.addTextChangedListener(new TextWatcher(){
                    // Runs on every keystroke with a new filter; clearing the text makes
                    // performFiltering return the full list again.
                    public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                        TransitionHelper.beginTransition(root);
                        adapter.getFilter().filter(_param1.toString());
                    }

                    public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {

                    }

                    public void afterTextChanged(Editable _param1) {

                    }
				});
	}
									
                    
				/**
				 * Holds two lists. allItems is the source and is never changed here, and
				 * filteredItems is what is displayed and is replaced by each filter result.
				 */
				public class SearchAdapter extends RecyclerView.Adapter implements Filterable {
			public final SearchActivity owner = SearchActivity.this; // the screen, as ItemClickListener names it
			public Context _context;
			public ArrayList<HashMap<String, Object>> filteredItems;
			public ArrayList<HashMap<String, Object>> allItems;
			public SearchAdapter(Context _c, ArrayList<HashMap<String, Object>> _arr){
                _context = _c;
                allItems = _arr;
                // Both fields start as the same list, so the grid first shows every item.
                filteredItems = _arr;
                LayoutInflater.from(_c);
        	}
        	
        	@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _i) {
            	View _view = View.inflate(_context, R.layout.item_button, null);
                return new SearchViewHolder(_view);
			}
			
			@Override
            public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int _position) {
                SearchViewHolder holder = (SearchViewHolder) _holder;
                holder.button.setText((CharSequence) filteredItems.get(_position).get("name"));
                // The position is an index into filteredItems at bind time, so the same number
                // refers to different names under different filters.
                holder.button.setOnClickListener(new ItemClickListener(this,_position));
            }
            
            @Override
            public int getItemCount() {
                return filteredItems.size();
            }
            
            
            @Override
            public Filter getFilter() {
            // A new filter object on every call, each reading allItems through the adapter it is
            // given.
            return new SearchFilter(this);
        }
        public class SearchFilter extends Filter {
            public SearchFilter(SearchAdapter adapter) {
                searchAdapter = adapter;
            }
            private final SearchAdapter searchAdapter;
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String char_seq = charSequence.toString();
                ArrayList<HashMap<String, Object>> result;
                if(char_seq.isEmpty())
                {
                    // The empty query returns allItems itself rather than a copy, so filteredItems
                    // becomes the same list object again.
                    result = searchAdapter.allItems;
                    }
                    else
                {
                    ArrayList<HashMap<String, Object>> arr = new ArrayList<>();
                    for(int i =0;i<searchAdapter.allItems.size();i++){
                        if(String.valueOf(searchAdapter.allItems.get(i).get("name")).toLowerCase().contains(char_seq.toLowerCase())){
                            arr.add(searchAdapter.allItems.get(i));
                        }
                    }

                    result = arr;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Called on the UI thread; replacing the list before notifyDataSetChanged makes
                // getItemCount and onBindViewHolder use the new results.
                searchAdapter.filteredItems = (ArrayList) filterResults.values; 
                searchAdapter.notifyDataSetChanged(); 
            }
        }
					
		public class SearchViewHolder extends RecyclerView.ViewHolder {
			public MaterialButton button;
			public SearchViewHolder(View v) {
				super(v);
				// The item_button layout must hold a MaterialButton with this id, or the cast
				// throws when a holder is created.
				button = (MaterialButton) v.findViewById(R.id.button1); 
			}
		}

	}
	}
