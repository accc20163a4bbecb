/*
 * Supplies chip views for a group of media-extraction tools, each chip labelled by position and
 * given its own click listener and the shared long-click listener instance.
 */
package app.ui;

import aa.leke.zz.R;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class WallpaperToolAdapter extends ItemViewProvider {
    public final HomeFragment fragment;

    public WallpaperToolAdapter(HomeFragment fragment, List names) {
        super(names);
        this.fragment = fragment;
    }

    @Override
    public View getItemView(int position) {
        final View root = fragment.getLayoutInflater().inflate(R.layout.item_gn, null);
        Chip chip = (Chip)root.findViewById(R.id.chip);
        // Twelve labels, so valid positions run 0 to 11; the string is split again on every call.
        final String[] labels = "提取手机壁纸,全名K歌音乐解析,网易云音乐解析,图片取直链,视频提取音频,B站封面提取,快手图集下载,网页图片提取,蓝奏云直链提取,短视频解析,抖音快手去水印,全网影视解析".split(",");
        chip.setText(labels[position]);
        chip.setOnClickListener(new ToolItemClickListener(position, 4));
        chip.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        return root;
    }
}
