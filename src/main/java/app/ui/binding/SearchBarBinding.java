/*
 * Typed holder for a search bar's views: an edit text, clear, back and search buttons, a title and
 * a container layout. The constructor only stores references.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public final class SearchBarBinding {

    public final AppCompatEditText searchInput;
    public final ImageButton clearButton;
    public final ImageButton backButton;
    public final ImageButton searchButton;
    public final TextView titleText;
    public final RelativeLayout container;

    /**
     * searchButton comes last in the argument list, though it is declared before titleText.
     * Callers must pass arguments in this order, and the three ImageButtons are told apart only by
     * their position.
     */
    public SearchBarBinding(
        RelativeLayout root,
        AppCompatEditText searchInput,
        ImageButton clearButton,
        ImageButton backButton,
        TextView titleText,
        RelativeLayout container,
        ImageButton searchButton
    ) {
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.backButton = backButton;
        this.titleText = titleText;
        this.container = container;
        this.searchButton = searchButton;
    }
}
