/**
 * Replaces android-wheel's OnWheelChangedListener: told when the wheel's current item changes.
 */
package widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
