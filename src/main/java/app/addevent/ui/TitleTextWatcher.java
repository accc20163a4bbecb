package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for the title input field
 * Automatically updates event content when user types
 */
public final class TitleTextWatcher implements TextWatcher {
    
    public final AddEventActivity activity;

    public TitleTextWatcher(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence input, int start, int before, int count) {
        // Update the event content in the ViewModel
        activity.viewModel.getEvent().setContent(String.valueOf(input));
        // Redraw the title view
        activity.refreshTitle();
    }
}
