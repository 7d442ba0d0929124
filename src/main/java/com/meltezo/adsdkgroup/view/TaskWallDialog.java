/*
 * A dialog with no title, inflated from one layout, whose three clickable views are wired once in
 * the constructor. The listeners read the callback fields only when tapped, so callbacks can be
 * set in any order after construction, and a later setter replaces the earlier one. setStyle and
 * setTitleStr return the dialog for chaining; the text and callback setters return nothing.
 */
package com.meltezo.adsdkgroup.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meltezo.adsdkgroup.R;

import helper.ClickCallback;

/**
 * The ad SDK's question: a title with one button, or two in STYLE_TWO_BUTTON, and a close control.
 * Each control closes the dialog and then runs its callback, if one is set.
 */
public class TaskWallDialog extends Dialog {
    public static final int STYLE_TWO_BUTTON = 2;
    private ClickCallback leftClickCall;
    private ClickCallback rightClickCall;
    private ClickCallback closeCall;

    public TaskWallDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_dialog_task_wall);
        findViewById(R.id.tv_dialog_left).setOnClickListener(v -> click(leftClickCall));
        findViewById(R.id.tv_dialog_right).setOnClickListener(v -> click(rightClickCall));
        findViewById(R.id.tv_dialog_close).setOnClickListener(v -> click(closeCall));
    }

    private void click(ClickCallback callback) {
        // The dialog is dismissed before the callback runs, so it is already closed even if the
        // callback throws.
        dismiss();
        if (callback != null) {
            callback.onClick();
        }
    }

    public TaskWallDialog setStyle(int style) {
        // Any value other than 2 hides the left button with GONE, freeing its space; the right
        // button's visibility is not touched.
        findViewById(R.id.tv_dialog_left).setVisibility(style == STYLE_TWO_BUTTON ? View.VISIBLE : View.GONE);
        return this;
    }

    public TaskWallDialog setTitleStr(CharSequence title) {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        return this;
    }

    public void setLeftBtStr(String text) {
        ((TextView) findViewById(R.id.tv_dialog_left)).setText(text);
    }

    public void setRightBtStr(String text) {
        ((TextView) findViewById(R.id.tv_dialog_right)).setText(text);
    }

    public void setLeftClickCall(ClickCallback callback) {
        leftClickCall = callback;
    }

    public void setRightClickCall(ClickCallback callback) {
        rightClickCall = callback;
    }

    public void setCloseCall(ClickCallback callback) {
        closeCall = callback;
    }
}
