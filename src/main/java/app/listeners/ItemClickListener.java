/*
 * Routes row clicks from many list adapters, item holders and fragment adapters through one
 * View.OnClickListener type. Each constructor takes one host type plus a row index and stores a
 * fixed action code. onClick switches on that code, casts host back to the matching type, and
 * reads the row from that host's list by position. Depending on the case, a branch starts another
 * activity with extras from the row, opens a Material dialog whose buttons go to helper listeners
 * given the same host and position, or starts HTTP requests, tasks or media playback on the owner.
 * Every field is final, so a listener keeps the host and index it was created with.
 */
package app.listeners;

import aa.cc.lee.AppActivity;
import aa.cc.lee.Avatar1Activity;
import aa.cc.lee.AvatarMakeActivity;
import aa.cc.lee.CopyFileTask;
import aa.cc.lee.DictionaryActivity;
import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.GifmakerPictureActivity;
import aa.cc.lee.HistoryActivity;
import aa.cc.lee.IconSearchActivity;
import aa.cc.lee.IptvActivity;
import aa.cc.lee.IptvLoadTask;
import aa.cc.lee.JsonActivity;
import aa.cc.lee.LiveChinaActivity;
import aa.cc.lee.MusicActivity;
import aa.cc.lee.PlayerActivity;
import aa.cc.lee.PowerActivity;
import aa.cc.lee.QqVoiceActivity;
import aa.cc.lee.SearchActivity;
import aa.cc.lee.SgameActivity;
import aa.cc.lee.VideoDetailsActivity;
import aa.cc.lee.VideoSearchActivity;
import aa.cc.lee.Wallpaper1Activity;
import aa.cc.lee.WallpaperActivity;
import aa.cc.lee.WebCodeActivity;
import aa.cc.lee.WebPictureActivity;
import aa.cc.lee.WifiActivity;
import aa.cc.lee.yellow.VideoActivity;
import aa.cc.lee.yellow.YellowActivity;
import aa.cc.lee.yellow.ZhiboActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import http.HttpRequest;
import app.toolmenu.ToolMenu;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import app.ui.WechatAvatarFragment;
import app.ui.CoupleAvatarFragment;
import app.ui.BoyAvatarFragment;
import app.ui.GirlAvatarFragment;
import app.ui.ImageListFragment;
import app.ui.ScenicImageListFragment;
import listeners.VideoMenuListener;
import me.wcy.lrcview.LrcView;

/**
 * Holds no mutable state: every field is set once by a constructor, and all work happens in
 * onClick, which Android calls on the UI thread that delivers view clicks.
 */
public final class ItemClickListener implements View.OnClickListener {
	// selects which adapter the host belongs to and so which click handling runs
	public final int action;
	/**
	 * Adapter, item holder or fragment adapter that owns the clicked row. It is typed as Object so
	 * one class serves every screen; onClick casts it back by action, and the constructors pair
	 * each type with its code, which keeps that cast valid.
	 */
	public final Object host;
	/**
	 * Row index captured when the listener was built. At click time it indexes the host's current
	 * list, so that list must still hold the row or get(pos) throws.
	 */
	public final int position;

