/*
 * Bottom sheet for translating typed text: onCreateView inflates the layout, and onViewCreated
 * wires the button to a ClickActionHandler given the input field, the result view and this sheet.
 */
package app.share;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.listeners.ClickActionHandler;

/**
 * Text translation sheet: the button sends the input to TranslateJob (through ClickActionHandler
 * kind 9) and the result shows below it.
 */
public final class TranslateFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_translate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextInputEditText input = view.findViewById(R.id.translate_input);
        MaterialTextView result = view.findViewById(R.id.translate_result);
        // The views are looked up once the view exists and handed to the handler, which does the
        // work when the button is tapped.
        view.findViewById(R.id.translate_button).setOnClickListener(new ClickActionHandler(input, result, this));
    }
}
