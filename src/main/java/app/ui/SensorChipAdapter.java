/*
 * Builds a chip per position for the system tools. Each chip is labeled from a fixed 12-entry
 * list, and a click opens the system option at that index through ToolItemClickListener kind 1.
 */
package app.ui;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class SensorChipAdapter extends ItemViewProvider {
    public final HomeFragment host;

    public SensorChipAdapter(HomeFragment host, List items) {
        super(items);
        this.host = host;
    }

    @Override
    public View getItemView(int position) {
        View view = host.getLayoutInflater().inflate(aa.leke.zz.R.layout.item_gn,null);
        Chip mChip = view.findViewById(aa.leke.zz.R.id.chip);
            // The order must match ToolItemClickListener's kind 1 list, and a position of 12 or
            // more throws ArrayIndexOutOfBoundsException.
            String item = "振动器,屏幕坏点检测,查看设备信息,高级重启,DPI修改,电量伪装,隐藏状态栏导航栏,WIFI密码查看,应用管理Apk提取,系统界面调节工具,桌面视频壁纸,系统字体大小调节".split(",")[position];
            mChip.setText(item);
            mChip.setOnClickListener(new ToolItemClickListener(position, 1));
        mChip.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        return view;
    }
}
