package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner selection listener that stores the selected position in the event
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AddEventActivity activity;
    
    public SpinnerSelectionListener(AddEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        // Store the selected position on the event
        activity.viewModel.getEvent().repeatUnits = position;
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
        // Not implemented
    }
}
