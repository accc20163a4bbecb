/*
 * Handles taps on main-screen menu entries, with the action code given at construction choosing
 * one branch of onClick. Codes 2 and 5 to 8 close the start drawer and move the view pager to
 * pages 0 to 4, and code 1 finishes the activity. Codes 0, 3, 11, 12 and any other value start
 * further activities, code 3 for a result. Code 4 opens the app's system details page, code 9
 * shows a changelog dialog, and code 10 shows a loading dialog and sends an HTTP request with a
 * QqGroupCallback attached.
 */
package app.listeners;

import aa.cc.lee.AboutActivity;
import aa.cc.lee.BrowserActivity;
import aa.cc.lee.DonationListActivity;
import aa.cc.lee.FileActivity2;
import aa.cc.lee.MainActivity;
import aa.cc.lee.QqGroupCallback;
import aa.leke.zz.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

import app.dialog.UiHelper;
import http.HttpRequest;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; any value outside 0 to 12 falls through to the donation list.
     */
    public final int action;
    public final MainActivity activity;

    /**
     * The switch has only a default case, so the activity is stored for every id.
     */
    public MenuClickListener(MainActivity activity, int id) {
        this.action = id;
        switch (id) {
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity activity7 = this.activity;
                int requestCode7 = MainActivity.requestCode;
                Objects.requireNonNull(activity7);
                // Because the target class is named explicitly, the action string does not pick
                // the activity and travels only as data the target can read.
                Intent intent7 = new Intent(activity7, aa.youhou.ui.activities.MainActivity.class);
                intent7.setAction("aa.youhou.SEARCH");
                activity7.startActivity(intent7);
                break;

            case 1:
                //退出
                MainActivity activity6 = this.activity;
                int requestCode6 = MainActivity.requestCode;
                activity6.finish();
                break;

            case 2:
                MainActivity activity5 = this.activity;
                activity5.drawerLayout.closeDrawer(GravityCompat.START);
                activity5.viewPager.setCurrentItem(0);
                break;

            case 3:
                MainActivity activity4 = this.activity;
                int requestCode4 = MainActivity.requestCode;
                Objects.requireNonNull(activity4);
                Intent intent = new Intent(activity4, FileActivity2.class);
                // Request code 99 identifies this launch when its result comes back to the
                // activity's onActivityResult.
                activity4.startActivityForResult(intent, 99);
                break;

            case 4:
                //打开应用详情设置
                MainActivity activity3 = this.activity;
                int requestCode3 = MainActivity.requestCode;
                Objects.requireNonNull(activity3);
                Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // NEW_TASK opens the settings screen in its own task rather than on this app's
                // back stack.
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A package-scheme URI carrying this app's package name tells the settings screen
                // which app's details to show.
                intent3.setData(Uri.fromParts("package", activity3.getPackageName(), null));
                // Checking resolveActivity first avoids ActivityNotFoundException on devices
                // without this settings screen; the toast reports the failure instead.
                if (intent3.resolveActivity(activity3.getPackageManager()) != null) {
                    activity3.startActivity(intent3);
                } else {
                    Toast.makeText(activity3, "启动失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 5:
                MainActivity activity2 = this.activity;
                activity2.drawerLayout.closeDrawer(GravityCompat.START);
                activity2.viewPager.setCurrentItem(1);
                break;

            case 6:
                MainActivity activity1 = this.activity;
                activity1.drawerLayout.closeDrawer(GravityCompat.START);
                activity1.viewPager.setCurrentItem(2);
                break;

            case 7:
                MainActivity activity = this.activity;
                activity.drawerLayout.closeDrawer(GravityCompat.START);
                activity.viewPager.setCurrentItem(3);
                break;

            case 8:
                MainActivity mainActivity = this.activity;
                mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                mainActivity.viewPager.setCurrentItem(4);
                break;

            case 9:
                //更新日志
                MainActivity activity9 = this.activity;
                int requestCode9 = MainActivity.requestCode;
                Objects.requireNonNull(activity9);
                // Any exception while building or showing the changelog dialog is caught and
                // ignored, so the tap then shows nothing.
                try {
                    // Both buttons get null listeners, which by default just dismiss the dialog.
                    AlertDialog dialog = new MaterialAlertDialogBuilder(activity9).setPositiveButton(R.string.确定, null)
                            .setNegativeButton(R.string.取消, null).create();
                    dialog.setTitle(activity9.getString(R.string.更新日志));
                    String message = "v1.7.3\n其他优化\n" +
                            "v1.3.8\n\nui优化\n增加新功能\n\n" +
                            "v1.3.7\n\n修复Google翻译无法使用的问题\n新增功能(头像制作)，国庆渐变头像，来迟了\n\n" +
                            "v1.1.9\n\n修复\"图片清晰度提升\"与\"黑白图上色\"无法使用的问题\n\n" +
                            "v1.1.8\n\n修复图片清晰度提升/黑白图上色闪退的问题\n新增功能(聊天回复技巧)\n\n" +
                            "v1.1.7\n\n紧急修复直播无法观看的问题\n\n" +
                            "v1.1.6\n\n去除广告，缩小Apk体积至6.6MB\n视频播放前提示是否内置播放或者浏览器播放\n部分功能上锁，需要使用的请添加官方群获取\n软件可能暂时停更，重构全新版本\n\n" +
                            "v1.1.5\n\n新功能的视频播放器添加拖动条\n修复软件内更新的一些问题\n\n" +
                            "v1.1.4\n\n强制更新，新增一个坐牢功能，优化修复部分bug，安装包体积增加到14MB\n\n" +
                            "v1.1.3\n\n播放器核心将MediaPlayer替换为IJKPlayer，替换软件图标(自适应图标)，修复首页轮播图与滑动窗体滑动冲突的问题\n" +
                            "新增功能(IPTV电视直播、直播中国、以图搜图、黑白图上色、图片清晰度提升)\n\n" +
                            "v1.1.2\n\n修复\"应用管理(APK提取)\"搜索后提取安装包闪退的Bug\n优化\"自定义DPI\"弹窗界面显示的问题\n" +
                            "新增功能(GIF图片分解、IP查询地理位置、手机号归属地查询、日期计算器)\n新增捐赠榜单，觉得该软件不错的话，那就请作者喝瓶水呗\n\n\n" +
                            "v1.1.1\n\n修复\"应用管理(APK提取)\"功能的一系列Bug\n新增功能(影视搜索)\n\n" +
                            "v1.1.0\n\n" +
                            "更换软件整体UI布局，最低支持降至Android5.1\n" +
                            "新增功能搜索，功能收藏\n" +
                            "新增功能(每日60秒早报、音乐搜索器、阿里图标库搜索、垃圾分类查询)\n" +
                            "更换短视频解析/去水印接口，优化解析速度\n" +
                            "优化申请权限逻辑，某些敏感权限将在需要使用时弹窗提醒授权，防止部分用户怕这怕那的问题\n";
                    dialog.setMessage(message);
                    dialog.setOnShowListener(new DialogShowListener(dialog, 0));
                    dialog.show();
                    // The width is changed after show(), because the dialog's window layout is
                    // applied when it is shown and would replace an earlier width.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // Division runs before multiplication, so a 1080-pixel screen gives 1080 / 10
                    // * 9 = 972, and a 1085-pixel one also gives 972 because the remainder is
                    // dropped.
                    params.width = activity9.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                    dialog.getWindow().setAttributes(params);
                } catch (Exception ignored) {
                }
                break;

            case 10:
                MainActivity activity13 = this.activity;
                int requestCode13 = MainActivity.requestCode;
                Objects.requireNonNull(activity13);
                // The loading dialog is shown before the request goes out, and nothing in this
                // branch dismisses it afterwards.
                UiHelper.showLoadingDialog(activity13);
                HttpRequest request = HttpRequest.create(activity13, "https://config.example/app/config.json");
                request.addHeader("Charset", "UTF-8");
                request.callback = new QqGroupCallback(activity13);
                request.send();
                break;

            case 11:
                MainActivity activity8 = this.activity;
                int requestCode8 = MainActivity.requestCode;
                Objects.requireNonNull(activity8);
                Intent intent2;
                String url = "http://null.null/";
                intent2 = new Intent();
                // The address travels under the extra key 网址, and the explicit class means only
                // BrowserActivity receives it.
                intent2.putExtra("网址", url);
                intent2.setClass(activity8, BrowserActivity.class);
                activity8.startActivity(intent2);
                break;

            case 12:
                //关于
                MainActivity mainActivity4 = this.activity;
                int requestCode5 = MainActivity.requestCode;
                Objects.requireNonNull(mainActivity4);
                mainActivity4.startActivity(new Intent(mainActivity4, AboutActivity.class));
                break;

            default:
                //捐赠列表
                MainActivity mainActivity5 = this.activity;
                int requestCode12 = MainActivity.requestCode;
                Objects.requireNonNull(mainActivity5);
                // This branch is reached for action 13 and for any other value not handled above.
                mainActivity5.startActivity(new Intent(mainActivity5, DonationListActivity.class));
                break;
        }
    }
}
