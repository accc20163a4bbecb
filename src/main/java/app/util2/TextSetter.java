/*
 * Runnable that sets a text field to first followed by second; mode is kept, and each switch
 * branch sets the same text.
 */
package app.util2;

import com.google.android.material.textfield.TextInputEditText;

public final class TextSetter implements java.lang.Runnable {
    public final int mode;
    public final TextInputEditText target;
    public final String first;
    public final String second;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // A null part is written as "null", e.g. first "a" with a null second gives
                // "anull".
                target.setText(first + second);
                break;
            default:
                target.setText(first + second);
        }
    }

    public TextSetter(TextInputEditText target, String first, String second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
