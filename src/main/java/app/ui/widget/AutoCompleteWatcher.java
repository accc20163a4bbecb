/*
 * Adds inline completion to an AutoCompleteEditText from the edit's own results list.
 * onTextChanged stores the new text in currentText. Then afterTextChanged compares it with
 * lastText to skip deletions and repeats. It picks the first result that extends the typed text,
 * writes that result into the field and selects the added tail, so the next keystroke replaces it.
 * lastText carries the previous text from one change to the next.
 */
package app.ui.widget;

import aa.youhou.widget.AutoCompleteEditText;

import android.text.Editable;
import android.text.TextWatcher;

public class AutoCompleteWatcher implements TextWatcher {
    public final AutoCompleteEditText editText;
    public String currentText;
    public String lastText;

    public AutoCompleteWatcher(AutoCompleteEditText edit) {
        this.editText = edit;
        this.currentText = null;
        this.lastText = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text gets no completion, and lastText is left as it was.
        if (s == null || s.toString().trim().equals("")) {
            return;
        }
        // The cursor position after typing marks where the selected completion tail will start.
        int newR = this.editText.getSelectionStart();

        String last = this.lastText;
        // Only complete when text was added, not when it was deleted or left unchanged
        if (last != null) {
            // A change that leaves non-empty text the same, such as the watcher's own setText
            // echo, stops here.
            if (last.length() != 0 && this.lastText.equals(this.currentText)) {
                this.lastText = this.currentText;
                return;
            }
            // Text that is equal or shorter means a deletion or a replacement, for example "goo"
            // after "goog", so nothing is completed.
            if (this.currentText.length() <= this.lastText.length()) {
                this.lastText = this.currentText;
                return;
            }
        }
        for (int i = 0; i < this.editText.results.size(); i++) {
            // pendingText is overwritten with every result examined, so after the loop it holds
            // the last result checked.
            this.editText.pendingText = this.editText.results.get(i);
            if (this.editText.pendingText.startsWith(this.currentText) && !this.editText.pendingText.equals(this.currentText)) {
                String candidate = this.editText.pendingText;
                // A candidate exactly one character longer than the typed text is not filled in,
                // for example "goo" against "good"; only lastText is updated.
                if (candidate.substring(0, candidate.length() - 1).equals(this.currentText)) {
                    this.lastText = this.currentText;
                    return;
                } else {
                    int length = this.editText.pendingText.length();
                    // lastText is set before setText, so the change that setText fires is measured
                    // against the typed text.
                    this.lastText = this.currentText;
                    this.editText.setText(this.editText.pendingText);
                    this.editText.setSelection(newR, length);
                    return;
                }
            }
        }
    }
}
