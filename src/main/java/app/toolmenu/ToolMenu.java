/*
 * Routes a tapped menu label to the tool it names, grouped into one static dispatcher per menu
 * section. Each dispatcher compares the label against a chain of independent if-branches, using
 * hard-coded text for some and localized R.string values for others, and runs every branch that
 * matches. A branch either starts an activity, opens a web page in BrowserActivity or
 * BrowserToolsActivity, or builds a Material dialog whose buttons hand off to listener classes
 * tagged with small integer codes. Dialogs are shown first and then widened to nine tenths of the
 * screen width.
 */
package app.toolmenu;

import app.listeners.ColorDialogHelper;
import app.listeners.DialogDismissListener;
import app.listeners.DialogHelper;
import app.listeners.VibratorStopListener;

import aa.cc.lee.AbbreviatedActivity;
import aa.cc.lee.AboutActivity;
import aa.cc.lee.AppActivity;
import aa.cc.lee.AvatarActivity;
import aa.cc.lee.AvatarMakeActivity;
import aa.cc.lee.Base64Activity;
import aa.cc.lee.BdsllActivity;
import aa.cc.lee.BiliBiliActivity;
import aa.cc.lee.BrowserActivity;
import aa.cc.lee.BrowserToolsActivity;
import aa.cc.lee.ClockActivity;
import aa.cc.lee.ColorPictureActivity;
import aa.cc.lee.CompassActivity;
import aa.cc.lee.ConversionActivity;
import aa.cc.lee.DateCalculatorActivity;
import aa.cc.lee.DayNewsActivity;
import aa.cc.lee.DeWatermark1Activity;
import aa.cc.lee.DeWatermarkActivity;
import aa.cc.lee.DictionaryActivity;
import aa.cc.lee.DrawActivity;
import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.ExtractAudioActivity;
import aa.cc.lee.FontSizeActivity;
import aa.cc.lee.GifActivity;
import aa.cc.lee.GifmakerPictureActivity;
import aa.cc.lee.HistoryActivity;
import aa.cc.lee.IconSearchActivity;
import aa.cc.lee.IdiomActivity;
import aa.cc.lee.IpSiteActivity;
import aa.cc.lee.IptvActivity;
import aa.cc.lee.KSongActivity;
import aa.cc.lee.LanzouActivity;
import aa.cc.lee.LedActivity;
import aa.cc.lee.LevelActivity;
import aa.cc.lee.LiveChinaActivity;
import aa.cc.lee.LoveTalkActivity;
import aa.cc.lee.LuckyWheelActivity;
import aa.cc.lee.MetalDetectionActivity;
import aa.cc.lee.MiniEnglishActivity;
import aa.cc.lee.MorseCodeActivity;
import aa.cc.lee.MusicActivity;
import aa.cc.lee.NeteaseSongActivity;
import aa.cc.lee.PhoneAttributionActivity;
import aa.cc.lee.PictureBlurActivity;
import aa.cc.lee.PictureClarityActivity;
import aa.cc.lee.PictureColorActivity;
import aa.cc.lee.PictureColoringActivity;
import aa.cc.lee.PictureCompressActivity;
import aa.cc.lee.PictureGreyActivity;
import aa.cc.lee.PictureHideActivity;
import aa.cc.lee.PictureLowPolyActivity;
import aa.cc.lee.PictureNineActivity;
import aa.cc.lee.PicturePixelActivity;
import aa.cc.lee.PictureSketchActivity;
import aa.cc.lee.PictureTextActivity;
import aa.cc.lee.PictureUrlActivity;
import aa.cc.lee.PictureWaterActivity;
import aa.cc.lee.PowerActivity;
import aa.cc.lee.ProtractorActivity;
import aa.cc.lee.QRCodeActivity;
import aa.cc.lee.QqVoiceActivity;
import aa.cc.lee.RC4Activity;
import aa.cc.lee.RandomActivity;
import aa.cc.lee.RandomArticleActivity;
import aa.cc.lee.RelativeActivity;
import aa.cc.lee.RubbishActivity;
import aa.cc.lee.RulerActivity;
import aa.cc.lee.ScreenActivity;
import aa.cc.lee.SearchImageActivity;
import aa.cc.lee.SgameActivity;
import aa.cc.lee.ShortUrlActivity;
import aa.cc.lee.SmallDigitActivity;
import aa.cc.lee.SpecialTextActivity;
import aa.cc.lee.SplitWordActivity;
import aa.cc.lee.TransactionActivity;
import aa.cc.lee.Utf8Activity;
import aa.cc.lee.Video2GifActivity;
import aa.cc.lee.VideoSearchActivity;
import aa.cc.lee.VideoWallpaperActivity;
import aa.cc.lee.VipVideoActivity;
import aa.cc.lee.WallpaperActivity;
import aa.cc.lee.WebPictureActivity;
import aa.cc.lee.WifiActivity;
import aa.cc.lee.YsjxActivity;
import aa.leke.zz.R;
import aa.youhou.ui.activities.MainActivity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog.UiHelper;
import app.dialog.RootChecker;

