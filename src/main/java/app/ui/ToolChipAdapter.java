/*
 * Builds a chip per position for the general tools. Each chip is labeled from a fixed 30-entry
 * list, and a click opens the utility tool at that index through ToolItemClickListener kind 0.
 */
package app.ui;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class ToolChipAdapter extends ItemViewProvider {
    public final HomeFragment host;

    public ToolChipAdapter(HomeFragment host, List items) {
        super(items);
        this.host = host;
    }

    @Override
    public View getItemView(int position) {
        View view = host.getLayoutInflater().inflate(aa.leke.zz.R.layout.item_gn,null);
        Chip mChip = view.findViewById(aa.leke.zz.R.id.chip);
        // The order must match ToolItemClickListener's kind 0 list so the chip label and the
        // opened tool agree. A position of 30 or more throws ArrayIndexOutOfBoundsException.
        String item = "刻度尺,指南针,催眠怀表,科学计算器,天气查询,万年历,Ip查询,表情包大全,3D魔方,模拟钢琴,水平仪,量角器,Google翻译,简易画板,LED手机字幕,时间屏幕,脚本管理器,垃圾分类查询,恋爱话术,QQ变音,IPTV电视直播,直播中国,VIP影视解析,影视搜索,短网址生成,每日60秒早报,历史上的今天,测网速,倒数日,影视直播大全"
                .split(",")[position];
        mChip.setText(item);
        mChip.setOnClickListener(new ToolItemClickListener(position, 0));
        mChip.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        return view;
    }
}
