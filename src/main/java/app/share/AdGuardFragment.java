/*
 * Builds an element-hiding rule for the element last pressed on a browser page and stores it with
 * AdBlocker. When the view is made, the page's host is read from the web view's URL, and the
 * selectorScript of WebViewFragment, run at the web view's last touch point, fills the field
 * asynchronously. Parent trims the selector's last step; Block checks the rule, stores it, may
 * inject a hiding style and pops this fragment off the back stack.
 */
package app.share;

import aa.leke.zz.R;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.browser2.BrowserWebView;
import app.browser3.AdBlocker;
import app.util3.UiUtils;

/**
 * Element blocking from the long-press menu ("Adguard"): a panel over the page holds the rule
 * "host##selector" for the element that was pressed. "Parent" widens it to the enclosing element;
 * "Block" stores the rule.
 */
public final class AdGuardFragment extends Fragment {

    public final BrowserWebView webView;
    /** When true, the blocked elements are also hidden on the open page at once. */
    public final boolean hideNow;

    /**
     * Cleared in onDestroyView, so a script result arriving after the view is gone is dropped
     * instead of touching a dead view.
     */
    private TextInputEditText ruleInput;

    public AdGuardFragment(BrowserWebView webView, boolean hideNow) {
        this.webView = webView;
        this.hideNow = hideNow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adguard, container, false);
        ruleInput = view.findViewById(R.id.adguard_rule);
        // The host is taken once, when the view is made, so the rule names the page open at that
        // time.
        String host = Uri.parse(String.valueOf(webView.getUrl())).getHost();
        PointF point = webView.lastTouchPoint;
        webView.evaluateJavascript(WebViewFragment.selectorScript(point.x, point.y), value -> {
            String selector = decode(value);
            if (ruleInput != null && !selector.isEmpty()) {
                ruleInput.setText(host + "##" + selector);
            }
        });
        view.findViewById(R.id.adguard_parent).setOnClickListener(v -> {
            String rule = String.valueOf(ruleInput.getText());
            // Example: "h##div.a:nth-of-type(1) > p:nth-of-type(2)" becomes
            // "h##div.a:nth-of-type(1)"; with no " > " left, the rule stays as it is.
            int last = rule.lastIndexOf(" > ");
            if (last > 0) {
                ruleInput.setText(rule.substring(0, last));
            }
        });
        view.findViewById(R.id.adguard_cancel).setOnClickListener(v -> close());
        view.findViewById(R.id.adguard_block).setOnClickListener(v -> block());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ruleInput = null;
    }

    private void block() {
        String rule = String.valueOf(ruleInput.getText()).trim();
        int mark = rule.indexOf("##");
        // Needs "##" with at least one character after it, so "host##" or a rule without the mark
        // is ignored and the panel stays open.
        if (mark < 0 || mark + 2 >= rule.length()) {
            return;
        }
        if (AdBlocker.addBlockedDomain(rule)) {
            if (hideNow) {
                // JSONObject.quote turns the CSS into a JavaScript string literal, escaping quotes
                // and backslashes so they stay inside the string.
                String style = JSONObject.quote(rule.substring(mark + 2) + "{display:none!important;}");
                webView.evaluateJavascript("(function(){var css=document.createElement('style');css.innerHTML=" + style + ";document.head.appendChild(css);})();", null);
            }
            UiUtils.showToastText(requireContext(), getString(R.string.adguard_marked));
        } else {
            UiUtils.showToastText(requireContext(), getString(R.string.adguard_exists));
        }
        close();
    }

    private void close() {
        getParentFragmentManager().popBackStack();
    }

    /** The string a script returned (a JSON literal), or "" when it gave none. */
    private static String decode(String value) {
        try {
            // Wrapping the value in brackets lets JSONArray parse any JSON literal, e.g. a quoted
            // "div" gives div, while the script result null gives "".
            return value == null ? "" : new JSONArray("[" + value + "]").optString(0, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