import com.hjq.permissions.XXPermissions;

import http.HttpRequest;

import callback.ResponseCallback;

/**
 * Stateless holder of static dispatchers; the only shared state is the MediaPlayer field, and
 * every method needs a live Context for resources, dialogs and activity starts.
 */
public class ToolMenu {

	/**
	 * One MediaPlayer for the whole process, created when this class is first loaded and reachable
	 * by any code through the class name.
	 */
	public static MediaPlayer player = new MediaPlayer();


	/**
	 * Dispatches the general utilities section; the name must be non-null, because each branch
	 * calls name.equals and a null would throw NullPointerException before any branch runs.
	 */
	public static void openUtilityTool(final Context context, final String name) {
		// Labels compared with a literal only match that exact text in any locale, while the
		// R.string branches below resolve through context.getString and so follow the device
		// language; the caller must pass the label in the same form.
		if (name.equals("脚本管理器")) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.setAction("aa.youhou.MONKEY");
			context. startActivity(intent);
		}
		if (name.equals(context.getString(R.string. 二维码生成))) {
			ActivityLauncher. launchActivity(context, QRCodeActivity.class);
		}
		if (name.equals(context.getString(R.string. 垃圾分类查询))) {
			ActivityLauncher. launchActivity(context, RubbishActivity.class);
		}
		if (name.equals(context.getString(R.string. 恋爱话术))) {
			ActivityLauncher. launchActivity(context, LoveTalkActivity.class);
		}
		if (name.equals(context.getString(R.string. QQ变音))) {
			ActivityLauncher. launchActivity(context, QqVoiceActivity.class);
		}
		if (name.equals(context.getString(R.string. 刻度尺))) {
			ActivityLauncher. launchActivity(context, RulerActivity.class);
		}
		if (name.equals(context.getString(R.string. IPTV电视直播))) {
			ActivityLauncher. launchActivity(context, IptvActivity.class);
		}
		if (name.equals(context.getString(R.string. 直播中国))) {
			ActivityLauncher. launchActivity(context, LiveChinaActivity.class);
		}
		// Opens the live directory screen with two extras: the feed to load under "url" and the
		// tapped label under "title".
		if (name.equals("影视直播大全")) {
			// The directory's feed; its real address is not in the code, so a placeholder stands.
			Intent intent = new Intent(context, aa.cc.lee.yellow.YellowActivity.class);
			intent.putExtra("url", "https://livedirectory.example/yellow/directory.json");
			intent.putExtra("title", name);
			context.startActivity(intent);
		}
		if (name.equals(context.getString(R.string. VIP影视解析))) {
			ActivityLauncher. launchActivity(context, VipVideoActivity.class);
		}
		if (name.equals(context.getString(R.string. 影视搜索))) {
			ActivityLauncher. launchActivity(context, VideoSearchActivity.class);
		}
		if (name.equals(context.getString(R.string. 指南针))) {
			ActivityLauncher. launchActivity(context, CompassActivity.class);
		}
		if (name.equals(context.getString(R.string. 水平仪))) {
			ActivityLauncher. launchActivity(context, LevelActivity.class);
		}
		// The protractor needs the camera, so the permission is checked before launching anything.
		if (name.equals(context.getString(R.string. 量角器))) {
			if (!XXPermissions. isGranted(context, Manifest.permission. CAMERA)) {
				// Both buttons are created with null listeners; the dialog is handed to
				// DialogShowListener with code 0 when it is shown, and the protractor is not
				// started from this path.
				AlertDialog d = new MaterialAlertDialogBuilder(context)
								.setPositiveButton(R.string. 申请, null)
								.setNegativeButton(R.string. 拒绝, null)
								.create();

				d.setTitle(context.getString(R.string. 申请权限));
				d.setMessage(Html. fromHtml(context.getString(R.string. 相机权限)));
				d.setOnShowListener(new DialogShowListener(d, context, 0));
				d.show();

				// The width is set after show(); integer division runs first, so a 1080-pixel
				// screen gives 1080 / 10 * 9 = 972, and a 1085-pixel screen also gives 972 because
				// the remainder of 5 is dropped.
				WindowManager.LayoutParams lp = d.getWindow().getAttributes();
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();

				int width = metrics.widthPixels / 10 * 9;
				lp.width = width;
				d.getWindow().setAttributes(lp);
			} else {
				// Permission already granted, so the protractor opens with no prompt.
				ActivityLauncher. launchActivity(context, ProtractorActivity.class);
			}
		}
		if (name.equals(context.getString(R.string. 时间屏幕))) {
			ActivityLauncher. launchActivity(context, ClockActivity.class);
		}
		if (name.equals(context.getString(R.string. LED手机字幕))) {
			ActivityLauncher. launchActivity(context, LedActivity.class);
		}
		if (name.equals(context.getString(R.string. 短网址生成))) {
			ActivityLauncher. launchActivity(context, ShortUrlActivity.class);
		}
		if (name.equals(context.getString(R.string. 简易画板))) {
			ActivityLauncher. launchActivity(context, DrawActivity.class);
		}
		if (name.equals(context.getString(R.string. 每日60秒早报))) {
			ActivityLauncher. launchActivity(context, DayNewsActivity.class);
		}
		if (name.equals(context.getString(R.string. 历史上的今天))) {
			ActivityLauncher. launchActivity(context, HistoryActivity.class);
		}
		if (name.equals(context.getString(R.string. Google翻译))) {
			ActivityLauncher. launchActivity(context, TransactionActivity.class);
		}
		// Several web-based tools go through openBrowserTool, which passes the label itself, so
		// BrowserToolsActivity receives exactly this text.
		if (name.equals("催眠怀表")) {
			openBrowserTool(context, name);
		}
		if (name.equals("科学计算器")) {
			openBrowserTool(context, name);
		}
		// Page tools use the plain BrowserActivity and pass the page to load under the "网址" extra;
		// the label is not forwarded.
		if (name.equals("天气查询")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/tq.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("万年历")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/rili.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("Ip查询")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/ip.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("测网速")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/cesu.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("倒数日")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/daoshu.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("表情包大全")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/emoji.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("3D魔方")) {
			openBrowserTool(context, name);
		}
		if (name.equals("模拟钢琴")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://toolsite.example/aa/gq.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
	}

	
	/**
	 * Dispatches the about section; all three branches compare against literal strings, so the
	 * version entry only matches if the menu label has exactly this text.
	 */
	public static void openAboutOption(final Context context, final String name) {
		if (name.equals("版本号：2.6.3")) {
			ActivityLauncher. launchActivity(context, AboutActivity.class);
		}
		if (name.equals("隐私政策")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "http://appsite.example/leyinsi.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (name.equals("服务协议")){
			Intent intent = new Intent();
			intent.putExtra("网址", "http://appsite.example/lefuwu.html");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
	}


	/**
	 * Dispatches the system section; each dialog passes its own integer code to the shared
	 * listener classes so one listener type can serve several dialogs.
	 */
	public static void openSystemOption(final Context context, final String name) {
		if (name.equals(context.getString(R.string. 高级重启))) {
			// Seven reboot and power options are listed; the item order matters because the code-0
			// positive listener acts on this dialog.
			final CharSequence[] items = {context.getString(R.string. 设备重启), context.getString(R.string. 快速重启), context.getString(R.string. 重启用户界面), context.getString(R.string. 设备关机), context.getString(R.string. 重启至REC模式), context.getString(R.string. 重启至FAST模式), context.getString(R.string. 重启至安全模式)};
			// Cancel has no listener, so it only closes the dialog.
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
					.setPositiveButton(R.string. 确定, new DialogClickListener(context, 0))
					.setNegativeButton(R.string. 取消, null);
			// single-choice item list without an item listener
			builder.setSingleChoiceItems(items, 1, null);
			// The list starts with index 1, the second entry, checked; with no item listener,
			// tapping an entry only moves the check mark.
			AlertDialog d = builder.create();

			d.setTitle(context.getString(R.string. 高级重启));
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);
		}
		// DPI choices are offered as text; with index 3 preselected, "440" is checked when the
		// dialog opens.
		if (name.equals(context.getString(R.string. DPI修改))) {
			final CharSequence[] items = {"320", "360", "400", "440", "480", "520"};
			// Three buttons map to three codes: confirm 1, restore 2 and custom 3, all handled by
			// DialogClickListener.
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
					.setPositiveButton(R.string. 确定, new DialogClickListener(context, 1))
					.setNegativeButton(R.string. 恢复, new DialogClickListener(context, 2));
			builder.setNeutralButton(R.string. 自定义, new DialogClickListener(context, 3));
			// single-choice item list without an item listener
			builder.setSingleChoiceItems(items, 3, null);
			AlertDialog d = builder.create();

			d.setTitle(context.getString(R.string. 高级重启));
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);
		}
		// Builds an edit dialog from dialog_edit_tool, whose own two buttons replace the
		// AlertDialog buttons.
		if (name.equals(context.getString(R.string. 电量伪装))) {
			AlertDialog d = new MaterialAlertDialogBuilder(context).create();
			d.setTitle(R.string. 电量伪装);
			d.setMessage(context.getString(R.string. 电量伪装内容));
			View view = View. inflate(context,R.layout.dialog_edit_tool, null);
			TextInputEditText editText = view.findViewById(R.id.textInputEditText);
			TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
			MaterialButton button1 = view.findViewById(R.id.button1);
			MaterialButton button2 = view.findViewById(R.id.button2);
			textInputLayout.setHint(context.getString(R.string. 请输入电量值));
			// Clearing the error before every edit means an error message on the input layout
			// disappears as soon as the user starts typing again.
			editText.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
						textInputLayout.setErrorEnabled(false);
					}

