/*
 * Fallback holder for unrecognised view types; the parent ViewGroup itself becomes its item view.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(@NonNull ViewGroup parent) {
        super(parent);
    }
}
