/*
 * Shows log lines as single text rows colored by the level word they start with. Rows are read
 * from the list given to the constructor. The ListAdapter base is built with a diff callback from
 * two comparators: ItemComparator treats lines with equal hash codes as the same item, and
 * ContentComparator compares their text with equals. Each row uses the platform simple_list_item_1
 * layout, whose text view LogViewHolder keeps.
 */
package app.adapter;

import kotlin.text.StringsKt;

import aa.leke.zz.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;


import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LogAdapter extends ListAdapter {
  public final List<String> items;
  
  public LogAdapter(List<String> items) {
    super(new LambdaDiffCallback(ItemComparator.INSTANCE, ContentComparator.INSTANCE));
    this.items = items;
  }
  
  @Override
  public int getItemCount() {
    // Both the row count and each bound row come from the constructor's list.
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    LogViewHolder logViewHolder = (LogViewHolder)viewHolder;
    // Prefixes are tested in order and match case-sensitively at the very start. For example,
    // "WARNING: low disk" turns orange, while "warning" or " ERROR" falls through to R.color.text.
    String str = this.items.get(position);
    // The text color follows the log level the line starts with
    if (StringsKt.startsWith(str, "TIP", false)) {
      TextColorHelper.applyTextColor(logViewHolder.itemView, "holder.itemView.context", android.R.color.darker_gray, logViewHolder.textView);
    } else if (StringsKt.startsWith(str, "LOG", false)) {
      TextColorHelper.applyTextColor(logViewHolder.itemView, "holder.itemView.context", android.R.color.holo_blue_light, logViewHolder.textView);
    } else if (StringsKt.startsWith(str, "WARNING", false)) {
      TextColorHelper.applyTextColor(logViewHolder.itemView, "holder.itemView.context", android.R.color.holo_orange_dark, logViewHolder.textView);
    } else if (StringsKt.startsWith(str, "ERROR", false)) {
      TextColorHelper.applyTextColor(logViewHolder.itemView, "holder.itemView.context", android.R.color.holo_red_dark, logViewHolder.textView);
    } else if (StringsKt.startsWith(str, "DEBUG", false)) {
      TextColorHelper.applyTextColor(logViewHolder.itemView, "holder.itemView.context", android.R.color.holo_green_dark, logViewHolder.textView);
    } else {
      TextColorHelper.applyTextColor(logViewHolder.itemView, "holder.itemView.context", R.color.text, logViewHolder.textView);
    } 
    // Every branch above sets a color, so a recycled view never keeps the color of the line it
    // showed before.
    logViewHolder.textView.setText(str);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // simple_list_item_1 is a single TextView with id text1.
    View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
    return new LogViewHolder(view);
  }
  
  public static final class ContentComparator extends Lambda implements Function2 {
    public static final ContentComparator INSTANCE = new ContentComparator();
    
    public ContentComparator() {
      // Arity 2, for the old and new item being compared.
      super(2);
    }
    
    @Override
    public Object invoke(Object oldItem, Object newItem) {
      // Two lines have the same contents when their text is equal; two nulls also count as equal.
      return Boolean.valueOf(Objects.equals((String)oldItem, (String)newItem));
    }
  }
  
  public static final class ItemComparator extends Lambda implements Function2 {
    public static final ItemComparator INSTANCE = new ItemComparator();
    
    public ItemComparator() {
      super(2);
    }
    
    @Override
    public Object invoke(Object oldItem, Object newItem) {
      String oldString = (String)oldItem;
      String newString = (String)newItem;
      boolean bool;
      // Lines count as the same item when their hash codes match, so a line always matches itself;
      // for example, "LOG a" against "LOG a" gives true.
      if (oldString.hashCode() == newString.hashCode()) {
        bool = true;
      } else {
        bool = false;
      } 
      return Boolean.valueOf(bool);
    }
  }
  
  public final class LogViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    
    public LogViewHolder(View view) {
      super(view);
      this.textView = (TextView)view.findViewById(android.R.id.text1);
    }
  }
}
