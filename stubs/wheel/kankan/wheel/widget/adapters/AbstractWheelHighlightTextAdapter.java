/*
 * Stand-in for the kankan wheel widget, which no Maven registry serves: a small working
 * replacement written from the callers in com.jaltetro.common.ui.PickerView. Each item is a text
 * row; the wheel's current item is highlighted.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

public abstract class AbstractWheelHighlightTextAdapter {

    private static final int TEXT_COLOR = 0xFF808080;
    private static final int HIGHLIGHT_COLOR = 0xFF1E88E5;

    private final Context context;
    private final WheelView wheelView;

    protected AbstractWheelHighlightTextAdapter(Context context, WheelView wheelView) {
        this.context = context;
        this.wheelView = wheelView;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getItemText(index));
        textView.setTextColor(index == wheelView.getCurrentItem() ? HIGHLIGHT_COLOR : TEXT_COLOR);
        return textView;
    }
}
