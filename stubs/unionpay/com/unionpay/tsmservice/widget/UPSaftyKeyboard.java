/*
 * show sets showing at once, and show, hide and changeEditor queue messages 0, 1 and 2 on the main
 * looper for UPSaftyKeyboard$1.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for UnionPay's safety keyboard: what UPSaftyKeyboard$1 reads, and the calls that send
 * it messages. No anonymous class here: javac would name it UPSaftyKeyboard$1.
 */
public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangedListener {
        void onEditorChanged(int editor);
    }

    public OnShowListener showListener;
    public OnHideListener hideListener;
    public OnEditorChangedListener editorChangedListener;
    public int currentEditor;
    private boolean showing;
    private final Handler handler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboard$1(this));

    public void show() {
        showing = true;
        handler.sendEmptyMessage(0);
    }

    public void hide() {
        handler.sendEmptyMessage(1);
    }

    public void changeEditor(int editor) {
        handler.obtainMessage(2, editor, 0).sendToTarget();
    }

    public boolean isShowing() {
        return showing;
    }

    // 收起完成
    static void access$14400(UPSaftyKeyboard keyboard) {
        keyboard.showing = false;
    }
}
