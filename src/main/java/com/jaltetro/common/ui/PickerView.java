/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a non-cyclic wheel of
 * strings and save and cancel buttons. showPickerDialog builds the dialog, fills the wheel through
 * WheelTextAdapter, selects currentIndex and shows it. Each button dismisses the dialog and then
 * reports to the caller's PickerDialogListener. On save, the listener gets the wheel's current
 * position and the string at that position in the same array the adapter displays.
 */
package com.jaltetro.common.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaltetro.common.R;
import com.jaltetro.common.debug.LogUtil;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelHighlightTextAdapter;

@SuppressLint("InflateParams")
public class PickerView {
    public static void showPickerDialog(Context context, int currentIndex,
            final String[] stringArray, final PickerDialogListener selectListener) {
        LogUtil.i("showPickerDialog");
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.pickui, null);
        // The attributes are fetched first and written back with setAttributes after the content
        // and gravity are set. The width and height only take effect on that write.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        final WheelView wheelview = (WheelView) dialogView.findViewById(R.id.content);

        WheelTextAdapter adapter = new WheelTextAdapter(context, wheelview, stringArray);

        wheelview.setViewAdapter(adapter);
        // The wheel opens with currentIndex selected, so 2 selects the third string.
        wheelview.setCurrentItem(currentIndex);
        wheelview.setCyclic(false);
        dialog.show();

        View benefit_btn_save = dialogView.findViewById(R.id.btn_save);
        benefit_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener receives an
                // already dismissed dialog.
                dialog.dismiss();
                // The wheel position indexes the same stringArray that the adapter displays, so
                // the position and the name passed here match.
                selectListener.onSaveClick(dialog, wheelview.getCurrentItem(),
                        stringArray[wheelview.getCurrentItem()]);
            }
        });

        View btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectListener.onCancelClick(dialog);
            }
        });

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }

        };
        // Both scroll callbacks are empty, so scrolling reports nothing to the caller until save
        // reads the position.
        wheelview.addScrollingListener(scrollListener);

    }

    public interface PickerDialogListener {
        void onSaveClick(Dialog dialog, int position, String name);

        void onCancelClick(Dialog dialog);
    }

    /**
     * Maps wheel positions to array entries. The item count is the array length, and the text at
     * index i is numbers[i], so an empty array gives a count of 0.
     */
    public static class WheelTextAdapter extends AbstractWheelHighlightTextAdapter {
        String[] numbers;

        public WheelTextAdapter(Context context, WheelView wheelView, String[] numbers) {
            super(context, wheelView);
            this.numbers = numbers;
        }

        @Override
        public int getItemsCount() {
            return numbers.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return numbers[index];
        }
    }
}
