/*
 * Shows a title and a block of text on a swipe-to-close reading screen, with a font menu, a
 * character counter and a fast-scroll seek bar. newInstance packs the title and content into
 * arguments. onCreateView inflates the layout wrapped for swipe-back, and onViewCreated reads the
 * arguments to fill the views. onViewCreated records the window's system UI visibility flags and
 * onDestroyView writes them back, so changes made to those flags while reading are undone when the
 * view goes away.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.ReaderScroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import aa.youhou.widget.swipe.BaseSwipeFragment;


import kotlin.text.StringsKt;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ReaderFragment extends BaseSwipeFragment {
   public static final int DEFAULT_FLAG;
   public TextView textView;
   /**
    * Holds the decor view's system UI flags captured in onViewCreated, or 0 when no window was
    * available. onDestroyView restores this value.
    */
   public int savedUiVisibility = -1;

   static {
      DEFAULT_FLAG = 0;
   }

   /**
    * Only content is checked for null. A null or empty title is later shown as the untitled
    * string, and empty content as the empty string; both are resolved in onViewCreated.
    */
   public static final ReaderFragment newInstance(String title, String content) {
      Intrinsics.checkNotNullParameter(content, "content");
      ReaderFragment fragment = new ReaderFragment();
      Bundle arguments = new Bundle();
      arguments.putString("title", title);
      arguments.putString("content", content);
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      Activity activity = this.getActivity();
      View decorView = null;
      if (activity != null) {
         Window window = activity.getWindow();
         if (window != null) {
            decorView = window.getDecorView();
         }
      }
      // The activity or its window may already be gone, in which case the restore is skipped
      // rather than failing.
      if (decorView != null) {
         decorView.setSystemUiVisibility(this.savedUiVisibility);
      }
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      Activity activity = this.getActivity();
      int systemUiVisibility;
      Window window;
      View decorView;
      if (activity != null && (window = activity.getWindow()) != null && (decorView = window.getDecorView()) != null) {
         systemUiVisibility = decorView.getSystemUiVisibility();
      } else {
         systemUiVisibility = 0;
      }
      this.savedUiVisibility = systemUiVisibility;
      ReaderScroller scroller = (ReaderScroller)view.findViewById(R.id.read_scroller);
      Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
      LinearLayout bottomToolbar = (LinearLayout)view.findViewById(R.id.bottomOverlayToolbar);
      View container = view.findViewById(R.id.reader_container);
      Intrinsics.checkNotNullExpressionValue(container, "view.findViewById<TextView>(R.id.reader_container)");
      this.textView = (TextView)container;
      AppCompatSeekBar seekBar = (AppCompatSeekBar)view.findViewById(R.id.reader_seek_bar);
      TextView counter = (TextView)view.findViewById(R.id.reader_counter);
      // The font submenu uses group 1 with id and order 9, and its entries are ids 0, 2 and 3.
      // Clicks on them reach the toolbar listener set just below.
      SubMenu fontMenu = toolbar.getMenu().addSubMenu(1, 9, 9, this.getString(R.string.action_menu_font));
      Intrinsics.checkNotNullExpressionValue(fontMenu, "toolbar.menu.addSubMenu(\u2026string.action_menu_font))");
      fontMenu.add(0, 0, 0, this.getString(R.string.action_default));
      fontMenu.add(0, 2, 2, this.getString(R.string.action_menu_font_bold));
      fontMenu.add(0, 3, 3, this.getString(R.string.action_menu_font_serif));
      toolbar.setOnMenuItemClickListener(new DispatchCallback(this));
      // Each argument is read twice: once to test for null or empty, and again for the value that
      // is shown.
      CharSequence title = this.requireArguments().getString("title");
      toolbar.setTitle(title == null || title.length() == 0 ? this.getString(R.string.untitled)
              : this.requireArguments().getString("title"));
      TextView contentView = this.textView;
      if (contentView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("textView");
         throw null;
      }
      CharSequence content = this.requireArguments().getString("content");
      contentView.setText(content == null || content.length() == 0 ? this.getString(R.string.empty)
              : this.requireArguments().getString("content"));
      String format = this.getString(R.string.action_word_count);
      Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.action_word_count)");
      Object[] args = new Object[1];
      TextView countedView = this.textView;
      if (countedView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("textView");
         throw null;
      }
      CharSequence text = countedView.getText();
      Intrinsics.checkNotNullExpressionValue(text, "textView.text");
      // The count is the length of the displayed text after trimming leading and trailing
      // whitespace. It counts characters, including inner spaces and line breaks, not words: for
      // example "  ab c " gives 4. When the content was empty, the placeholder string is what gets
      // counted.
      args[0] = StringsKt.trim(text).length();
      String countText = String.format(format, Arrays.copyOf(args, 1));
      Intrinsics.checkNotNullExpressionValue(countText, "format(format, *args)");
      counter.setText(countText);
      // The seek bar is attached to the scroller, and the fast scroller is built on the same
      // scroller with the Material Design 2 style.
      scroller.setMSeekView(seekBar);
      FastScrollerBuilder builder = new FastScrollerBuilder(scroller);
      builder.useMd2Style();
      builder.build();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The inflated layout is wrapped by attachSwipeBack, and the wrapper becomes the fragment's
      // root view.
      return this.attachSwipeBack(inflater.inflate(R.layout.fragment_reader, container, false));
   }
}
