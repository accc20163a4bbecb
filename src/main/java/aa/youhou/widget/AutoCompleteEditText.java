/*
 * Autocomplete text view that attaches an AutoCompleteWatcher to itself in both constructors. It
 * also keeps a results list and a pendingText slot, which start empty and null and are filled in
 * from outside.
 */
package aa.youhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;

import app.ui.widget.AutoCompleteWatcher;

public class AutoCompleteEditText extends AppCompatAutoCompleteTextView {
    public ArrayList<String> results;
    public String pendingText;

    public AutoCompleteEditText(Context context) {
        super(context);
        results = new ArrayList<String>();
        pendingText = null;

        addTextChangedListener(new AutoCompleteWatcher(this));
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        results = new ArrayList<String>();
        pendingText = null;

        addTextChangedListener(new AutoCompleteWatcher(this));
    }

    public void setResultsValues(ArrayList<String> resultsValues) {
        // Stores the caller's list reference directly, not a copy.
        results = resultsValues;
    }
}
