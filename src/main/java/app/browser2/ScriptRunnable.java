/*
 * Deferred page scripts for a BrowserWebView, chosen by mode. Mode 0 passes the current selection
 * to the page bridge's instanceTranslate. Mode 1 copies link rel values into href, fakes a
 * touch-up, defines getSelectedText and passes the selection to copyVerify. Mode 2 reports back
 * state to the controller. Modes 3 and above reinstall a capture-phase copy listener that asks
 * window._obj which clipboard mode to apply. The _obj bridge must be present in the page for these
 * scripts to reach native code.
 */
package app.browser2;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.controller.BrowserController;

import kotlin.jvm.internal.Intrinsics;

public final class ScriptRunnable implements Runnable {
    public final int mode;
    public final BrowserWebView webView;

    public ScriptRunnable(BrowserWebView browserWebView, int mode) {
        this.mode = mode;
        this.webView = browserWebView;
    }

    @Override
    public final void run() {
        BrowserWebView browserWebView;
        // Mode 0 depends on getSelectedText already being defined. SelectTextClickListener
        // arranges this by evaluating the definition and posting this runnable 300 ms later.
        String script = "javascript:_obj.instanceTranslate(getSelectedText());";
        switch (this.mode) {
            case 0:
                browserWebView = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                browserWebView.evaluateJavascript(script, null);
                return;
            case 1:
                BrowserWebView browserWebView2 = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView2, "this$0");
                // Every link with a rel attribute gets its href replaced by the rel value; e.g. a
                // link with href "#" and rel "/next" then points to /next.
                String relScript = "var arr=document.getElementsByTagName('a');for(var i=0;i <arr.length;i++){ if (arr[i].rel) arr[i].setAttribute('href',arr[i].rel);}";
                browserWebView2.evaluateJavascript(relScript, null);
                long uptimeMillis = SystemClock.uptimeMillis();
                long uptimeMillis2 = SystemClock.uptimeMillis();
                PointF pointF = browserWebView2.lastTouchPoint;
                // synthesize a touch-up at the last touch point
                MotionEvent eventUp = MotionEvent.obtain(uptimeMillis, uptimeMillis2, 1, pointF.x, pointF.y, 0);
                Intrinsics.checkNotNullExpressionValue(eventUp, "eventUp");
                browserWebView2.onTouchEvent(eventUp);
                eventUp.recycle();
                // The helper is defined before copyVerify uses it, relying on evaluateJavascript
                // calls reaching the page in the order they are made. The fallbacks cover older
                // selection APIs.
                String selectionScript = "function getSelectedText() {            if (window.getSelection) {                return window.getSelection().toString();            } else if (document.getSelection) {                return document.getSelection();            } else if (document.selection) {                return document.selection.createRange().text;            }        }";
                browserWebView2.evaluateJavascript(selectionScript, null);
                String copyScript = "javascript:_obj.copyVerify(getSelectedText())";
                browserWebView2.evaluateJavascript(copyScript, null);
                return;
            case 2:
                BrowserWebView browserWebView3 = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView3, "this$0");
                BrowserController browserController = browserWebView3.browserController;
                if (browserController != null) {
                    // Sends true to onBackStateChanged; without a controller this does nothing.
                    browserController.onBackStateChanged(true);
                }
                return;
            case 3:
                browserWebView = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                // Removing the earlier listener first keeps repeated runs from stacking handlers.
                // The capture flag true must match the one used when the listener was added.
                String removeListenerScript = "document.removeEventListener('copy', copyListener, true);";
                browserWebView.evaluateJavascript(removeListenerScript, null);
                // The listener reads writeClipboardMode on every copy. Mode 1 asks the user,
                // showing the first 50 characters of the selection, and blocks the copy if they
                // decline. Mode 2 always blocks it, and any other value lets it through.
                script = "var selection;\nif(window.getSelection(0).toString().length>50){\nselection=window.getSelection(0).toString().substring(0,50)+'...';\n}else{\nselection=window.getSelection(0).toString();\n}\nvar copyListener = function(e) {\nvar mode = window._obj.writeClipboardMode();\nif (mode == 1) {\nif (confirm('是否允许网页复制  '+window.getSelection(0).toString().substring(0,50)+'...') || e.preventDefault()) {\nwindow._obj.toast('successfully')\n}\n} else if (mode == 2) {\ne.preventDefault()\n}\n}\ndocument.addEventListener('copy', copyListener, true);";
                browserWebView.evaluateJavascript(script, null);
                return;
            default:
                browserWebView = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                String removeScript = "document.removeEventListener('copy', copyListener, true);";
                browserWebView.evaluateJavascript(removeScript, null);
                // The same script as mode 3, so every mode from 3 upward behaves alike.
                script = "var selection;\nif(window.getSelection(0).toString().length>50){\nselection=window.getSelection(0).toString().substring(0,50)+'...';\n}else{\nselection=window.getSelection(0).toString();\n}\nvar copyListener = function(e) {\nvar mode = window._obj.writeClipboardMode();\nif (mode == 1) {\nif (confirm('是否允许网页复制  '+window.getSelection(0).toString().substring(0,50)+'...') || e.preventDefault()) {\nwindow._obj.toast('successfully')\n}\n} else if (mode == 2) {\ne.preventDefault()\n}\n}\ndocument.addEventListener('copy', copyListener, true);";
                browserWebView.evaluateJavascript(script, null);
                return;
        }
    }
}
