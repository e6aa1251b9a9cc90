/*
 * Shows a rounded confirmation dialog with one or two buttons, a title, a message and an optional
 * checkbox. The static factory methods put texts and a type code into the arguments bundle and
 * store callbacks in static fields, and onCreateDialog reads both to inflate and fill the layout.
 * Because the callbacks are static, every instance shares them, so a dialog should be shown before
 * another factory call replaces them. Each button handler dismisses the dialog, clears its
 * callback and then runs it, so a stored callback fires at most once.
 */
package com.jaltetro.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.jaltetro.common.R;

/**
 * 圆角dialog
 * 
 */
public class CornerDialogFragment extends DialogFragment {
    /** 一个按钮displayDialog **/
    protected static final int ONE_BTN_DEFAULT_DIALOG = 1;
    /**
     * onCreateDialog treats this the same as ONE_BTN_DEFAULT_DIALOG: only the sure button is
     * shown.
     */
    protected static final int ONE_BTN_DIALOG = 2;

    /** 两个按钮的displayDialog **/
    protected static final int TWO_BTN_DEFAULT_DIALOG = 3;
    /**
     * Any type other than the two one-button codes shows the cancel button and the sub_btn view.
     */
    protected static final int TWO_BTN_DIALOG = 4;

    /**
     * These callbacks live in static fields rather than in the bundle, so every instance shares
     * them. Each factory call overwrites the ones it sets, and the click handlers set them back to
     * null after use.
     */
    static DialogClickListener mPositiveListener = null;
    static DialogClickListener mNegativeListener = null;
    static DialogClickListener mCustomListener = null;
    static OnCheckedChangeListener mCheckChangeListener = null;

    /**
     * Used only when a custom listener is present. Only new2BtnInstanceWithCustomEvent writes it,
     * so a value set there stays in effect for later dialogs.
     */
    static boolean isCancelable = true;

    public interface DialogClickListener {
        public void clickListener();
    }

    /**
     * Assigned in onCreateDialog, so it is null until the dialog has been created.
     */
    public CheckBox cBox;

    public CornerDialogFragment() {
    }

    /** 一个按钮 默认 */
    public static CornerDialogFragment newDefault1BtnInstance(
            String msg) {
        // Only the type and the message go into the bundle, so the title and the button text fall
        // back to the defaults in onCreateDialog. None of the static listeners is written here.
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", ONE_BTN_DEFAULT_DIALOG);
        bundle.putString("message", msg);
        frag.setArguments(bundle);
        return frag;
    }

    /** 一个按钮 居中 */
    public static CornerDialogFragment new1BtnCenterMsgInstance(
            String title, String msg, String ensureStr,
            DialogClickListener positiveListener) {
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", ONE_BTN_DEFAULT_DIALOG);
        bundle.putString("title", title);
        bundle.putString("message", msg);
        bundle.putString("ensureStr", ensureStr);
        bundle.putBoolean("isCenter", true);
        frag.setArguments(bundle);

        // Replaces any earlier positive listener. The negative listener is left as it was.
        mPositiveListener = positiveListener;
        return frag;
    }

    /** 一个按钮 */
    public static CornerDialogFragment new1BtnInstance(String title,
            String msg, String ensureStr, DialogClickListener positiveListener) {
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", ONE_BTN_DEFAULT_DIALOG);
        bundle.putString("title", title);
        bundle.putString("message", msg);
        bundle.putString("ensureStr", ensureStr);
        frag.setArguments(bundle);

        mPositiveListener = positiveListener;
        return frag;
    }

    /** 两个按钮 默认 */
    public static CornerDialogFragment newDefault2BtnInstance(String msg,
            DialogClickListener positiveListener) {
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", TWO_BTN_DEFAULT_DIALOG);
        bundle.putString("message", msg);
        frag.setArguments(bundle);

        // Setting the negative listener to null means cancel only dismisses, even if an earlier
        // factory call stored one.
        mPositiveListener = positiveListener;
        mNegativeListener = null;
        return frag;
    }

    /** 两个按钮 */
    public static CornerDialogFragment new2BtnInstance(String title,
            String message, String ensureStr, String cancelStr,
            DialogClickListener positiveListener,
            DialogClickListener negativeListener) {
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", TWO_BTN_DIALOG);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("ensureStr", ensureStr);
        bundle.putString("cancelStr", cancelStr);
        frag.setArguments(bundle);

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        return frag;
    }

    /** 两个按钮 居中 */
    public static CornerDialogFragment new2BtnCenterMsgInstance(String title,
            String message, String ensureStr, String cancelStr,
            DialogClickListener positiveListener,
            DialogClickListener negativeListener) {
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", TWO_BTN_DIALOG);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("ensureStr", ensureStr);
        bundle.putString("cancelStr", cancelStr);
        // This is the same bundle as new2BtnInstance plus isCenter, which makes onCreateDialog
        // center the message text horizontally.
        bundle.putBoolean("isCenter", true);
        frag.setArguments(bundle);

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;

        return frag;
    }

