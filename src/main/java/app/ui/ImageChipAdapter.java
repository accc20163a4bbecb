/*
 * Builds a Material chip per position for the image tools. Each chip is labeled from a fixed
 * 22-entry list, and a click opens the image tool at that index through ToolItemClickListener kind
 * 2.
 */
package app.ui;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class ImageChipAdapter extends ItemViewProvider {
    public final HomeFragment host;

    public ImageChipAdapter(HomeFragment host, List items) {
        super(items);
        this.host = host;
    }

    @Override
    public View getItemView(int position) {
        View view = host.getLayoutInflater().inflate(aa.leke.zz.R.layout.item_gn,null);
        Chip mChip = view.findViewById(aa.leke.zz.R.id.chip);
            // The order must match ToolItemClickListener's kind 2 list, and a position of 22 or
            // more throws ArrayIndexOutOfBoundsException.
            String item = "二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片转黑白,LowPoly图片生成,图片转素描图,GIF图片分解,以图搜图,视频转GIF,头像制作,图片清晰度提升,黑白图上色,图片压缩,毛玻璃图片生成,壁纸大全,王者荣耀图集,头像大全"
					.split(",")[position];
        mChip.setText(item);
        mChip.setOnClickListener(new ToolItemClickListener(position, 2));
        mChip.setOnLongClickListener(ToggleLongClickListener.FALSE_LISTENER);
        return view;
    }
}
