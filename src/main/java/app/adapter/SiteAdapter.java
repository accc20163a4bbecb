/*
 * Lists site strings in a RecyclerView, one row per entry with a title and a menu button.
 * onCreateViewHolder inflates item_all_sites and collects its menu button and title into a
 * TabHistory binding kept by SiteViewHolder. onBindViewHolder sets the title from sites and
 * attaches a ClickActionListener, built from this adapter and the holder, to the menu button.
 */
package app.adapter;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickActionListener;
import app.util3.ScreenUtils;
import calendar.ViewInflater;
import datewheel.TabHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SiteAdapter extends RecyclerView.Adapter {
  public Function2<? super View, ? super Integer, Unit> clickListener;
  
  public final List<String> sites;
  
  public SiteAdapter(List<String> list) {
    super();
    // The list is kept as given, not copied.
    this.sites = list;
  }
  
  @Override
  public int getItemCount() {
    return this.sites.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    SiteViewHolder siteViewHolder = (SiteViewHolder)viewHolder;
    // The site is picked by the holder's absolute position, not the position argument.
    String str = this.sites.get(siteViewHolder.getAbsoluteAdapterPosition());
    ((TextView)siteViewHolder.binding.title).setText(str);
    ((AppCompatImageButton)siteViewHolder.binding.menu).setOnClickListener(new ClickActionListener(this, siteViewHolder));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflateLayout(parent, R.layout.item_all_sites, parent, false);
    // i follows the id being looked up, menu before title, so the exception names the first child
    // that is missing.
    int i = R.id.menu;
    AppCompatImageButton appCompatImageButton = (AppCompatImageButton)ScreenUtils.findChildViewById(view, R.id.menu);
    if (appCompatImageButton != null) {
      i = R.id.title;
      TextView textView = (TextView)ScreenUtils.findChildViewById(view, R.id.title);
      if (textView != null) {
        // The row root must be a LinearLayout for this cast.
        TabHistory tabHistory = new TabHistory((LinearLayout)view, appCompatImageButton, textView);
        return new SiteViewHolder(tabHistory);
      } 
    } 
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
    throw new NullPointerException(message);
  }
  
  public final class SiteViewHolder extends RecyclerView.ViewHolder {
    public static final int NONE = 0;
    
    public final TabHistory binding;
    
    public SiteViewHolder(TabHistory tabHistory) {
      super((LinearLayout)tabHistory.root);
      this.binding = tabHistory;
    }
  }
}
