/*
 * Stand-in for the kankan wheel widget, which no Maven registry serves: a small working
 * replacement written from the callers in com.jaltetro.common.ui.PickerView.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
