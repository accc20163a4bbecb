/*
 * Supplies text rows for a wheel. getView inflates item_wheel_text only when no view is passed in
 * and caches its TextView in a ViewHolder stored as the view's tag. On every call it reapplies
 * size, line limit, colour and the item's toString text, so a reused view shows only the current
 * item's values.
 */
package datewheel;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class TextWheelAdapter extends WheelAdapter {

    public int maxLines = 1;
    public float textSize = 20.0f;

    public int textColor = 0x444444;

    public class ViewHolder {
        public TextView textView;
    }

    public TextWheelAdapter(int textColor) {
        maxLines = 1;
        textSize = 20.0f;
        this.textColor = textColor;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(Context context, View view, Object item, int width) {
        ViewHolder holder;
        if (view != null) {
            // A reused view must have been built by this adapter, because its tag is cast to
            // ViewHolder.
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_wheel_text, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        }
        // TextView.setTextSize(float) takes scaled pixels, so 20 means 20 sp.
        holder.textView.setTextSize(this.textSize);
        holder.textView.setMaxLines(this.maxLines);
        holder.textView.setText(item.toString());
        holder.textView.setTextColor(this.textColor);
        return view;
    }

}
