/*
 * Lists EngineEntry items as radio rows in a RecyclerView, with one row checked according to
 * selectedPosition. onCreateViewHolder inflates item_single_choice and wraps its four required
 * child views in a ListLayoutBinding. onBindViewHolder then fills that binding's title, url, radio
 * state and menu click from the entry at the position.
 */
package app.adapter;

import aa.leke.zz.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.ListLayoutBinding;
import calendar.ViewInflater;
import app.model.EngineEntry;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import listeners.ClickAdapter;
import app.util3.ScreenUtils;

public final class SingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<EngineEntry> items;
    public Function2<? super View, ? super Integer, Unit> onItemClick;
    /**
     * Index of the checked row; changing it does not rebind rows, so rows already on screen keep
     * their radio state until bound again. The default 0 checks the first row.
     */
    public int selectedPosition;

    /**
     * The Context argument is not stored.
     */
    public SingleChoiceAdapter(Context context, List<EngineEntry> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SingleChoiceViewHolder h = (SingleChoiceViewHolder) holder;
        EngineEntry item = this.items.get(position);
        ((TextView) h.binding.recyclerView).setText(item.title);
        ((TextView) h.binding.toolbar).setText(item.url);
        ((RadioButton) h.binding.refreshLayout).setChecked(this.selectedPosition == position);
        ((AppCompatImageButton) h.binding.list).setOnClickListener(new ClickAdapter(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflateLayout(parent, R.layout.item_single_choice, parent, false);
        // id always names the view being looked up, so when a lookup returns null the exception
        // reports the first missing id; a layout lacking the radio view fails with the radio id.
        int id = R.id.single_item_menu;
        AppCompatImageButton list = (AppCompatImageButton) ScreenUtils.findChildView(view, R.id.single_item_menu);
        if (list != null) {
            id = R.id.single_item_radio;
            RadioButton refreshLayout = (RadioButton) ScreenUtils.findChildView(view, R.id.single_item_radio);
            if (refreshLayout != null) {
                id = R.id.single_item_title;
                TextView recyclerView = (TextView) ScreenUtils.findChildView(view, R.id.single_item_title);
                if (recyclerView != null) {
                    id = R.id.single_item_url;
                    TextView toolbar = (TextView) ScreenUtils.findChildView(view, R.id.single_item_url);
                    if (toolbar != null) {
                        return new SingleChoiceViewHolder(
                                new ListLayoutBinding((RelativeLayout) view, list, refreshLayout, recyclerView, toolbar));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        public final static int ITEM_TYPE = 0;

        public final ListLayoutBinding binding;


        public SingleChoiceViewHolder(ListLayoutBinding listLayoutBinding) {
            super((RelativeLayout) listLayoutBinding.rootView);
            this.binding = listLayoutBinding;
        }
    }
}