	/**
	 * Dispatches on action. Codes 0 through 28 each have their own case, and every other code,
	 * including the 29 set for YellowActivity holders, falls into default.
	 */
	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				{
					// The dialog title is read from items.get(pos).name, so this host's list holds
					// objects with a name field rather than the maps used by the other cases.
					final AppActivity.AppAdapter chost = (AppActivity.AppAdapter)host;
					int pos = position;
					// Six labels from string resources, in the order the choice list shows them.
					CharSequence[] button = {
						chost.owner.getString(R.string.打开软件),
						chost.owner.getString(R.string.卸载软件),
						chost.owner.getString(R.string.复制包名),
						chost.owner.getString(R.string.提取APK),
						chost.owner.getString(R.string.软件详情),
						chost.owner.getString(R.string.分享软件)
					};
					// Only the positive button runs code, an ItemActionClickListener given host,
					// position and the clicked view; the negative button just closes the dialog,
					// and the null listener passed to setSingleChoiceItems leaves checking to the
					// list itself.
					MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(chost.owner)
						.setPositiveButton(R.string.确定, new ItemActionClickListener(chost, pos, view))
						.setNegativeButton(R.string.取消, null);
					// single-choice list with the fourth entry preselected
					builder.setSingleChoiceItems(button, 3, null);
					AlertDialog dialog = builder.create();
					dialog.setTitle(chost.items.get(pos).name);
					dialog.show();
					// The width is set after show(), once the window exists and the dialog has
					// applied its own layout. Division runs first in integer math, so a
					// 1080-pixel-wide screen gives 1080 / 10 * 9 = 972, and so does a 1085-pixel
					// one.
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 1:
				{
					// Previews one image from the row's img value in the dialog_tp layout; cases
					// 4, 5, 15, 18 and 20 repeat this sequence with other labels and listeners.
					final Avatar1Activity.Avatar1ItemHolder chost = (Avatar1Activity.Avatar1ItemHolder)host;
					final int pos = position;
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_tp, null);
					dialog.setView(subview);
					// The dialog is shown before its child views are looked up and styled.
					dialog.show();
					ImageView imageView = (ImageView)subview.findViewById(R.id.imageView);
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton bc = (MaterialButton)subview.findViewById(R.id.button2);
					qx.setText(R.string.取消);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.itemBackColor));
					qx.setTextColor(chost.owner.getResources().getColor(R.color.editTextColor));
					bc.setText(R.string.保存);
					bc.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					bc.setTextColor(chost.owner.getResources().getColor(R.color.white));
					// Glide first shows a thumbnail at 10% of the target size, then the full image
					// cropped to fill the view; IMMEDIATE priority puts this request ahead of
					// lower-priority loads.
					Glide.with(chost.owner)
					 .load(chost.items.get(pos).get("img"))
					 .thumbnail(0.1f)
					 .centerCrop()
					.priority(Priority.IMMEDIATE)
					.into(imageView);
					// The first button gets a DialogDismissListener bound to this dialog; the
					// second gets a ClickDispatcher carrying host, dialog and position.
					qx.setOnClickListener(new DialogDismissListener(dialog, 0));
					bc.setOnClickListener(new ClickDispatcher(chost, dialog, pos));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 2:
				{
					final AvatarMakeActivity.AvatarMakeItemHolder chost = (AvatarMakeActivity.AvatarMakeItemHolder)host;
					final int pos = position;
					// Renders the row's name text onto a 1024 by 1024 bitmap for the owner's
					// imageview2. String.valueOf turns a missing name into the text null rather
					// than throwing.
					chost.owner.imageview2.setImageBitmap(BitmapLoader.textToBitmap(String.valueOf(chost.items.get(pos).get("name")), 1024, 1024));
					// The delayed transition must begin before the visibility change so the Fade
					// animates the layout appearing; started afterwards, the layout would just pop
					// in.
					TransitionManager.beginDelayedTransition(chost.owner.root, new Fade());
					chost.owner.layout.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				{
					final DictionaryActivity.DictionaryItemHolder chost = (DictionaryActivity.DictionaryItemHolder)host;
					final int pos = position;
					try {
						// reset() puts the shared player back into its idle state, which
						// setDataSource requires, so any clip already loaded or playing is dropped
						// first.
						chost.owner.player.reset();
						// toString() on a missing voices entry throws NullPointerException. That,
						// and any data-source error, lands in the empty catch, so the click then
						// does nothing.
						chost.owner.player.setDataSource(chost.items.get(pos).get("voices").toString()); 
						// Preparation runs asynchronously; VideoPreparedListener receives the host
						// for the ready event, and the completion listener is one shared instance.
						chost.owner.player.prepareAsync(); 
						chost.owner.player.setOnPreparedListener(new VideoPreparedListener(chost));
						chost.owner.player.setOnCompletionListener(EmptyCompletionListener.INSTANCE);
					} catch (Exception err) {}
				}
				break;
			case 4:
				{
					final EmoticonActivity.EmoticonItemHolder chost = (EmoticonActivity.EmoticonItemHolder)host;
					final int pos = position;
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_tp, null);
					dialog.setView(subview);
					dialog.show();
					ImageView imageView = (ImageView)subview.findViewById(R.id.imageView);
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton bc = (MaterialButton)subview.findViewById(R.id.button2);
					qx.setText(R.string.分享);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					qx.setTextColor(chost.owner.getResources().getColor(R.color.white));
					bc.setText(R.string.保存);
					bc.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					bc.setTextColor(chost.owner.getResources().getColor(R.color.white));
					// The row's path is appended to a fixed image host, so path must be relative
					// to that base.
					Glide.with(chost.owner)
					 .load("https://image.dbbqb.com/" + chost.items.get(pos).get("path"))
					 .thumbnail(0.1f)
					 .centerCrop()
					.priority(Priority.IMMEDIATE)
					.into(imageView);
					// Both buttons act here. The first, labelled from R.string.分享, uses
					// ClickDispatcher; the second uses EmoticonSaveListener, which also receives
					// the ImageView holding the loaded image.
					qx.setOnClickListener(new ClickDispatcher(chost, dialog, pos));
					bc.setOnClickListener(new EmoticonSaveListener(chost, dialog, imageView, pos));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 5:
				{
					// Same preview flow as case 1, fed by this adapter's img values.
					final GifmakerPictureActivity.ImageAdapter chost = (GifmakerPictureActivity.ImageAdapter)host;
					final int pos = position;
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_tp, null);
					dialog.setView(subview);
					dialog.show();
					ImageView imageView = (ImageView)subview.findViewById(R.id.imageView);
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton bc = (MaterialButton)subview.findViewById(R.id.button2);
					qx.setText(R.string.取消);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.itemBackColor));
					qx.setTextColor(chost.owner.getResources().getColor(R.color.editTextColor));
					bc.setText(R.string.保存);
					bc.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					bc.setTextColor(chost.owner.getResources().getColor(R.color.white));
					Glide.with(chost.owner)
					 .load(chost.items.get(pos).get("img"))
					 .thumbnail(0.1f)
					 .centerCrop()
					.priority(Priority.IMMEDIATE)
					.into(imageView);
					qx.setOnClickListener(new DialogDismissListener(dialog, 3));
					bc.setOnClickListener(new ClickDispatcher(chost, dialog, pos));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 6:
				{
					final HistoryActivity.HistoryItemHolder chost = (HistoryActivity.HistoryItemHolder)host;
					final int pos = position;
					// Shows the row's gk text, with leading and trailing whitespace trimmed, in a
					// copy dialog; toString() throws if gk is missing.
					UiHelper.showCopyDialog(chost.owner, chost.owner.getString(R.string.事件概况), chost.items.get(pos).get("gk").toString().trim());
				}
				break;
			case 7:
				{
					final IconSearchActivity.IconSearchCallback chost = (IconSearchActivity.IconSearchCallback)host;
					final int pos = position;
					// Both buttons are built with null listeners, so a press only closes the
					// dialog unless the show listener changes that. getButton returns views only
					// once the dialog is shown, so any button wiring must happen on show.
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner)
						.setPositiveButton(R.string.导出, null)
						.setNegativeButton(R.string.取消, null)
						.create();
					dialog.setTitle(chost.owner.getString(R.string.导出为图片));
					LayoutInflater inflater = chost.owner.getLayoutInflater();
					View subview = inflater.inflate(R.layout.dialog_icon, null);
					dialog.setView(subview);
					TextInputLayout textInputLayout1 = (TextInputLayout)subview.findViewById(R.id.textInputLayout1);
					TextInputLayout textInputLayout2 = (TextInputLayout)subview.findViewById(R.id.textInputLayout2);
					TextInputLayout textInputLayout3 = (TextInputLayout)subview.findViewById(R.id.textInputLayout3);
					TextInputLayout textInputLayout4 = (TextInputLayout)subview.findViewById(R.id.textInputLayout4);
					TextInputEditText textInputEditText1 = (TextInputEditText)subview.findViewById(R.id.textInputEditText1);
					TextInputEditText textInputEditText2 = (TextInputEditText)subview.findViewById(R.id.textInputEditText2);
					TextInputEditText textInputEditText3 = (TextInputEditText)subview.findViewById(R.id.textInputEditText3);
					TextInputEditText textInputEditText4 = (TextInputEditText)subview.findViewById(R.id.textInputEditText4);
					MaterialCheckBox checkbox = (MaterialCheckBox)subview.findViewById(R.id.checkbox);
					// The watchers are attached before the first field is filled, so putting in
					// the row name below already runs FirstFieldWatcher with textInputLayout1.
					textInputEditText1.addTextChangedListener(new aa.cc.lee.FirstFieldWatcher(chost, textInputLayout1));
					textInputEditText2.addTextChangedListener(new aa.cc.lee.SecondFieldWatcher(chost, textInputLayout2));
					textInputEditText3.addTextChangedListener(new aa.cc.lee.ThirdFieldWatcher(chost, textInputLayout3));
					textInputEditText4.addTextChangedListener(new aa.cc.lee.FourthFieldWatcher(chost, textInputLayout4));
					// The cast lets a null name through but throws ClassCastException if the map
					// holds a non-String value.
					textInputEditText1.setText((String)chost.items.get(pos).get("name"));
					// IconDialogShowListener receives the dialog, all four field and layout pairs,
					// and the position, and it runs once the dialog is on screen.
					dialog.setOnShowListener(new IconDialogShowListener(chost, dialog, textInputEditText1, textInputLayout1, textInputEditText2, textInputLayout2, textInputEditText3, textInputLayout3, textInputEditText4, textInputLayout4, pos));
					dialog.show();
					Window window = dialog.getWindow();
					WindowManager.LayoutParams params = window.getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					window.setAttributes(params);
				}
				break;
			case 8:
				{
					final IptvActivity.ButtonAdapter chost = (IptvActivity.ButtonAdapter)host;
					final int pos = position;
					// The loading dialog appears first; then IptvLoadTask is executed with host,
					// owner and position.
					UiHelper.showLoadingDialog(chost.owner);
					new IptvLoadTask(chost, chost.owner, pos).execute();
				}
				break;
			case 9:
				{
					final LiveChinaActivity.ChannelAdapter chost = (LiveChinaActivity.ChannelAdapter)host;
					final int pos = position;
					Intent play = new Intent();
					// String.valueOf keeps a missing url or name from throwing and sends the text
					// null instead. islive true goes with them to PlayerActivity.
					play.putExtra("url", String.valueOf(chost.channels.get(pos).get("url")));
					play.putExtra("title", String.valueOf(chost.channels.get(pos).get("name")));
					play.putExtra("islive", true);
					play.setClass(chost.owner, PlayerActivity.class); 
					chost.owner.startActivity(play);
				}
				break;
			case 10:
				{
					final MusicActivity.MusicItemHolder chost = (MusicActivity.MusicItemHolder)host;
					final int pos = position;
					// The dialog is created but not shown in this method; it is handed to
					// SongInfoCallback together with the name and singer views.
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_music, null);
					dialog.setView(subview);
					// Any route that closes the dialog runs VibratorStopListener with the host.
					dialog.setOnDismissListener(new VibratorStopListener(chost));
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton wx = (MaterialButton)subview.findViewById(R.id.button2);
					TextView name = (TextView)subview.findViewById(R.id.name);
					TextView singer = (TextView)subview.findViewById(R.id.singer);
					// The seek bar and lyric view from this dialog are stored on the owner,
					// replacing any from an earlier dialog, so owner code that updates them works
					// on the views inflated here.
					chost.owner.seekBar = (SeekBar)subview.findViewById(R.id.seekbar);
					chost.owner.lrcView = (LrcView)subview.findViewById(R.id.lrcview);
					// Both requests run only while UiHelper.isVpnConnected() is false; each checks
					// separately, and only the first shows the loading dialog. With a VPN
					// connected the click sends no request.
					if (!UiHelper.isVpnConnected()) {
						UiHelper.showLoadingDialog(chost.owner);
						// The id is the part of MUSICRID between MUSIC_ and a double quote; the
						// quote appended to the value supplies that closing marker, so a value
						// such as MUSIC_123 is read as 123.
						HttpRequest getUrl = HttpRequest.create(chost.owner, "http://m.kuwo.cn/newh5/singles/songinfoandlrc?musicId=" + UiHelper.extractBetween((String)chost.items.get(pos).get("MUSICRID") + "\"", "MUSIC_", "\"") + "&httpsStatus=1&reqId=969ba290-4b49-11eb-8db2-ebd372233623");
						getUrl.addHeader("Charset", "UTF-8");
						getUrl.callback = new aa.cc.lee.SongInfoCallback(chost, name, singer, dialog);
						getUrl.start();
					}
					if (!UiHelper.isVpnConnected()) {
						// The lyric request uses the same extracted id and reports to
						// LyricCallback, which gets only the host.
						HttpRequest getLrc = HttpRequest.create(chost.owner, "http://lyrics.example:5000/v1/kuwo/lyric?rid=" + UiHelper.extractBetween((String)chost.items.get(pos).get("MUSICRID") + "\"", "MUSIC_", "\""));
						getLrc.addHeader("Charset", "UTF-8");
						getLrc.callback = new aa.cc.lee.LyricCallback(chost);
						getLrc.start();
					}
					qx.setText(R.string.取消);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.itemBackColor));
					wx.setText(R.string.下载);
					wx.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					qx.setOnClickListener(new DialogDismissListener(dialog, 8));
					// The second button gets ClickActionHandler with the host and the name and
					// singer views rather than the row position.
					wx.setOnClickListener(new ClickActionHandler(chost, name, singer));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					// Unlike the other dialogs, this one fixes the height, at 80% of the screen,
					// with no show() call before it: 2340 / 10 * 8 = 1872 pixels.
					params.height = (chost.owner.getResources().getDisplayMetrics().heightPixels) / 10 * 8;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 11:
				{
					final PowerActivity.PowerItemHolder chost = (PowerActivity.PowerItemHolder)host;
					final int pos = position;
					// Two fixed choices; DialogActionListener gets host and position when the
					// positive button is pressed.
					CharSequence[] button = {
						"安卓QQ区",
						"安卓微信区"
					};
					MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(chost.owner)
						.setPositiveButton(R.string.确定, new DialogActionListener(chost, pos))
						.setNegativeButton(R.string.取消, null);
					// single-choice list with the first entry preselected
					builder.setSingleChoiceItems(button, 0, null);
					AlertDialog dialog = builder.create();
					dialog.setTitle(chost.owner.getString(R.string.选择分区));
					dialog.show();
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 12:
				{
					final QqVoiceActivity.QqVoiceItemHolder chost = (QqVoiceActivity.QqVoiceItemHolder)host;
					final int pos = position;
					// From API level 30, direct file access under Android/data is restricted, so
					// the relative path goes through CopyFileTask; lower levels list the folder
					// through the full external-storage path. Both paths hold the stored account
					// value (default 无), then year and month as six digits, then the day.
					if (Build.VERSION.SDK_INT >= 30) {
						// The regex ^0* strips leading zeros from the day only, so day 05 becomes
						// 5 and 10 stays 10, while the month keeps its two digits.
						String path = "/com.tencent.mobileqq/Tencent/MobileQQ/" + chost.owner.prefs.getString("qq", "无") + "/ptt/" + new SimpleDateFormat("yyyy").format(new Date()) + new SimpleDateFormat("MM").format(new Date()) + "/" + new SimpleDateFormat("dd").format(new Date()).replaceAll("^0*", "") + "/";
						new CopyFileTask(chost, chost.owner, pos, path).execute();
					} else {
						try {
							// The folder listing comes from QqVoiceActivity.getFileList, and only
							// its first entry is used.
							List<File> files = QqVoiceActivity.getFileList("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/" + chost.owner.prefs.getString("qq", "无") + "/ptt/" + new SimpleDateFormat("yyyy").format(new Date()) + new SimpleDateFormat("MM").format(new Date()) + "/" + new SimpleDateFormat("dd").format(new Date()).replaceAll("^0*", "") + "/");
							// The row's name value and the first listed file are passed to
							// copyFile. An empty folder makes get(0) throw, and that or any copy
							// error is swallowed, so the toast appears only after a copy that
							// returned normally.
							BitmapLoader.copyFile(String.valueOf(chost.items.get(pos).get("name")), files.get(0).toString());
							// Duration 0 is Toast.LENGTH_SHORT.
							Toast.makeText(chost.owner, "替换成功，点击发送", 0).show();
						} catch (Exception e) {}
					}
				}
				break;
			case 13:
				{
					// pos indexes filteredItems, so it matches the row as shown after filtering
					// rather than the full list.
					final SearchActivity.SearchAdapter chost = (SearchActivity.SearchAdapter)host;
					final int pos = position;
					// Each ToolMenu helper gets the same item name, in order and with no early
					// return, so every helper and both inline checks see every click; the name is
					// re-read from filteredItems for each call.
					ToolMenu.openUtilityTool(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					ToolMenu.openAboutOption(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					ToolMenu.openSystemOption(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					ToolMenu.openImageTool(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					ToolMenu.openLookupTool(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					Context context = chost.owner;
					String name = String.valueOf(chost.filteredItems.get(pos).get("name"));
					// Two tools are matched inline: one against a string resource, the other
					// against a literal, so only the first follows locale resources.
					if (name.equals(context.getString(R.string.网页获源))) {
						context.startActivity(new Intent(context, WebCodeActivity.class));
					}
					if (name.equals("Json格式化")) {
						context.startActivity(new Intent(context, JsonActivity.class));
					}
					ToolMenu.openDownloadTool(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					ToolMenu.openTextTool(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
					ToolMenu.openCalculatorTool(chost.owner, String.valueOf(chost.filteredItems.get(pos).get("name")));
				}
				break;
			case 14:
				{
					final SgameActivity.SgameItemHolder chost = (SgameActivity.SgameItemHolder)host;
					final int pos = position;
					try {
						// split takes a regex, so the bar is escaped; unescaped, | matches the
						// empty string and would split between every character. A value like a|b|c
						// yields three skin names.
						chost.owner.skinNames = chost.items.get(pos).get("skin_name").toString().split("\\|");
						// Both collections are emptied before the rebuild, so the list holds only
						// this row's skins.
						chost.owner.skinMap.clear();
						chost.owner.skinList.clear();

						for(int i = 0; i < chost.owner.skinNames.length; ++i) {
							// A fresh map per skin is needed: reusing one map would add the same
							// object repeatedly, and every row would show the last skin.
							chost.owner.skinMap = new HashMap<>();
							// String.valueOf of a numeric ename such as 105.0 gives the text
							// 105.0, and replace drops the .0 so the URL uses 105. Skin images are
							// numbered from 1, so index 0 maps to bigskin-1.
							chost.owner.skinMap.put("img", "https://game.gtimg.cn/images/yxzj/img201606/skin/hero-info/" + String.valueOf(chost.items.get(pos).get("ename")).replace(".0", "") + "/" + String.valueOf(chost.items.get(pos).get("ename")).replace(".0", "") + "-bigskin-" + (i + 1) + ".jpg");
							chost.owner.skinMap.put("name", chost.owner.skinNames[i]);
							chost.owner.skinList.add(chost.owner.skinMap);
						}
						// The Fade starts on rv1 before the adapter swap so the new list fades in.
						// Any exception in this block, such as a missing skin_name, is swallowed
						// and leaves the old list in place.
						TransitionManager.beginDelayedTransition(chost.owner.rv1, new Fade());
						chost.owner.rv1.setAdapter(chost.owner.new SgameDetailItemHolder(chost.owner.skinList));
						chost.owner.rv1.getAdapter().notifyDataSetChanged();
					} catch (Exception e) {}
				}
				break;
			case 15:
				{
					// Same preview flow as case 1, for a skin row built by case 14 with its img
					// URL.
					final SgameActivity.SgameDetailItemHolder chost = (SgameActivity.SgameDetailItemHolder)host;
					final int pos = position;
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_tp, null);
					dialog.setView(subview);
					dialog.show();
					ImageView imageView = (ImageView)subview.findViewById(R.id.imageView);
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton bc = (MaterialButton)subview.findViewById(R.id.button2);
					qx.setText(R.string.取消);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.itemBackColor));
					qx.setTextColor(chost.owner.getResources().getColor(R.color.editTextColor));
					bc.setText(R.string.保存);
					bc.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					bc.setTextColor(chost.owner.getResources().getColor(R.color.white));
					Glide.with(chost.owner)
					 .load(chost.items.get(pos).get("img"))
					 .thumbnail(0.1f)
					 .centerCrop()
					.priority(Priority.IMMEDIATE)
					.into(imageView);
					qx.setOnClickListener(new DialogDismissListener(dialog, 15));
					bc.setOnClickListener(new ClickDispatcher(chost, dialog, pos));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 16:
				{
					final VideoDetailsActivity.VideoDetailsItemHolder chost = (VideoDetailsActivity.VideoDetailsItemHolder)host;
					final int pos = position;
					// The request runs only when no VPN is connected. It fetches the row's url
					// with the WebView default user agent, and SearchResultAdapter gets host and
					// position for the response.
					if (!UiHelper.isVpnConnected()) {
						UiHelper.showLoadingDialog(chost.owner);
						HttpRequest getUrl = HttpRequest.create(chost.owner, (String)chost.items.get(pos).get("url"));
						getUrl.addHeader("Charset", "UTF-8");
						getUrl.addHeader("User-Agent", WebSettings.getDefaultUserAgent(chost.owner));
						getUrl.callback = new aa.cc.lee.SearchResultAdapter(chost, pos);
						getUrl.start();
					}
				}
				break;
			case 17:
				{
					final VideoSearchActivity.VideoSearchItemHolder chost = (VideoSearchActivity.VideoSearchItemHolder)host;
					final int pos = position;
					Intent details = new Intent();
					details.setClass(chost.owner, VideoDetailsActivity.class);
					// toString() requires name, img and url to be present; a missing one throws
					// NullPointerException here, outside any try.
					details.putExtra("name", chost.items.get(pos).get("name").toString());
					details.putExtra("img", chost.items.get(pos).get("img").toString());
					details.putExtra("url", chost.items.get(pos).get("url").toString());
					chost.owner.startActivity(details);
				}
				break;
			case 18:
				{
					final Wallpaper1Activity.Wallpaper1ItemHolder chost = (Wallpaper1Activity.Wallpaper1ItemHolder)host;
					final int pos = position;
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_tp, null);
					dialog.setView(subview);
					dialog.show();
					ImageView imageView = (ImageView)subview.findViewById(R.id.imageView);
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton bc = (MaterialButton)subview.findViewById(R.id.button2);
					// Both buttons share WallpaperActionListener and are told apart by its last
					// argument: 0 for the first button, 1 for the second.
					qx.setText(R.string.设置壁纸);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					qx.setTextColor(chost.owner.getResources().getColor(R.color.white));
					bc.setText(R.string.保存图片);
					bc.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					bc.setTextColor(chost.owner.getResources().getColor(R.color.white));
					Glide.with(chost.owner)
					 .load(chost.items.get(pos).get("img"))
					 .thumbnail(0.1f)
					 .centerCrop()
					.priority(Priority.IMMEDIATE)
					.into(imageView);
					qx.setOnClickListener(new WallpaperActionListener(chost, dialog, pos, 0));
					bc.setOnClickListener(new WallpaperActionListener(chost, dialog, pos, 1));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 19:
				{
					final WallpaperActivity.CategoryAdapter chost = (WallpaperActivity.CategoryAdapter)host;
					final int pos = position;
					Intent id = new Intent();
					id.setClass(chost.owner, Wallpaper1Activity.class);
					// The name is sent under the key bt and the id under id; the casts require
					// String values, and a missing entry sends null.
					id.putExtra("bt", (String)chost.items.get(pos).get("name"));
					id.putExtra("id", (String)chost.items.get(pos).get("id"));
					chost.owner.startActivity(id);
				}
				break;
			case 20:
				{
					// Same preview flow as case 1, fed by this adapter's img values.
					final WebPictureActivity.ImageAdapter chost = (WebPictureActivity.ImageAdapter)host;
					final int pos = position;
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).create();
					View subview = View.inflate(chost.owner, R.layout.dialog_tp, null);
					dialog.setView(subview);
					dialog.show();
					ImageView imageView = (ImageView)subview.findViewById(R.id.imageView);
					MaterialButton qx = (MaterialButton)subview.findViewById(R.id.button1);
					MaterialButton bc = (MaterialButton)subview.findViewById(R.id.button2);
					qx.setText(R.string.取消);
					qx.setBackgroundColor(chost.owner.getResources().getColor(R.color.itemBackColor));
					qx.setTextColor(chost.owner.getResources().getColor(R.color.editTextColor));
					bc.setText(R.string.保存);
					bc.setBackgroundColor(chost.owner.getResources().getColor(R.color.zts));
					bc.setTextColor(chost.owner.getResources().getColor(R.color.white));
					Glide.with(chost.owner)
					 .load(chost.items.get(pos).get("img"))
					 .thumbnail(0.1f)
					 .centerCrop()
					.priority(Priority.IMMEDIATE)
					.into(imageView);
					qx.setOnClickListener(new DialogDismissListener(dialog, 16));
					bc.setOnClickListener(new ClickDispatcher(chost, dialog, pos));
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			case 21:
				{
					final WifiActivity.WifiItemHolder chost = (WifiActivity.WifiItemHolder)host;
					final int pos = position;
					// Both buttons have null listeners. WifiDialogShowListener receives the
					// dialog, the clicked view and both fields, and it runs once the buttons
					// exist.
					AlertDialog dialog = new MaterialAlertDialogBuilder(chost.owner).setPositiveButton(R.string.复制密码, null).setNegativeButton(R.string.复制名称, null).create();
					dialog.setTitle(R.string.复制);
					View subview = View.inflate(chost.owner, R.layout.dialog_wifi, null);
					dialog.setView(subview);
					TextInputEditText name = (TextInputEditText)subview.findViewById(R.id.textInputEditText1);
					TextInputEditText pass = (TextInputEditText)subview.findViewById(R.id.textInputEditText2);
					// String.valueOf fills a field with the text null when the row lacks name or
					// pass.
					name.setText(String.valueOf(chost.items.get(pos).get("name")));
					pass.setText(String.valueOf(chost.items.get(pos).get("pass")));
					dialog.setOnShowListener(new WifiDialogShowListener(chost, dialog, view, name, pass));
					dialog.show();
					Window window = dialog.getWindow();
					WindowManager.LayoutParams params = window.getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					window.setAttributes(params);
				}
				break;
			case 22:
				{
					final WechatAvatarFragment.ItemAdapter chost = (WechatAvatarFragment.ItemAdapter)host;
					final int pos = position;
					// The fragment's context is cast to Activity for the Intent; getContext()
					// returns null while the fragment is detached, so this needs an attached
					// fragment. Cases 23 to 27 repeat this with their own fragment adapters.
					Intent intent = new Intent((Activity)chost.owner.getContext(), Avatar1Activity.class);
					intent.putExtra("name", (String)chost.items.get(pos).get("name"));
					intent.putExtra("img", (String)chost.items.get(pos).get("img"));
					intent.putExtra("url", (String)chost.items.get(pos).get("url"));
					chost.owner.startActivity(intent);
				}
				break;
			case 23:
				{
					final CoupleAvatarFragment.ItemAdapter chost = (CoupleAvatarFragment.ItemAdapter)host;
					final int pos = position;
					Intent intent = new Intent((Activity)chost.owner.getContext(), Avatar1Activity.class);
					intent.putExtra("name", (String)chost.items.get(pos).get("name"));
					intent.putExtra("img", (String)chost.items.get(pos).get("img"));
					intent.putExtra("url", (String)chost.items.get(pos).get("url"));
					chost.owner.startActivity(intent);
				}
				break;
			case 24:
				{
					final BoyAvatarFragment.ItemAdapter chost = (BoyAvatarFragment.ItemAdapter)host;
					final int pos = position;
					Intent intent = new Intent((Activity)chost.owner.getContext(), Avatar1Activity.class);
					intent.putExtra("name", (String)chost.items.get(pos).get("name"));
					intent.putExtra("img", (String)chost.items.get(pos).get("img"));
					intent.putExtra("url", (String)chost.items.get(pos).get("url"));
					chost.owner.startActivity(intent);
				}
				break;
			case 25:
				{
					final GirlAvatarFragment.ItemAdapter chost = (GirlAvatarFragment.ItemAdapter)host;
					final int pos = position;
					Intent intent = new Intent((Activity)chost.owner.getContext(), Avatar1Activity.class);
					intent.putExtra("name", (String)chost.items.get(pos).get("name"));
					intent.putExtra("img", (String)chost.items.get(pos).get("img"));
					intent.putExtra("url", (String)chost.items.get(pos).get("url"));
					chost.owner.startActivity(intent);
				}
				break;
			case 26:
				{
					final ImageListFragment.ItemAdapter chost = (ImageListFragment.ItemAdapter)host;
					final int pos = position;
					Intent intent = new Intent((Activity)chost.owner.getContext(), Avatar1Activity.class);
					intent.putExtra("name", (String)chost.items.get(pos).get("name"));
					intent.putExtra("img", (String)chost.items.get(pos).get("img"));
					intent.putExtra("url", (String)chost.items.get(pos).get("url"));
					chost.owner.startActivity(intent);
				}
				break;
			case 27:
				{
					final ScenicImageListFragment.ItemAdapter chost = (ScenicImageListFragment.ItemAdapter)host;
					final int pos = position;
					Intent intent = new Intent((Activity)chost.owner.getContext(), Avatar1Activity.class);
					intent.putExtra("name", (String)chost.items.get(pos).get("name"));
					intent.putExtra("img", (String)chost.items.get(pos).get("img"));
					intent.putExtra("url", (String)chost.items.get(pos).get("url"));
					chost.owner.startActivity(intent);
				}
				break;
			case 28:
				{
					final VideoActivity.VideoAdapter chost = (VideoActivity.VideoAdapter)host;
					final int pos = position;
					// Each button gets its own VideoMenuListener, told apart by mode 0, 1 or 2;
					// AlertDialog closes itself after any of these button clicks.
					MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(chost.owner)
						.setPositiveButton(R.string.内置播放, new VideoMenuListener(chost, pos, 0))
						.setNegativeButton(R.string.浏览器, new VideoMenuListener(chost, pos, 1));
					builder.setNeutralButton(R.string.复制, new VideoMenuListener(chost, pos, 2));
					AlertDialog dialog = builder.create();
					dialog.setTitle(chost.owner.getString(R.string.播放直链));
					// String.valueOf shows the text null when the row lacks url.
					String url = String.valueOf(chost.items.get(pos).get("url"));
					// show the link as the dialog message
					dialog.setMessage(url);
					dialog.show();
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = (chost.owner.getResources().getDisplayMetrics().widthPixels) / 10 * 9;
					dialog.getWindow().setAttributes(params);
				}
				break;
			default:
				{
					// Also reached by action 29 and any other code without its own case; the cast
					// then requires a YellowActivity holder.
					final YellowActivity.YellowItemHolder chost = (YellowActivity.YellowItemHolder)host;
					final int pos = position;
					try {
						// The 功能 value picks the target: 0 opens VideoActivity, 1 opens
						// ZhiboActivity, and 2 hands the 接口 URI to any app that handles
						// ACTION_VIEW. Other values, or a missing key read as the text null, match
						// nothing.
						if (String.valueOf(chost.items.get(pos).get("功能")).equals("0")) {
							Intent playWeb = new Intent();
							playWeb.putExtra("url", (String)chost.items.get(pos).get("接口"));
							playWeb.putExtra("title", (String)chost.items.get(pos).get("标题"));
							playWeb.setClass(chost.owner, VideoActivity.class);
							chost.owner.startActivity(playWeb); 
						}
						if (String.valueOf(chost.items.get(pos).get("功能")).equals("1")) {
							Intent playLive = new Intent();
							playLive.putExtra("url", (String)chost.items.get(pos).get("接口"));
							playLive.putExtra("title", (String)chost.items.get(pos).get("标题"));
							playLive.setClass(chost.owner, ZhiboActivity.class);
							chost.owner.startActivity(playLive); 
						}
						if (String.valueOf(chost.items.get(pos).get("功能")).equals("2")) {
							// If no app handles the URI, startActivity throws
							// ActivityNotFoundException, which the empty catch swallows.
							Uri uri = Uri.parse((String)chost.items.get(pos).get("接口"));
							Intent videoView = new Intent();
							videoView.setAction(Intent.ACTION_VIEW);
							videoView.setData(uri);
							chost.owner.startActivity(videoView); 
						}
					} catch (Exception e) {}
				}
				break;
		}
	}

	/**
	 * Each constructor pairs one host type with one fixed code, which keeps the cast in onClick
	 * valid; the codes do not follow declaration order.
	 */
	public ItemClickListener(AppActivity.AppAdapter host, int position) {
		this.action = 0;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(Avatar1Activity.Avatar1ItemHolder host, int position) {
		this.action = 1;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(AvatarMakeActivity.AvatarMakeItemHolder host, int position) {
		this.action = 2;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(DictionaryActivity.DictionaryItemHolder host, int position) {
		this.action = 3;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(EmoticonActivity.EmoticonItemHolder host, int position) {
		this.action = 4;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(GifmakerPictureActivity.ImageAdapter host, int position) {
		this.action = 5;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(HistoryActivity.HistoryItemHolder host, int position) {
		this.action = 6;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(IconSearchActivity.IconSearchCallback host, int position) {
		this.action = 7;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(IptvActivity.ButtonAdapter host, int position) {
		this.action = 8;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(LiveChinaActivity.ChannelAdapter host, int position) {
		this.action = 9;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(MusicActivity.MusicItemHolder host, int position) {
		this.action = 10;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(PowerActivity.PowerItemHolder host, int position) {
		this.action = 11;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(QqVoiceActivity.QqVoiceItemHolder host, int position) {
		this.action = 12;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(SearchActivity.SearchAdapter host, int position) {
		this.action = 13;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(SgameActivity.SgameItemHolder host, int position) {
		this.action = 14;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(SgameActivity.SgameDetailItemHolder host, int position) {
		this.action = 15;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(VideoDetailsActivity.VideoDetailsItemHolder host, int position) {
		this.action = 16;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(VideoSearchActivity.VideoSearchItemHolder host, int position) {
		this.action = 17;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(Wallpaper1Activity.Wallpaper1ItemHolder host, int position) {
		this.action = 18;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(WallpaperActivity.CategoryAdapter host, int position) {
		this.action = 19;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(WebPictureActivity.ImageAdapter host, int position) {
		this.action = 20;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(WifiActivity.WifiItemHolder host, int position) {
		this.action = 21;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(VideoActivity.VideoAdapter host, int position) {
		this.action = 28;
		this.host = host;
		this.position = position;
	}

	/**
	 * This host gets 29, which has no case of its own, so its clicks run the default branch.
	 */
	public ItemClickListener(YellowActivity.YellowItemHolder host, int position) {
		this.action = 29;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(CoupleAvatarFragment.ItemAdapter host, int position) {
		this.action = 23;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(BoyAvatarFragment.ItemAdapter host, int position) {
		this.action = 24;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(GirlAvatarFragment.ItemAdapter host, int position) {
		this.action = 25;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(ImageListFragment.ItemAdapter host, int position) {
		this.action = 26;
		this.host = host;
		this.position = position;
	}

	public ItemClickListener(ScenicImageListFragment.ItemAdapter host, int position) {
		this.action = 27;
		this.host = host;
		this.position = position;
	}

	/**
	 * Declared last but given 22, the code just before the couple adapter's 23.
	 */
	public ItemClickListener(WechatAvatarFragment.ItemAdapter host, int position) {
		this.action = 22;
		this.host = host;
		this.position = position;
	}
}