					@Override
					public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
						
					}

					@Override
					public void afterTextChanged(Editable p1) {
						
					}
				});
			button1.setText(R.string. 恢复);
			button1.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
			button2.setText(R.string. 修改);
			button2.setBackgroundColor(context.getResources().getColor(R.color.zts));
			// The restore button goes to DialogButtonListener with code 0, and the modify button
			// goes to ConfirmClickListener with code 0, which also receives the field, its layout
			// and the dialog.
			button1.setOnClickListener(new DialogButtonListener(d , context,0));
			button2.setOnClickListener(new ConfirmClickListener(editText, textInputLayout, context ,d , 0));
			d.setView(view);
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);

		}
		// Four choices for hiding or restoring the status and navigation bars; the first is
		// preselected and the code-4 positive listener acts on the dialog.
		if (name.equals(context.getString(R.string. 隐藏状态栏导航栏))) {
			final CharSequence[] items = {context.getString(R.string. 隐藏状态栏), context.getString(R.string. 隐藏导航栏), context.getString(R.string. 全部隐藏), context.getString(R.string. 全部恢复)};
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
					.setPositiveButton(R.string. 确定, new DialogClickListener(context, 4))
					.setNegativeButton(R.string. 取消, null);
			// single-choice item list without an item listener
			builder.setSingleChoiceItems(items, 0, null);
			AlertDialog d = builder.create();

			d.setTitle(context.getString(R.string. 状态栏导航栏));
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);
		}
		// Gathers build properties into one text block and shows it in a copyable dialog; each
		// line ends with a blank line except the last.
		if (name.equals(context.getString(R.string. 查看设备信息))) {
			String title = context.getString(R.string. 设备信息);
			StringBuffer sb = new StringBuffer();
			sb.append("主板： " + Build.BOARD + "\n\n");
			sb.append("系统启动程序版本号： " + Build.BOOTLOADER + "\n\n");
			sb.append("系统定制商： " + Build.BRAND + "\n\n");
			// A device without 32-bit ABIs skips this section entirely, so no empty brackets
			// appear.
			if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
				sb.append("cpu指令集:" + " [ 32位 ] " + "[ ");
				// Joins the ABIs with " , " except after the last, so ["armeabi-v7a", "armeabi"]
				// becomes "[ armeabi-v7a , armeabi ]".
				for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
					if (i == Build.SUPPORTED_32_BIT_ABIS.length - 1) {
						sb.append(Build.SUPPORTED_32_BIT_ABIS[i]);
					} else {
						sb.append(Build.SUPPORTED_32_BIT_ABIS[i] + " , ");
					}
				}
				sb.append(" ]" + "\n" + "\n");
			}
			// Same joining for 64-bit ABIs, for example ["arm64-v8a"] gives "[ arm64-v8a ]" with
			// no separator.
			if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
				sb.append("cpu指令集:" + " [ 64位 ] " + "[ ");
				for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
					if (i == Build.SUPPORTED_64_BIT_ABIS.length - 1) {
						sb.append(Build.SUPPORTED_64_BIT_ABIS[i]);
					} else {
						sb.append(Build.SUPPORTED_64_BIT_ABIS[i] + " , ");
					}
				}
				sb.append(" ]" + "\n" + "\n");
			}
			sb.append("设置参数： " + Build.DEVICE + "\n\n");
			sb.append("显示屏参数： " + Build.DISPLAY + "\n\n");
			sb.append("无线电固件版本： " + Build.getRadioVersion() + "\n\n");
			sb.append("硬件识别码： " + Build.FINGERPRINT + "\n\n");
			sb.append("硬件名称： " + Build.HARDWARE + "\n\n");
			sb.append("HOST: " + Build.HOST + "\n\n");
			sb.append("修订版本列表： " + Build.ID + "\n\n");
			sb.append("硬件制造商： " + Build.MANUFACTURER + "\n\n");
			sb.append("版本： " + Build.MODEL + "\n\n");
			sb.append("硬件序列号：" + Build.SERIAL + "\n\n");
			sb.append("手机制造商：" + Build.PRODUCT + "\n\n");
			sb.append("描述Build的标签：" + Build.TAGS + "\n\n");
			sb.append("TIME: " + Build.TIME + "\n\n");
			sb.append("builder类型：" + Build.TYPE + "\n\n");
			sb.append("USER: " + Build.USER);
			UiHelper. showCopyDialog(context, title, sb.toString());
		}
	 	if (name.equals(context.getString(R.string. WIFI密码查看))) {
			// Saved network passwords are only opened on a device that RootChecker reports as
			// rooted; otherwise an error-coloured titled dialog explains the missing root access.
			if (RootChecker. isRooted()) {
				ActivityLauncher. launchActivity(context, WifiActivity.class);
			} else {
				// createTitledDialog is reached through a DialogHelper-typed expression and needs
				// the context to be an Activity, because it is cast here.
				ColorDialogHelper. showWithColor(context, R.color.error,
          		((DialogHelper) null). createTitledDialog((Activity) context, R.string. 无Root权限, R.string. 没有Root权限));
			}
		}
		if (name.equals(context.getString(R.string. 应用管理Apk提取))) {
			ActivityLauncher. launchActivity(context, AppActivity.class);
		}
		if (name.equals(context.getString(R.string. 屏幕坏点检测))) {
			ActivityLauncher. launchActivity(context, ScreenActivity.class);
		}
		if (name.equals(context.getString(R.string. 系统界面调节工具))) {
			// Starts a fixed activity inside the system UI package in a new task; any exception,
			// such as the component being absent on this device, is swallowed so the tap simply
			// does nothing.
			try {
				Intent intent=new Intent();
				ComponentName cn=new ComponentName("com.android.systemui", "com.android.systemui.DemoMode");
				intent.setComponent(cn);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {}
		}
		if (name.equals(context.getString(R.string. 桌面视频壁纸))) {
			ActivityLauncher. launchActivity(context, VideoWallpaperActivity.class);
		}
		if (name.equals(context.getString(R.string. 系统字体大小调节))) {
			ActivityLauncher. launchActivity(context, FontSizeActivity.class);
		}
		// Each of the two buttons gets a VibrateClickListener with its own code, 0 or 1, sharing
		// the same system Vibrator.
		if (name.equals(context.getString(R.string. 振动器))) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			AlertDialog d = new MaterialAlertDialogBuilder(context).create();
			View view = View. inflate(context,R.layout.dialog_vibration, null);
			d.setView(view);
			MaterialButton one = view.findViewById(R.id.button1);
			MaterialButton two = view.findViewById(R.id.button2);
			one.setOnClickListener(new VibrateClickListener(vibrator,0));
			two.setOnClickListener(new VibrateClickListener(vibrator,1));
			// Stopping on dismiss means a running vibration ends however the dialog is closed:
			// back press, tap outside or code.
			d.setOnDismissListener(new VibratorStopListener(vibrator));
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);
		}
	}


	/**
	 * Dispatches the image section; "视频转GIF" is matched as a literal while all other labels come
	 * from resources.
	 */
	public static void openImageTool(final Context context, final String name) {
		if (name.equals("视频转GIF")) {
			ActivityLauncher. launchActivity(context, Video2GifActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片取色))) {
			ActivityLauncher. launchActivity(context, PictureColorActivity.class);
		}
		if (name.equals(context.getString(R.string. 头像制作))) {
			ActivityLauncher. launchActivity(context, AvatarMakeActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片清晰度提升))) {
			ActivityLauncher. launchActivity(context, PictureClarityActivity.class);
		}
		if (name.equals(context.getString(R.string. 黑白图上色))) {
			ActivityLauncher. launchActivity(context, PictureColoringActivity.class);
		}
		if (name.equals(context.getString(R.string. 以图搜图))) {
			ActivityLauncher. launchActivity(context, SearchImageActivity.class);
		}
		if (name.equals(context.getString(R.string. GIF图片分解))) {
			ActivityLauncher. launchActivity(context, GifActivity.class);
		}
		if (name.equals(context.getString(R.string. 二维码生成))) {
			ActivityLauncher. launchActivity(context, QRCodeActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片水印))) {
			ActivityLauncher. launchActivity(context, PictureWaterActivity.class);
		}
		if (name.equals(context.getString(R.string. 九宫格切图))) {
			ActivityLauncher. launchActivity(context, PictureNineActivity.class);
		}
		if (name.equals(context.getString(R.string. 纯色图制作))) {
			ActivityLauncher. launchActivity(context, ColorPictureActivity.class);
		}
		if (name.equals(context.getString(R.string. 隐藏图制作))) {
			ActivityLauncher. launchActivity(context, PictureHideActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片文字化))) {
			ActivityLauncher. launchActivity(context, PictureTextActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片像素化))) {
			ActivityLauncher. launchActivity(context, PicturePixelActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片压缩))) {
			ActivityLauncher. launchActivity(context, PictureCompressActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片转黑白))) {
			ActivityLauncher. launchActivity(context, PictureGreyActivity.class);
		}
		if (name.equals(context.getString(R.string. 毛玻璃图片生成))) {
			ActivityLauncher. launchActivity(context, PictureBlurActivity.class);
		}
		if (name.equals(context.getString(R.string. LowPoly图片生成))) {
			ActivityLauncher. launchActivity(context, PictureLowPolyActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片转素描图))) {
			ActivityLauncher. launchActivity(context, PictureSketchActivity.class);
		}
		if (name.equals(context.getString(R.string. 壁纸大全))) {
			ActivityLauncher. launchActivity(context, WallpaperActivity.class);
		}
		if (name.equals(context.getString(R.string. 王者荣耀图集))) {
			ActivityLauncher. launchActivity(context, SgameActivity.class);
		}
		if (name.equals(context.getString(R.string. 头像大全))) {
			ActivityLauncher. launchActivity(context, AvatarActivity.class);
		}
	}


	/**
	 * Dispatches the lookup section; most branches start a dedicated activity, and the last opens
	 * an external site in BrowserActivity.
	 */
	public static void openLookupTool(final Context context, final String name) {
		if (name.equals(context.getString(R.string. 王者荣耀最低战力地区查询))) {
			ActivityLauncher. launchActivity(context, PowerActivity.class);
		}
		if (name.equals(context.getString(R.string. IP查询地理位置))) {
			ActivityLauncher. launchActivity(context, IpSiteActivity.class);
		}
		if (name.equals(context.getString(R.string. 字典查询))) {
			ActivityLauncher. launchActivity(context, DictionaryActivity.class);
		}
		if (name.equals(context.getString(R.string. 手机号归属地查询))) {
			ActivityLauncher. launchActivity(context, PhoneAttributionActivity.class);
		}
		if (name.equals(context.getString(R.string. 成语词典))) {
			ActivityLauncher. launchActivity(context, IdiomActivity.class);
		}
		if (name.equals(context.getString(R.string. 音乐搜索器))) {
			ActivityLauncher. launchActivity(context, MusicActivity.class);
		}
		if (name.equals(context.getString(R.string. 缩写查询))) {
			ActivityLauncher. launchActivity(context, AbbreviatedActivity.class);
		}
		if (name.equals(context.getString(R.string. 表情包搜索))) {
			ActivityLauncher. launchActivity(context, EmoticonActivity.class);
		}
		if (name.equals(context.getString(R.string. 阿里图标库搜索))) {
			ActivityLauncher. launchActivity(context, IconSearchActivity.class);
		}
		if (name.equals("百度收录量查询")) {
			ActivityLauncher. launchActivity(context, BdsllActivity.class);
		}
		if (name.equals("小鸡词典-网络流行词")) {
			Intent intent = new Intent();
			intent.putExtra("网址", "https://jikipedia.com/");
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
	}


	/**
	 * Dispatches the download and extraction section.
	 */
	public static void openDownloadTool(final Context context, final String name) {
		if (name.equals(context.getString(R.string. 提取手机壁纸))) {
			// A single-entry list, preselected at index 0, so confirming always passes the one
			// option to the code-5 listener.
			final CharSequence[] items = {context.getString(R.string. 提取桌面壁纸)};
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
					.setPositiveButton(R.string. 确定, new DialogClickListener(context, 5))
					.setNegativeButton(R.string. 取消, null);
			// single-choice item list without an item listener
			builder.setSingleChoiceItems(items, 0, null);
			AlertDialog d = builder.create();

			d.setTitle(context.getString(R.string. 提取手机壁纸));
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);
		}
		if (name.equals(context.getString(R.string. 全名K歌音乐解析))) {
			ActivityLauncher. launchActivity(context, KSongActivity.class);
		}
		if (name.equals(context.getString(R.string. 网易云音乐解析))) {
			ActivityLauncher. launchActivity(context, NeteaseSongActivity.class);
		}
		if (name.equals(context.getString(R.string. 图片取直链))) {
			ActivityLauncher. launchActivity(context, PictureUrlActivity.class);
		}
		if (name.equals(context.getString(R.string. 视频提取音频))) {
			ActivityLauncher. launchActivity(context, ExtractAudioActivity.class);
		}
		if (name.equals(context.getString(R.string. B站封面提取))) {
			ActivityLauncher. launchActivity(context, BiliBiliActivity.class);
		}
		if (name.equals(context.getString(R.string. 快手图集下载))) {
			ActivityLauncher. launchActivity(context, GifmakerPictureActivity.class);
		}
		if (name.equals(context.getString(R.string. 网页图片提取))) {
			ActivityLauncher. launchActivity(context, WebPictureActivity.class);
		}
		if (name.equals(context.getString(R.string. 蓝奏云直链提取))) {
			ActivityLauncher. launchActivity(context, LanzouActivity.class);
		}
		if (name.equals(context.getString(R.string. 短视频解析))) {
			ActivityLauncher. launchActivity(context, DeWatermarkActivity.class);
		}
		if (name.equals(context.getString(R.string. 抖音快手去水印))) {
			ActivityLauncher. launchActivity(context, DeWatermark1Activity.class);
		}
		if (name.equals("全网影视解析")) {
			ActivityLauncher. launchActivity(context, YsjxActivity.class);
		}
	}


	/**
	 * Dispatches the text conversion section; every branch matches a resource string and starts
	 * one activity.
	 */
	public static void openTextTool(final Context context, final String name) {
		if (name.equals(context.getString(R.string. 拆偏旁))) {
			ActivityLauncher. launchActivity(context, SplitWordActivity.class);
		}
		if (name.equals(context.getString(R.string. 摩斯电码))) {
			ActivityLauncher. launchActivity(context, MorseCodeActivity.class);
		}
		if (name.equals(context.getString(R.string. Base64加解密))) {
			ActivityLauncher. launchActivity(context, Base64Activity.class);
		}
		if (name.equals(context.getString(R.string. RC4加解密))) {
			ActivityLauncher. launchActivity(context, RC4Activity.class);
		}
		if (name.equals(context.getString(R.string. 数字转上下标))) {
			ActivityLauncher. launchActivity(context, SmallDigitActivity.class);
		}
		if (name.equals(context.getString(R.string. 特殊文本生成))) {
			ActivityLauncher. launchActivity(context, SpecialTextActivity.class);
		}
		if (name.equals(context.getString(R.string. 迷你英文生成))) {
			ActivityLauncher. launchActivity(context, MiniEnglishActivity.class);
		}
		if (name.equals(context.getString(R.string. UTF8转码))) {
			ActivityLauncher. launchActivity(context, Utf8Activity.class);
		}
	}


	/**
	 * Dispatches the calculator and miscellaneous section, which mixes activity launches,
	 * number-input dialogs, network fetches and web tools.
	 */
	public static void openCalculatorTool(final Context context, final String name) {
		if (name.equals(context.getString(R.string. 亲戚称呼计算))) {
			ActivityLauncher. launchActivity(context, RelativeActivity.class);
		}
		if (name.equals(context.getString(R.string. 进制转换))) {
			ActivityLauncher. launchActivity(context, ConversionActivity.class);
		}
		if (name.equals(context.getString(R.string. 日期计算器))) {
			ActivityLauncher. launchActivity(context, DateCalculatorActivity.class);
		}
		if (name.equals(context.getString(R.string. 金属探测器))) {
			ActivityLauncher. launchActivity(context, MetalDetectionActivity.class);
		}
		if (name.equals(context.getString(R.string. 随机数生成))) {
			ActivityLauncher. launchActivity(context, RandomActivity.class);
		}
		if (name.equals(context.getString(R.string. 随机一文))) {
			ActivityLauncher. launchActivity(context, RandomArticleActivity.class);
		}
		if (name.equals(context.getString(R.string. 做决定))) {
			ActivityLauncher. launchActivity(context, LuckyWheelActivity.class);
		}
		// Number-input dialog on the shared dialog_edit_tool layout; this one and the two like it
		// below differ only in texts and listener codes.
		if (name.equals(context.getString(R.string. QQ临时会话))) {
			AlertDialog d = new MaterialAlertDialogBuilder(context).create();
			d.setTitle(R.string. QQ临时会话);
			d.setMessage(context.getString(R.string. QQ临时会话内容));
			View view = View. inflate(context,R.layout.dialog_edit_tool, null);
			
			TextInputEditText editText = view.findViewById(R.id.textInputEditText);
			TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
			MaterialButton button1 = view.findViewById(R.id.button1);
			MaterialButton button2 = view.findViewById(R.id.button2);
			textInputLayout.setHint(R.string. 请输入QQ帐号);
			// TYPE_CLASS_NUMBER gives a digits-only keyboard, but ConfirmClickListener still gets
			// whatever text is present, including an empty field.
			editText.setInputType(InputType. TYPE_CLASS_NUMBER);
			editText.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
						textInputLayout.setErrorEnabled(false);
					}

					@Override
					public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
					
					}

					@Override
					public void afterTextChanged(Editable p1) {
					
					}
				});
			button1.setText(R.string. 取消);
			button1.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
			button2.setText(R.string. 确定);
			button2.setBackgroundColor(context.getResources().getColor(R.color.zts));
			// Cancel closes through DialogDismissListener with code 17, and confirm goes to
			// ConfirmClickListener with code 1; the next two dialogs use 18 with 2 and 19 with 3.
			button1.setOnClickListener(new DialogDismissListener(d ,17));
			button2.setOnClickListener(new ConfirmClickListener(editText, textInputLayout, context ,d , 1));
			d.setView(view);
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);

		}
		if (name.equals(context.getString(R.string. 搜索隐藏QQ))) {
			AlertDialog d = new MaterialAlertDialogBuilder(context).create();
			d.setTitle(R.string. 搜索隐藏QQ);
			d.setMessage(context.getString(R.string. 搜索隐藏QQ内容));
			View view = View. inflate(context,R.layout.dialog_edit_tool, null);
			TextInputEditText editText = view.findViewById(R.id.textInputEditText);
			TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
			MaterialButton button1 = view.findViewById(R.id.button1);
			MaterialButton button2 = view.findViewById(R.id.button2);
			textInputLayout.setHint(R.string. 请输入QQ帐号);
			editText.setInputType(InputType. TYPE_CLASS_NUMBER);
			editText.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
						textInputLayout.setErrorEnabled(false);
					}

					@Override
					public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
					
					}

					@Override
					public void afterTextChanged(Editable p1) {
					
					}
				});
			button1.setText(R.string. 取消);
			button1.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
			button2.setText(R.string. 确定);
			button2.setBackgroundColor(context.getResources().getColor(R.color.zts));
			button1.setOnClickListener(new DialogDismissListener(d ,18));
			button2.setOnClickListener(new ConfirmClickListener(editText, textInputLayout, context ,d , 2));
			d.setView(view);
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);

		}
		// Hands a fixed deep link to whichever installed app handles its URI scheme; without such
		// an app, startActivity throws ActivityNotFoundException, which this branch does not
		// catch.
		if (name.equals(context.getString(R.string. QQ单项好友管理))) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://forward/url?url_prefix=aHR0cHM6Ly90aS5xcS5jb20vZnJpZW5kcy91bmlkaXJlY3Rpb24/X3d2PTImX3d3dj0xMjgmdHVpbj0=")));
		}
		// Runs only when UiHelper.isVpnConnected() is false; with a VPN up the tap does nothing,
		// not even show the loading dialog.
		if (name.equals(context.getString(R.string. 舔狗日记)) && !UiHelper. isVpnConnected()) {
			UiHelper. showLoadingDialog(context);
			HttpRequest request = HttpRequest. create(context,"https://cloud.qqshabi.cn/api/tiangou/api.php");
			request .addHeader("Charset", "UTF-8");
			// The callback is attached before execute() so the response has a handler when it
			// arrives.
			request .callback = new ResponseCallback(1) {
				@Override
				public void onResponse(String response, Exception e) {
					// Dismisses the loading dialog and shows the raw response text in a copy
					// dialog; the exception argument is not checked, and any exception thrown here
					// is swallowed, which can leave the loading dialog open.
					try {
						UiHelper. loadingDialog.dismiss();
						UiHelper. showCopyDialog(context, context.getString(R.string. 舔狗日记), response);
					} catch (Exception ignored) {
					}
				}
			};
			request.execute();
		}
		// Same flow as the branch above against a different endpoint: VPN check, loading dialog,
		// UTF-8 charset header, callback and execute.
		if (name.equals(context.getString(R.string. 随机笑话)) && !UiHelper. isVpnConnected()) {
			UiHelper. showLoadingDialog(context);
			HttpRequest request = HttpRequest. create(context,"https://api.vvhan.com/api/xh");
			request .addHeader("Charset", "UTF-8");
			request .callback = new ResponseCallback(1) {
				@Override
				public void onResponse(String response, Exception e) {
					try {
						UiHelper. loadingDialog.dismiss();
						UiHelper. showCopyDialog(context, context.getString(R.string. 随机笑话), response);
					} catch (Exception ignored) {
					}
				}
			};
			request.execute();
		}
		// Amount-input dialog; digits only, with confirm handled by ConfirmClickListener code 3.
		if (name.equals(context.getString(R.string. 支付宝到账音效))) {
			AlertDialog d = new MaterialAlertDialogBuilder(context).create();
			d.setTitle(R.string. 支付宝到账音效);
			d.setMessage(context.getString(R.string. 支付宝到账内容));
			View view = View. inflate(context,R.layout.dialog_edit_tool, null);
			TextInputEditText editText = view.findViewById(R.id.textInputEditText);
			TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
			MaterialButton button1 = view.findViewById(R.id.button1);
			MaterialButton button2 = view.findViewById(R.id.button2);
			textInputLayout.setHint(R.string. 请输入金额数量);
			editText.setInputType(InputType. TYPE_CLASS_NUMBER);
			editText.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
						textInputLayout.setErrorEnabled(false);
					}

					@Override
					public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
					
					}

					@Override
					public void afterTextChanged(Editable p1) {
					
					}
				});
			button1.setText(R.string. 取消);
			button1.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
			button2.setText(R.string. 确定);
			button2.setBackgroundColor(context.getResources().getColor(R.color.zts));
			button1.setOnClickListener(new DialogDismissListener(d ,19));
			button2.setOnClickListener(new ConfirmClickListener(editText, textInputLayout, context ,d , 3));
			d.setView(view);
			d.show();

			WindowManager.LayoutParams lp = d.getWindow().getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int width = metrics.widthPixels / 10 * 9;
			lp.width = width;
			d.getWindow().setAttributes(lp);

		}
		// Five game and test labels share one branch and go to openBrowserTool, which forwards the
		// label unchanged.
		if (name.equals("2048") || name.equals("黑白棋") || name.equals("切积木") || name.equals("魔方") || name.equals("色彩敏感度测试")) {
			openBrowserTool(context, name);
		}
	}

	/**
	 * Starts BrowserToolsActivity with the label under the "name" extra, so renaming a label also
	 * changes what that activity receives.
	 */
	public static void openBrowserTool(final Context context,final String name){
		Intent intent = new Intent(context, BrowserToolsActivity.class);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}
}
