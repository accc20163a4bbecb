/*
 * Shows a single fixed web page in a DisableWebView that serves as the fragment's whole layout.
 */
package app.ui;

import aa.cc.lee.adapter.DisableWebView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebFragment extends androidx.fragment.app.Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState){
   // A new web view is created on each onCreateView call, so the page loads again each time the
   // view is rebuilt.
   WebView wv=new DisableWebView(requireContext());
   wv.loadUrl("http://site.example/aa/tq3.html");
   return wv;
  }
}
