/*
 * Callback contract reporting that a view was dragged by a delta dx, dy.
 */
package app.gesture;

import android.view.View;

public interface ViewDragListener 
{
    public void onDrag(View view, float dx, float dy);
}
