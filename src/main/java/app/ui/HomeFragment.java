/*
 * Builds a home screen of eight collapsible sections of tool chips, plus a dialog for adding or
 * editing pins. onCreateView inflates the layout and fills each flow layout through its own
 * adapter. It also restores every section's expanded or collapsed state from the "sp" preferences,
 * where keys "0" to "8" (no "6") each hold one boolean. The first section shows saved pins read
 * straight from the Room pin table, then names from the "collect" preferences, then a trailing "+"
 * entry; loadPins rebuilds it on creation and again on each resume. Taps on the search box, the
 * scan button and the section cards all go to SwitchClickListener, told apart by an integer code.
 */
package app.ui;

import aa.cc.lee.widget.AutoFlowLayout;
import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import androidx.room.util.CursorUtil;
import app.dao.PinDaoImpl;
import androidx.room.util.DBUtil;
import app.listeners.PreferenceWriter;
import app.listeners.WifiDialogShowListener;
import app.entity.BrushSizeHolder;
import androidx.room.RoomSQLiteQuery;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends androidx.fragment.app.Fragment {
 public static final int DEFAULT_INDEX = 0;
 public ViewGroup rl;
 /**
  * Preferences named "sp" holding one expanded flag per section, keyed by the section's digit as a
  * string.
  */
 public SharedPreferences pf;
 public LinearLayout searchPanel;
 public ImageView img0, img1, img2, img3, img4, img5, img7, img8;
 /**
  * Section 0 holds pins and collected tools and is the only flow rebuilt after creation; flow1 to
  * flow8 are filled once in onCreateView.
  */
 public AutoFlowLayout flow0;
 public AutoFlowLayout flow1;
 public AutoFlowLayout flow2;
 public AutoFlowLayout flow3;
 public AutoFlowLayout flow4;
 public AutoFlowLayout flow5;
 public AutoFlowLayout flow7;
 public AutoFlowLayout flow8;
 public MaterialCardView card0, card1, card2, card3, card4, card5, card7, card8;

 public HomeFragment() {
  new ArrayList<>();
 }

 /**
  * Opens an add dialog when p is null, and otherwise an edit dialog prefilled with p's title and
  * url. Both buttons get no click listener here; the show listener receives the dialog, both
  * inputs and p.
  */
 public static void showPinDialog(HomeFragment h, BrushSizeHolder p) {
  View v = View.inflate(h.requireContext(), R.layout.dialog_2lines_inputbox, null);
  var titleLayout = (TextInputLayout) v.findViewById(R.id.dialog_lines1_inputBox_layout);
  var urlLayout = (TextInputLayout) v.findViewById(R.id.dialog_lines2_inputBox_layout);
  var titleInput = (TextInputEditText) v.findViewById(R.id.dialog_lines1_inputBox);
  var urlInput = (TextInputEditText) v.findViewById(R.id.dialog_lines2_inputBox);
  titleLayout.setHint("标题");
  urlLayout.setHint("网址");
  if (p != null) {
   titleInput.setText(p.title);
   urlInput.setText(p.url);
  }
  var builder = new MaterialAlertDialogBuilder(h.requireContext());
  // button texts without click listeners
  builder.setPositiveButton("确定", null);
  builder.setNegativeButton("取消", null);
  AlertDialog dialog = builder.create();
  dialog.setTitle(p == null ? "添加" : "编辑");
  // custom content view
  dialog.setView(v);
  dialog.setOnShowListener(new WifiDialogShowListener(h, dialog, titleInput, urlInput, p));
  dialog.show();
  // The window attributes are changed only after show(). Width is nine tenths of the screen width
  // using integer division: 1080 px gives 1080/10*9 = 972, and 1085 px also gives 972 because the
  // division truncates first.
  var params = dialog.getWindow().getAttributes();
  params.width = (h.getResources().getDisplayMetrics().widthPixels / 10 * 9);
  dialog.getWindow().setAttributes(params);
 }

 @Override
 public void onResume() {
  super.onResume();
  flow0.clearViews();
  loadPins();
 }

 /**
  * Reads every pin row with a hand-written Room query rather than a dao method, converting each
  * row into a BrushSizeHolder. It then appends the collected names and a "+" entry, and hands the
  * list to a new TagChipAdapter. It must be called after flow0 is bound and while the fragment has
  * a context.
  */
 public void loadPins() {
  PinDaoImpl dao = (PinDaoImpl) AppDatabase.getDatabase().pinDao();
  RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `pin`.`title` AS `title`, `pin`.`url` AS `url`, `pin`.`fixed` AS `fixed`, `pin`.`id` AS `id` FROM pin", 0);
  // Room rejects this synchronous read when it runs inside a suspending transaction; the check
  // enforces that before the cursor is opened.
  dao.database.assertNotSuspendingTransaction();
  // The third argument false asks Room not to copy the cursor into memory, so rows are read from
  // the live cursor below.
  Cursor cursor = DBUtil.query(dao.database, query, false, null);
  ArrayList<BrushSizeHolder> ml;
  try {
   // Throws if a column is missing, and the finally block still closes the cursor and releases the
   // query.
   int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
   int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
   int fixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
   int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
   ml = new ArrayList<>(cursor.getCount());
   while (cursor.moveToNext()) {
    // fixed is stored as an integer and any non-zero value means true; a null id column leaves
    // pin.id null instead of 0.
    BrushSizeHolder pin = new BrushSizeHolder(cursor.getString(titleIndex), cursor.getString(urlIndex), cursor.getInt(fixedIndex) != 0);
    pin.id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
    ml.add(pin);
   }
  } finally {
   cursor.close();
   query.release();
  }
  // The tools ticked in CollectActivity (a JSON list under "collect") follow the pins, with no url.
  for (String name : new com.google.gson.Gson().fromJson(requireContext().getSharedPreferences("collect", Context.MODE_PRIVATE).getString("collect", "[]"), String[].class)) {
   ml.add(new BrushSizeHolder(name, "", true));
  }
  // The "+" entry is always last, after pins and collected tools.
  ml.add(new BrushSizeHolder("+", "", true));
  // Any exception from building or setting the adapter is printed and swallowed, leaving flow0 as
  // cleared.
  try {
   flow0.setAdapter(new TagChipAdapter(this, ml, ml));
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
  View root = inflater.inflate(R.layout.fragment_home2, container, false);
  rl = root.findViewById(R.id.root);
  pf = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
  searchPanel = root.findViewById(R.id.home_search_panel);
  // The search box sends code 0 and the scan button sends code 1; the card listeners below use
  // codes 2 to 9.
  root.findViewById(R.id.home_searchview).setOnClickListener(new SwitchClickListener(this, 0));
  root.findViewById(R.id.home_scan).setOnClickListener(new SwitchClickListener(this, 1));
  flow0 = root.findViewById(R.id.flow0);
  flow1 = root.findViewById(R.id.flow1);
  flow2 = root.findViewById(R.id.flow2);
  flow3 = root.findViewById(R.id.flow3);
  flow4 = root.findViewById(R.id.flow4);
  flow5 = root.findViewById(R.id.flow5);
  flow7 = root.findViewById(R.id.flow7);
  flow8 = root.findViewById(R.id.flow8);
  loadPins();
  // Each section's labels come from one comma-separated string, split into a fixed-size list. The
  // order of the labels is the order of the chips.
  List<String> toolNames = Arrays.asList("刻度尺,指南针,催眠怀表,科学计算器,天气查询,万年历,Ip查询,表情包大全,3D魔方,模拟钢琴,水平仪,量角器,Google翻译,简易画板,LED手机字幕,时间屏幕,脚本管理器,垃圾分类查询,恋爱话术,QQ变音,IPTV电视直播,直播中国,VIP影视解析,影视搜索,短网址生成,每日60秒早报,历史上的今天,测网速,倒数日,影视直播大全".split(","));
  flow1.setAdapter(new ToolChipAdapter(this, toolNames));
  List<String> sensorNames = Arrays.asList("振动器,屏幕坏点检测,查看设备信息,高级重启,DPI修改,电量伪装,隐藏状态栏导航栏,WIFI密码查看,应用管理Apk提取,系统界面调节工具,桌面视频壁纸,系统字体大小调节".split(","));
  flow2.setAdapter(new SensorChipAdapter(this, sensorNames));
  List<String> imageNames = Arrays.asList("二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片转黑白,LowPoly图片生成,图片转素描图,GIF图片分解,以图搜图,视频转GIF,头像制作,图片清晰度提升,黑白图上色,图片压缩,毛玻璃图片生成,壁纸大全,王者荣耀图集,头像大全".split(","));
  flow3.setAdapter(new ImageChipAdapter(this, imageNames));
  List<String> queryNames = Arrays.asList("字典查询,阿里图标库搜索,IP查询地理位置,手机号归属地查询,小鸡词典-网络流行词,王者荣耀最低战力地区查询,成语词典,音乐搜索器,缩写查询,表情包搜索,百度收录量查询".split(","));
  flow4.setAdapter(new DictToolAdapter(this, queryNames));
  List<String> wallpaperNames = Arrays.asList("提取手机壁纸,全名K歌音乐解析,网易云音乐解析,图片取直链,视频提取音频,B站封面提取,快手图集下载,网页图片提取,蓝奏云直链提取,短视频解析,抖音快手去水印,全网影视解析".split(","));
  flow5.setAdapter(new WallpaperToolAdapter(this, wallpaperNames));
  List<String> textNames = Arrays.asList("摩斯电码,Base64加解密,RC4加解密,数字转上下标,特殊文本生成,迷你英文生成,UTF-8转码,拆偏旁".split(","));
  flow7.setAdapter(new CipherToolAdapter(this, textNames));
  List<String> miscNames = Arrays.asList("亲戚称呼计算,进制转换,日期计算器,随机数生成,做决定/转盘,金属探测器,随机一文,QQ临时会话,搜索隐藏QQ,QQ单项好友管理,舔狗日记,随机笑话,支付宝到账音效,2048,黑白棋,切积木,魔方,色彩敏感度测试".split(","));
  flow8.setAdapter(new MiscToolAdapter(this, miscNames));
  img0 = root.findViewById(R.id.img0);
  img1 = root.findViewById(R.id.img1);
  img2 = root.findViewById(R.id.img2);
  img3 = root.findViewById(R.id.img3);
  img4 = root.findViewById(R.id.img4);
  img5 = root.findViewById(R.id.img5);
  img7 = root.findViewById(R.id.img7);
  img8 = root.findViewById(R.id.img8);
  // Each block reads a section's flag, defaulting to collapsed, and shows or hides that section's
  // flow. It sets the arrow to 90 degrees when expanded and 0 when collapsed, and writes the same
  // flag back. Section 0 also shows or hides the search panel.
  if (pf.getBoolean("0", false)) {
   flow0.setVisibility(View.VISIBLE);
   searchPanel.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img0, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "0", true);
  } else {
   flow0.setVisibility(View.GONE);
   searchPanel.setVisibility(View.GONE);
   AnimUtils.animateProperty(img0, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "0", false);
  }
  if (pf.getBoolean("1", false)) {
   flow1.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img1, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "1", true);
  } else {
   flow1.setVisibility(View.GONE);
   AnimUtils.animateProperty(img1, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "1", false);
  }
  if (pf.getBoolean("2", false)) {
   flow2.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img2, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "2", true);
  } else {
   flow2.setVisibility(View.GONE);
   AnimUtils.animateProperty(img2, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "2", false);
  }
  if (pf.getBoolean("3", false)) {
   flow3.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img3, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "3", true);
  } else {
   flow3.setVisibility(View.GONE);
   AnimUtils.animateProperty(img3, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "3", false);
  }
  if (pf.getBoolean("4", false)) {
   flow4.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img4, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "4", true);
  } else {
   flow4.setVisibility(View.GONE);
   AnimUtils.animateProperty(img4, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "4", false);
  }
  if (pf.getBoolean("5", false)) {
   flow5.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img5, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "5", true);
  } else {
   flow5.setVisibility(View.GONE);
   AnimUtils.animateProperty(img5, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "5", false);
  }
  if (pf.getBoolean("7", false)) {
   flow7.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img7, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "7", true);
  } else {
   flow7.setVisibility(View.GONE);
   AnimUtils.animateProperty(img7, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "7", false);
  }
  if (pf.getBoolean("8", false)) {
   flow8.setVisibility(View.VISIBLE);
   AnimUtils.animateProperty(img8, "rotation", new float[]{0, 90}, 0);
   PreferenceWriter.saveBoolean(pf, "8", true);
  } else {
   flow8.setVisibility(View.GONE);
   AnimUtils.animateProperty(img8, "rotation", new float[]{90, 0}, 0);
   PreferenceWriter.saveBoolean(pf, "8", false);
  }
  card0 = root.findViewById(R.id.card0);
  card1 = root.findViewById(R.id.card1);
  card2 = root.findViewById(R.id.card2);
  card3 = root.findViewById(R.id.card3);
  card4 = root.findViewById(R.id.card4);
  card5 = root.findViewById(R.id.card5);
  card7 = root.findViewById(R.id.card7);
  card8 = root.findViewById(R.id.card8);
  // Card codes are the section number plus 2, except that cards 7 and 8 send 8 and 9 because there
  // is no section 6. For example, card5 sends 7 and card7 sends 8.
  card0.setOnClickListener(new SwitchClickListener(this, 2));
  card1.setOnClickListener(new SwitchClickListener(this, 3));
  card2.setOnClickListener(new SwitchClickListener(this, 4));
  card3.setOnClickListener(new SwitchClickListener(this, 5));
  card4.setOnClickListener(new SwitchClickListener(this, 6));
  card5.setOnClickListener(new SwitchClickListener(this, 7));
  card7.setOnClickListener(new SwitchClickListener(this, 8));
  card8.setOnClickListener(new SwitchClickListener(this, 9));
  return root;
 }
}
