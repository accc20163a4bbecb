/*
 * Every constructor runs init, which removes the query plate's background and lifts the width cap
 * so the field can fill the toolbar. On expansion the text field takes focus, and the keyboard
 * request is posted to the field's message queue so it runs after the expansion has been handled.
 */
package aa.youhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

/**
 * Search field of the list screens' search menu item: when the item expands it takes the focus
 * and opens the keyboard at once, and its query underline is removed.
 */
public class FixSearchView extends SearchView {
    public FixSearchView(Context context) {
        super(context);
        init();
    }

    public FixSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View plate = findViewById(androidx.appcompat.R.id.search_plate);
        if (plate != null) {
            plate.setBackground(null);
        }
        // Integer.MAX_VALUE removes SearchView's default maximum width.
        setMaxWidth(Integer.MAX_VALUE);
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        View field = findViewById(androidx.appcompat.R.id.search_src_text);
        if (field != null) {
            field.requestFocus();
            field.post(() -> {
                // getSystemService can return null, in which case the keyboard request is skipped.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(field, 0);
                }
            });
        }
    }
}
