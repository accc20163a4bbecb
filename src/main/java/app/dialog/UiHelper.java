/*
 * Static helpers shared by the app's screens: dialogs for saving a download, requesting all-files
 * access, copying text and showing a loader, plus PNG saving, dp conversion, a VPN interface
 * check, GBK text reading, marker extraction, rounded ripple backgrounds and launching UCrop. The
 * download dialog feeds SaveClickListener, which starts the download and hands its result to
 * SaveCompleteCallback. Two pieces of static state live here: loadingDialog, replaced on each
 * showLoadingDialog call, and lastClickTime, read and updated by isFastClick. Most dialog helpers
 * resize their window to a share of the screen width after show().
 */
package app.dialog;

import app.listeners.DialogDismissListener;
import app.listeners.DialogShowListener2;
import app.toolmenu.DialogShowListener;

import aa.leke.zz.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UiHelper {


    //保存对话框
    public static void showDownloadDialog(Context context, String title, String text, String url, String dir_a, String fn_a) {


        // Builds the save dialog. fn_a prefills the name, dir_a is the folder under
        // BitmapLoader.getRootPath(), and url goes to SaveClickListener.
        final AlertDialog dialog_a = new MaterialAlertDialogBuilder(context).create();


        // Inflated with no parent; setView makes the dialog its container.
        @SuppressLint("InflateParams") View dialog_Layout = View.inflate(context, R.layout.dialog_download_tool, null);

        dialog_a.setTitle(title);

        dialog_a.setMessage(text);


        dialog_a.setView(dialog_Layout);


        dialog_a.show();
        //拿控件
        MaterialButton button1 = dialog_Layout.findViewById(R.id.button1);
        MaterialButton button2 = dialog_Layout.findViewById(R.id.button2);
        ProgressBar jdt = dialog_Layout.findViewById(R.id.jdt);

        TextInputEditText input = dialog_Layout.findViewById(R.id.textInputEditText);
        TextInputLayout inputLayout = dialog_Layout.findViewById(R.id.textInputLayout);
        //填充默认文件名
        input.setText(fn_a);


        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any error shown on the name field is hidden as soon as the text starts to
                // change.
                inputLayout.setErrorEnabled(false);
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        button1.setText(R.string.取消);
        button1.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        button2.setText(R.string.保存);
        button2.setBackgroundColor(context.getResources().getColor(R.color.zts));

        button1.setOnClickListener(new DialogDismissListener(dialog_a, 23));
        // Cancel closes through DialogDismissListener. Save gets the input, its layout, this
        // button, the bar, the folder, the url and the dialog, so it can flag errors and show
        // progress inside this dialog.
        button2.setOnClickListener(new SaveClickListener(input, inputLayout, context, button2, jdt, dir_a, url, dialog_a));

        // Width is set on the shown window. The division runs first, so a 1080 px screen gives
        // 108*9 = 972, and 1085 px gives the same.
        WindowManager.LayoutParams layoutParams = dialog_a.getWindow().getAttributes();
        //设置dialog的宽度为屏幕宽度的9/10
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog_a.getWindow().setAttributes(layoutParams);

    }


    /**
     * Writes bitmap as a PNG named name in the folder root path plus path, creating the folder
     * when missing. Returns the absolute file path, or null for a null bitmap or for any exception
     * while writing.
     */
    public static String saveBitmap(Bitmap bitmap, String path, String name) {

        if (bitmap == null) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("HH-mm-ss").format(new Date());

        if (!BitmapLoader.exists(BitmapLoader.getRootPath().concat(path))) {
            BitmapLoader.makeDirs(BitmapLoader.getRootPath().concat(path));
        }
        File appDir = new File(BitmapLoader.getRootPath().concat(path));


        File file = new File(appDir, name);

        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file, so a second save under the same name
            // replaces the first.
            fos = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path; a failure to close is only printed and does not
            // change the returned value.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Converts with the display density and truncates: 10 dp at density 2.625 is 26.25, returned
     * as 26.
     */
    public static int dpToPx(Context context, float dp) {

//将dp转换为px
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());

    }


    /**
     * 检测是否已开启【所有文件访问权限】
     */
    public static boolean hasAllFilesAccess(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }



    /**
     * Collects the names of interfaces that are up. An exception leaves the list as it stands, so
     * a failure before the loop yields false.
     */
    public static boolean isVpnConnected(){
        final List<String> activeIfNames = new ArrayList<>();
        try {
            final List<NetworkInterface> nis = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (final NetworkInterface ni : nis) {
                if (!ni.isUp())
                    continue;
                activeIfNames.add(ni.getName());
            }
        } catch (Exception ignored) {
        }
        // True only when an up interface is named exactly tun0 or ppp0.
        return activeIfNames.contains("tun0") || activeIfNames.contains("ppp0");

    }



    /**
     * Reads the whole stream as GBK text, one line at a time. Line endings \n, \r or \r\n are
     * rewritten as \n and every line gets one, so a\r\nb becomes a\nb\n, and an empty stream gives
     * an empty string.
     */
    public static String readText(InputStream in) throws UnsupportedEncodingException {

        // Throws UnsupportedEncodingException before any reading if the runtime lacks GBK.
        InputStreamReader r = new InputStreamReader(in, "GBK");
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;

        try {
            br = new BufferedReader(r);
            String nextLine = "";
            while ((nextLine = br.readLine()) != null) {
                sb.append(nextLine);
                sb.append("\n");
            }

        } catch (IOException e) {
            // A read error is printed, and the text gathered so far is still returned.
            e.printStackTrace();

        } finally {
            try {
                if (br != null) {

                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        return sb.toString();

    }

    //提取自定义内容
    public static String extractBetween(String input, String startMarker, String endMarker) {
        // Returns empty unless both markers occur somewhere. The text after the first start marker
        // is cut at the first end marker that follows it: k=[a] [b] with [ and ] gives a.
        if (!input.contains(startMarker) || !input.contains(endMarker)) {
            return "";
        }
        int startIndex = input.indexOf(startMarker);
        String result = input.substring(startIndex + startMarker.length());
        int endIndex = result.indexOf(endMarker);
        // 结束标记只出现在开始标记之前
        if (endIndex < 0) {
            return "";
        }
        result = result.substring(0, endIndex);
        return result;
    }


    /**
     * Does nothing once MANAGE_EXTERNAL_STORAGE is granted; otherwise builds a request dialog
     * whose positive and negative buttons have no click listeners of their own.
     */
    public static void requestAllFilesAccess(Context context) {
        if (!XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            final AlertDialog dialog_a = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.申请, null).setNegativeButton(R.string.拒绝, null).create();

            dialog_a.setTitle(context.getString(R.string.申请权限));
            dialog_a.setMessage("需要获取存储权限");
            // Set before show() so the listener runs when the dialog first appears.
            dialog_a.setOnShowListener(new DialogShowListener(dialog_a, context, 1));

            dialog_a.show();


            WindowManager.LayoutParams layoutParams = dialog_a.getWindow().getAttributes();
            //设置dialog的宽度为屏幕宽度的9/10
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog_a.getWindow().setAttributes(layoutParams);
        }
    }


    /**
     * Gives view a ripple over a solid background with per-corner radii in dp, each converted to
     * px with dpToPx.
     */
    public static void setRoundedRipple(Context context, View view, int bgColor, int rippleColor, int topLeft, int topRight, int BottomLeft, int BottomRight) {
        // 1. 创建“底部” GradientDrawable（带圆角）
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor); // 背景色
        // GradientDrawable reads radii as x,y pairs clockwise from top-left, so bottom-right comes
        // before bottom-left here.
        bg.setCornerRadii(new float[]{
                dpToPx(context, topLeft), dpToPx(context, topLeft),
                dpToPx(context, topRight), dpToPx(context, topRight),
                dpToPx(context, BottomRight), dpToPx(context, BottomRight),
                dpToPx(context, BottomLeft), dpToPx(context, BottomLeft)
        });

        // 2. 创建 RippleDrawable，底部用上面的 bg
        ColorStateList csl = new ColorStateList(
                new int[][]{new int[0]},
                new int[]{rippleColor}
        );
        // The state list has one entry with an empty state set, which matches every state, so the
        // ripple always uses rippleColor.
        RippleDrawable ripple = new RippleDrawable(csl, bg, null);

        // 3. 设置给 View
        view.setBackground(ripple);
    }


    /**
     * Opens UCropActivity on sourceUri with aspect ratio X:Y and returns the output path at once,
     * before cropping ends. The crop result comes back to the activity's onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    @SuppressLint("WrongConstant")
    public static String startCrop(Context mContext, Uri sourceUri, float X, float Y) {
        String Imgpath;


        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }
        // Every call writes to the same .Crop.jpg in the public Pictures folder, so a new crop
        // replaces the last one.
        File tempFile = new File(picturesDir, ".Crop.jpg");

        Imgpath = tempFile.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(tempFile);
        Intent intent = new Intent();
        // options is copied into bundle, which then also gets the gesture, bottom-controls and
        // ratio settings.
        Bundle options = new Bundle();//裁剪的图像的参数
        options.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
        options.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
        Bundle bundle = new Bundle();
        //Option: params pass to activity via intent
        bundle.putAll(options);

        bundle.putIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES, new int[]{
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
        });
        bundle.putBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, false);
        // 强制比例
        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, X);
        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, Y);

        // mContext must be an Activity; any other Context fails the cast.
        intent.setClass(((Activity) mContext), UCropActivity.class);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, UCrop.REQUEST_CROP);
        return Imgpath;

    }

    /**
     * Hides the keyboard, then shows a borderless loader and keeps it in loadingDialog so other
     * code can reach it.
     */
    public static void showLoadingDialog(Context context) {
        try {
            //屏蔽输入法
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This fails when no view has focus or the context is not an Activity; either
            // exception is swallowed, so the dialog still shows.
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception ignored) {

        }


        // A second call replaces the reference, so only the latest loader is held.
        loadingDialog = new MaterialAlertDialogBuilder(context).create();

        @SuppressLint("InflateParams") View dialog_Layout = View.inflate(context, R.layout.loading, null);

        loadingDialog.setView(dialog_Layout);


        loadingDialog.show();
        //去掉对话框默认背景
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();

        //设置dialog的宽高均为屏幕宽度的4/5
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        // Height also uses the screen width, which makes a square: 1080 px gives 1080/5*4 = 864 by
        // 864.
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        loadingDialog.getWindow().setAttributes(layoutParams);


    }

    public static AlertDialog loadingDialog;

    /**
     * Starts at 0; since elapsedRealtime counts from boot, the first check passes unless the
     * device booted less than a second ago.
     */
    private static long lastClickTime;

    /**
     * True for a click that comes less than a second after the last one let through; such
     * clicks are dropped by the caller.
     */
    public static boolean isFastClick() {
        // elapsedRealtime is unaffected by wall-clock changes, so changing the clock cannot block
        // or unblock clicks.
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }


    /**
     * Shows title and text with positive and negative buttons. DialogShowListener2 gets the
     * dialog, context and text, and is set before show() so it runs on display.
     */
    public static void showCopyDialog(Context context, String title, String text) {
        final AlertDialog dialog_a = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.复制, null).setNegativeButton(R.string.取消, null).create();


        dialog_a.setTitle(title);
        dialog_a.setMessage(text);


        dialog_a.setOnShowListener(new DialogShowListener2(dialog_a, context, text));

        dialog_a.show();

        WindowManager.LayoutParams layoutParams = dialog_a.getWindow().getAttributes();
        //设置dialog的宽度为屏幕宽度的9/10
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog_a.getWindow().setAttributes(layoutParams);
    }


}
