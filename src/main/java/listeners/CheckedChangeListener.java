/*
 * One listener is made per row and carries the adapter and the row's position. On each toggle it
 * writes the new state into the CollectActivity reached through adapter.context. The favourites
 * save button in IndexedClickListener later reads that state by the same index.
 */
package listeners;

import aa.cc.lee.CollectActivity;

import android.widget.CompoundButton;

/**
 * A favourites checkbox: keeps its state in the activity's checkedStates at the row's position.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CollectActivity.Adapter adapter;
    public final int position;

    public CheckedChangeListener(CollectActivity.Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((CollectActivity) adapter.context).checkedStates.setValueAt(position, isChecked);
    }
}
