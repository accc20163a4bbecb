/*
 * Builds the chip view for each lookup-tool position, inflating item_gn through the owning
 * HomeFragment's inflater.
 */
package app.ui;

import aa.leke.zz.R;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class DictToolAdapter extends ItemViewProvider {
    public final HomeFragment fragment;

    public DictToolAdapter(HomeFragment fragment, List names) {
        super(names);
        this.fragment = fragment;
    }

    @Override
    public View getItemView(int position) {
        // Inflated with a null parent, so layout params from item_gn's root are not applied and
        // the caller attaches the view.
        final View root = fragment.getLayoutInflater().inflate(R.layout.item_gn, null);
        Chip chip = (Chip)root.findViewById(R.id.chip);
        // Eleven comma-separated labels cover positions 0 to 10.
        final String[] labels = "字典查询,阿里图标库搜索,IP查询地理位置,手机号归属地查询,小鸡词典-网络流行词,王者荣耀最低战力地区查询,成语词典,音乐搜索器,缩写查询,表情包搜索,百度收录量查询".split(",");
        chip.setText(labels[position]);
        chip.setOnClickListener(new ToolItemClickListener(position, 3));
        chip.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        return root;
    }
}
