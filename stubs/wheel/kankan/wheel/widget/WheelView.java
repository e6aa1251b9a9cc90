/*
 * Stand-in for the kankan wheel widget, which no Maven registry serves: a small working
 * replacement written from the callers in com.jaltetro.common.ui.PickerView. It lists the
 * adapter's texts around the current item, keeps the current item (wrapping when cyclic, clamped when not), and a
 * vertical drag moves the current item by whole rows between the scrolling-started and
 * scrolling-finished calls.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelHighlightTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private AbstractWheelHighlightTextAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelHighlightTextAdapter adapter) {
        viewAdapter = adapter;
        showItems();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // An out-of-range index on a non-cyclic wheel is clamped to the first or last item here,
        // while the library's WheelView leaves the current item unchanged.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        showItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A drag moves the wheel only when the finger lifts, by whole rows and with no fling,
            // unlike the library's WheelView, which scrolls while the finger moves and then flings
            // and settles.
            int rowHeight = getChildCount() == 0 || getChildAt(0).getHeight() == 0 ? 1 : getChildAt(0).getHeight();
            setCurrentItem(currentItem + Math.round((downY - event.getY()) / rowHeight));
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        return true;
    }

    /**
     * Shows the rows around the current item; past the ends of a non-cyclic wheel there are none.
     */
    private void showItems() {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        for (int row = -VISIBLE_ITEMS / 2; count > 0 && row <= VISIBLE_ITEMS / 2; row++) {
            int index = cyclic ? ((currentItem + row) % count + count) % count : currentItem + row;
            if (index >= 0 && index < count) {
                addView(viewAdapter.getItem(index, this));
            }
        }
    }
}
