// Stand-in for ColorPickerView (top.defaults.colorpicker.ColorObserver): the library is not served.
// Receives each colour the picker selects.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