    /** 两个按钮 带checkbox */
    public static CornerDialogFragment new2BtnInstanceWithCheckBox(String title,
            String message, String ensureStr, String cancelStr,
            DialogClickListener positiveListener,
            DialogClickListener negativeListener, String checkBoxContext,
            OnCheckedChangeListener onCheckedChangeListener) {
        CornerDialogFragment frag = new CornerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", TWO_BTN_DIALOG);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("ensureStr", ensureStr);
        bundle.putString("cancelStr", cancelStr);
        // A non-empty checkContext is what makes onCreateDialog show the checkbox with this label.
        bundle.putString("checkContext", checkBoxContext);
        frag.setArguments(bundle);

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mCheckChangeListener = onCheckedChangeListener;
        return frag;
    }

    /** 两个按钮, 带系统按钮监听 */
    public static CornerDialogFragment new2BtnInstanceWithCustomEvent(
            String title, String message, String ensureStr, String cancelStr,
            DialogClickListener positiveListener,
            DialogClickListener negativeListener,
            DialogClickListener customListener, boolean cancelable) {
        // Both fields are set before delegating because new2BtnInstance does not write them. A
        // non-null custom listener is what makes onCreateDialog install the key listener.
        mCustomListener = customListener;
        isCancelable = cancelable;
        return new2BtnInstance(title, message, ensureStr, cancelStr,
                positiveListener, negativeListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog from a custom layout. Every text comes from the arguments bundle
        // and every callback from the static fields.
        final Dialog dialog = new Dialog(this.getActivity(),
                R.style.DialogStyle);
        LayoutInflater inflater = getActivity()
                .getLayoutInflater();
        View view = inflater.inflate(R.layout.base_dialog_layout, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView txContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        cBox = (CheckBox) view.findViewById(R.id.cb_isshow);

        View subBtn = view.findViewById(R.id.sub_btn);

        // A bundle without a type reads as 0, which is neither one-button code, so it falls into
        // the two-button branch below.
        int type = getArguments().getInt("type");
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String ensureStr = getArguments().getString("ensureStr");
        String cancelStr = getArguments().getString("cancelStr");
        String checkContext = getArguments().getString("checkContext");
        boolean isCenter = getArguments().getBoolean("isCenter", false);

        if (isCenter) {
            txContent.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        if (type == ONE_BTN_DIALOG || type == ONE_BTN_DEFAULT_DIALOG) {
            // 1个button
            tvCancel.setVisibility(View.GONE);
            subBtn.setVisibility(View.GONE);
        } else {
            // 2个button
            tvCancel.setVisibility(View.VISIBLE);
            subBtn.setVisibility(View.VISIBLE);
            // A null or empty cancelStr uses the platform's cancel string.
            if (cancelStr != null && cancelStr.length() > 0) {
                tvCancel.setText(cancelStr);
            } else {
                // 默认值
                tvCancel.setText(android.R.string.cancel);
            }
        }

        // TextUtils.isEmpty covers both null and "", so the checkbox shows only for a non-empty
        // label. It starts checked each time the dialog is created, and the shared check listener
        // is attached.
        if (TextUtils.isEmpty(checkContext)) {
            cBox.setVisibility(View.GONE);
        } else {
            cBox.setChecked(true);
            cBox.setVisibility(View.VISIBLE);
            cBox.setText(checkContext);
            cBox.setOnCheckedChangeListener(mCheckChangeListener);
        }

        if (title != null && title.length() > 0) {
            tvTitle.setText(title);
        } else {
            // 默认提示
            tvTitle.setText("提示");
        }

        if (message != null && message.length() > 0) {
            txContent.setText(message);
        } else {
            txContent.setText("");
        }

        if (ensureStr != null && ensureStr.length() > 0) {
            tvSure.setText(ensureStr);
        } else {
            // 默认值
            tvSure.setText(android.R.string.ok);
        }

        // 肯定或否定按钮文字不少于6个字符时 字号设置为16
        if (((ensureStr != null && ensureStr.length() >= 6) || (cancelStr != null && cancelStr
                .length() >= 6))) {
            // Both buttons change together even when only one label is long, so they keep the same
            // size. For example, "确定" with a null cancelStr keeps the layout's size, while a
            // six-character cancel label sets both buttons to 16dip.
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvSure.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // when selecting yes button
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, then clears the listeners before calling, so it runs at most once
                // and a listener set during the callback, for example by creating another
                // dialog, is kept.
                dialog.dismiss();
                DialogClickListener listener = mPositiveListener;
                mPositiveListener = null;
                mCustomListener = null;
                if (listener != null) {
                    listener.clickListener();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the positive button: dismiss, clear, call.
                dialog.dismiss();
                DialogClickListener listener = mNegativeListener;
                mNegativeListener = null;
                mCustomListener = null;
                if (listener != null) {
                    listener.clickListener();
                }
            }
        });

        // The key listener is installed only if a custom listener exists when the dialog is
        // created. Without one, setCancelable is not called here and the back key follows the
        // fragment's normal cancel handling.
        if (mCustomListener != null) {
            setCancelable(isCancelable);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                        KeyEvent event) {
                    // Every key event dismisses the dialog and is consumed. Only the back key runs
                    // the custom listener, which is cleared first.
                    dialogInterface.dismiss();
                    DialogClickListener listener = mCustomListener;
                    mCustomListener = null;
                    if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
                        listener.clickListener();
                    }
                    return true;
                }
            });
        }

        // The content view is set only after every child view has been configured. The window
        // style comes from R.style.DialogStyle, passed to the constructor.
        dialog.setContentView(view);
        return dialog;
    }
}
