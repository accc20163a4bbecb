/*
 * Produces one chip per position for a mixed group of tools and games; each call inflates a new
 * view rather than reusing one.
 */
package app.ui;

import aa.leke.zz.R;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class MiscToolAdapter extends ItemViewProvider {
    public final HomeFragment fragment;

    public MiscToolAdapter(HomeFragment fragment, List names) {
        super(names);
        this.fragment = fragment;
    }

    @Override
    public View getItemView(int position) {
        final View root = fragment.getLayoutInflater().inflate(R.layout.item_gn, null);
        Chip chip = (Chip)root.findViewById(R.id.chip);
        // Splitting on commas yields 18 labels; "做决定/转盘" stays one entry because only commas
        // separate labels.
        final String[] labels = "亲戚称呼计算,进制转换,日期计算器,随机数生成,做决定/转盘,金属探测器,随机一文,QQ临时会话,搜索隐藏QQ,QQ单项好友管理,舔狗日记,随机笑话,支付宝到账音效,2048,黑白棋,切积木,魔方,色彩敏感度测试".split(",");
        chip.setText(labels[position]);
        // Each chip gets its own listener holding its position and the group value 6.
        chip.setOnClickListener(new ToolItemClickListener(position, 6));
        chip.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        return root;
    }
}
