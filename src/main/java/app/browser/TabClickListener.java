/*
 * Handles two toggle buttons on the browser toolbar, chosen by the constructor that built the
 * listener. The shared Ref.BooleanRef keeps the toggle state between clicks and is flipped at the
 * end of every click. Kind 0 switches the URL input between one line and up to ten lines and tints
 * its button to match. Kind 1 replaces the URL input's text with either the translated or the
 * original text. Every view lookup goes through the fragment's binding and is skipped when any
 * step is null.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.AutoCompleteEditText;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.binding.MainLayoutBinding;
import app.ui.binding.PanelSection;

import app.util3.UiUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Set to 0 by the (fragment, flag) constructor and 1 by the (flag, fragment) constructor, so
     * the argument order alone picks the behaviour.
     */
    public final int kind;
    public final BrowserFragment fragment;
    public final Ref.BooleanRef flagRef;

    public TabClickListener(final BrowserFragment fragment, final Ref.BooleanRef flagRef) {
        this.kind = 0;
        this.fragment = fragment;
        this.flagRef = flagRef;
    }

    public TabClickListener(final Ref.BooleanRef flagRef, final BrowserFragment fragment) {
        this.kind = 1;
        this.flagRef = flagRef;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final BrowserFragment fragment = this.fragment;
                final Ref.BooleanRef flagRef = this.flagRef;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(flagRef, "$singleFlag");
                final MainLayoutBinding binding = fragment.binding;
                if (binding != null) {
                    final PanelSection toolbarHolder = binding.toolbarHolder;
                    if (toolbarHolder != null) {
                        final ImageButton singleLineToggle = toolbarHolder.singleLineToggle;
                        // Everything is chosen from the flag before it flips. True gives the
                        // theme's text colour and a one-line input; false gives the accent colour
                        // and up to ten lines. Starting from false, the first click sets the
                        // accent colour and multi-line input and sets the flag to true, and the
                        // next click reverts both.
                        if (singleLineToggle != null) {
                            singleLineToggle.setColorFilter(flagRef.element ? UiUtils.resolveAttrData(fragment.requireContext(), R.attr.textColor) : UiUtils.getColorCompat(fragment.requireContext(), R.color.colorAccent));
                        }
                    }
                }
                final MainLayoutBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    final PanelSection toolbarHolder2 = binding2.toolbarHolder;
                    if (toolbarHolder2 != null) {
                        final AutoCompleteEditText urlInput = toolbarHolder2.urlInput;
                        if (urlInput != null) {
                            urlInput.setSingleLine(flagRef.element);
                        }
                    }
                }
                final MainLayoutBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    final PanelSection toolbarHolder3 = binding3.toolbarHolder;
                    if (toolbarHolder3 != null) {
                        final AutoCompleteEditText urlInput2 = toolbarHolder3.urlInput;
                        if (urlInput2 != null) {
                            urlInput2.setMaxLines(flagRef.element ? 1 : 10);
                        }
                    }
                }
                // XOR with true flips the flag, so the next click applies the opposite state.
                flagRef.element ^= true;
                return;
            }
            default: {
                final Ref.BooleanRef flagRef = this.flagRef;
                final BrowserFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(flagRef, "$transFlag");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CharSequence text = null;
                final MainLayoutBinding binding = fragment.binding;
                if (binding != null) {
                    final PanelSection toolbarHolder = binding.toolbarHolder;
                    if (toolbarHolder != null) {
                        // A true flag copies in the translated text and a false flag copies in the
                        // original. Starting from false, the first click shows the original text
                        // and the second click shows the translation.
                        final TextView source = flagRef.element ? toolbarHolder.translatedText : toolbarHolder.originalText;
                        if (source != null) {
                            text = source.getText();
                        }
                    }
                }
                // If any view in the chain was missing, text stays null and String.valueOf turns
                // it into the string "null", which is then written to the input.
                final String s = String.valueOf(text);
                final MainLayoutBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    final PanelSection toolbarHolder2 = binding2.toolbarHolder;
                    if (toolbarHolder2 != null) {
                        final AutoCompleteEditText urlInput = toolbarHolder2.urlInput;
                        if (urlInput != null) {
                            urlInput.setText(s);
                        }
                    }
                }
                final MainLayoutBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    final PanelSection toolbarHolder3 = binding3.toolbarHolder;
                    if (toolbarHolder3 != null) {
                        final AutoCompleteEditText urlInput2 = toolbarHolder3.urlInput;
                        if (urlInput2 != null) {
                            // Puts the cursor after the last character of the new text.
                            urlInput2.setSelection(s.length());
                        }
                    }
                }
                flagRef.element = !flagRef.element;
                return;
            }
        }
    }
}
