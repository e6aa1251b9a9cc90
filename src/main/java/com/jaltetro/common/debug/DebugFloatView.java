/*
 * Shows a small draggable image as a floating window added straight to the WindowManager, outside
 * any activity layout. showFloatView and hideFloatView add and remove it, and isShow keeps each
 * add paired with one remove. onTouchEvent stores the raw screen position of each touch and passes
 * the event to a GestureDetector. onDown records where inside the view the finger landed, and
 * onScroll or onFling move the window so that point stays under the finger. A tap ends in onClick,
 * which flips the selected state and, when file logging is off, offers the current log file
 * through a share chooser.
 */
package com.jaltetro.common.debug;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaltetro.common.R;
import com.jaltetro.common.util.ScreenUtil;

import java.io.File;

public class DebugFloatView extends ImageView implements GestureDetector.OnGestureListener,
        View.OnClickListener {
    private static final String TAG = "MyFloatView";
    private Context context;

    /**
     * Latest raw screen coordinates of the touch, written by onTouchEvent and read by
     * updateViewPosition.
     */
    private float x;
    private float y;

    /**
     * Finger offset inside the view at the start of a gesture, set in onDown.
     */
    private float mTouchStartX;

    private float mTouchStartY;

    private WindowManager wm;

    private WindowManager.LayoutParams wmParams;

    private boolean isShow = false;

    private GestureDetector mGestureDetector;

    public DebugFloatView(Context context) {
        super(context);
        this.context = context;
        mGestureDetector = new GestureDetector(this);
        setImageResource(R.drawable.bg_btn_log_state);
        // 得到WindowManager
        wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // 设置LayoutParams(全局变量）相关参数
        wmParams = new WindowManager.LayoutParams();

        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
        wmParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside this small window reach the windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 调整悬浮窗口至左上角，便于调整坐标
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        wmParams.x = ScreenUtil.dip2px(context, 100.0F);
        wmParams.y = ScreenUtil.dip2px(context, 100.0F);
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        this.setOnClickListener(this);
        isShow = false;
    }

    public void showFloatView() {
        if (!isShow) {
            wm.addView(this, wmParams);
            // The selected state mirrors whether logging to file is on when the view appears.
            this.setSelected(LogUtil.LOG_2_FILE);
            isShow = true;
        }
    }

    public void hideFloatView() {
        if (isShow) {
            this.setSelected(false);
            wm.removeView(this);
            isShow = false;
        }
    }

    // 此处必须重写触屏事件，否则只有单击事件。
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        x = event.getRawX();
        y = event.getRawY() - 25; // 25是系统状态栏的高度

        // Coordinates are stored before delegating because the gesture callbacks run inside this
        // call and read them; super is not called, so taps and long presses reach listeners only
        // through the detector.
        return mGestureDetector.onTouchEvent(event);
    }

    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        wm.updateViewLayout(this, wmParams); // 刷新显示
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // 获取相对View的坐标，即以此View左上角为原点
        mTouchStartX = e.getX();
        mTouchStartY = e.getY();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        updateViewPosition();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        performLongClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        updateViewPosition();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Sends the tap to the click listener set in the constructor, which is this view's
        // onClick.
        return performClick();
    }

    private static final String EMAIL_SUB = "发送日志";

    @Override
    public void onClick(View v) {
        setSelected(!v.isSelected());
        if (!LogUtil.LOG_2_FILE) {
            final File f = new File(LogUtil.targetDirectory,
                    LogUtil.logFileName);
            final Uri imageUri = Uri.fromFile(f);
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("text/*");
            // Needed to start an activity from a context that may not be an Activity.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(shareIntent,
                    EMAIL_SUB));
        }
    }
}
