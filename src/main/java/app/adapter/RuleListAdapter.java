/*
 * Lists rules, each row with a text, a checkbox and a menu button, and builds each row's binding
 * by hand in onCreateViewHolder. Binding reads the rule at the holder's position and shows its url
 * and checked state. It then sets ClickActionListener on the menu button and ClickActionHandler on
 * the whole row.
 */
package app.adapter;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickActionHandler;
import app.listeners.ClickActionListener;
import app.entity.Rule;
import app.ui.binding.ItemRuleCheckboxBinding;
import app.util3.ScreenUtils;

import calendar.ViewInflater;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RuleListAdapter extends RecyclerView.Adapter {
    public final List<Rule> rules;
    public Function1<? super Rule, Unit> menuClickListener;
    public Function2<? super View, ? super Integer, Unit> itemClickListener;

    public RuleListAdapter(List<Rule> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.rules = list;
    }

    @Override
    public int getItemCount() {
        return this.rules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RuleViewHolder holder2 = (RuleViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        Intrinsics.checkNotNullParameter(holder2, "holder");
        RuleListAdapter adapter = this;
        // Uses the holder's own position rather than the position argument.
        int absoluteAdapterPosition = holder2.getAbsoluteAdapterPosition();
        Rule item = adapter.rules.get(absoluteAdapterPosition);
        ((TextView) holder2.binding.visited).setText(item.url);
        ((MaterialCheckBox) holder2.binding.dependencies).setChecked(item.checked);
        ((AppCompatImageButton) holder2.binding.ordered).setOnClickListener(new ClickActionListener(adapter, holder2));
        // Set on every bind so the handler always holds the rule now shown in this recycled row.
        holder2.itemView.setOnClickListener(new ClickActionHandler(item, adapter, holder2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated from item_rule_checkbox, and its children are then checked one by
        // one.
        View view = ViewInflater.inflateLayout(parent, R.layout.item_rule_checkbox, parent, false);
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.checkbox;
        MaterialCheckBox checkbox = (MaterialCheckBox) ScreenUtils.findChildViewById(view, R.id.checkbox);
        if (checkbox != null) {
            // Each successful lookup moves missingId on to the next id, so a failure reports the
            // first view not found. For example, with checkbox and menu present but title absent,
            // the message names R.id.title.
            missingId = R.id.menu;
            AppCompatImageButton menu = (AppCompatImageButton) ScreenUtils.findChildViewById(view, R.id.menu);
            if (menu != null) {
                missingId = R.id.title;
                TextView title = (TextView) ScreenUtils.findChildViewById(view, R.id.title);
                if (title != null) {
                    LinearLayout root = (LinearLayout) view;
                    ItemRuleCheckboxBinding itemRuleCheckboxBinding = new ItemRuleCheckboxBinding(root, checkbox, menu, title);
                    return new RuleViewHolder(itemRuleCheckboxBinding);
                }
            }
        }
        // Fails at once with the resource name of the missing id rather than returning a holder
        // with null views.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class RuleViewHolder extends RecyclerView.ViewHolder {
        public static final int FLAGS = 0;
        public final ItemRuleCheckboxBinding binding;

        public RuleViewHolder(ItemRuleCheckboxBinding binding) {
            super((LinearLayout) binding.rootView);
            this.binding = binding;
        }
    }
}
