/*
 * Builds one Material chip per position for a group of encoding tools, labelled from a fixed table
 * and wired to a click listener keyed by position.
 */
package app.ui;

import aa.leke.zz.R;

import android.view.View;

import app.ui3.ItemViewProvider;

import com.google.android.material.chip.Chip;

import java.util.List;

public class CipherToolAdapter extends ItemViewProvider {
    public final HomeFragment fragment;

    public CipherToolAdapter(HomeFragment fragment, List names) {
        super(names);
        this.fragment = fragment;
    }

    @Override
    public View getItemView(int position) {
        final View root = fragment.getLayoutInflater().inflate(R.layout.item_gn, null);
        Chip chip = (Chip)root.findViewById(R.id.chip);
        // Labels come from this split string, not the names list; it has 8 entries, so position 8
        // throws.
        final String[] labels = "摩斯电码,Base64加解密,RC4加解密,数字转上下标,特殊文本生成,迷你英文生成,UTF-8转码,拆偏旁".split(",");
        chip.setText(labels[position]);
        chip.setOnClickListener(new ToolItemClickListener(position, 5));
        chip.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        return root;
    }
}
