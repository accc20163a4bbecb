// Stand-in for QuadFlask colorpicker (com.flask.colorpicker.OnColorChangedListener), not served.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
