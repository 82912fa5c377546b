/*
 * AlertDialog builder with chainable text setters that routes both buttons to one Listener. It
 * keeps the dialog returned by show, so dismiss can close it later.
 */
package com.garnorio.ccpay.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    public interface Listener {
        void onNegative();

        void onPositive();
    }

    private AlertDialog dialog;
    private Listener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public ConfirmDialog setMessageText(String text) {
        setMessage(text);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        setNegativeButton(text, this);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        setPositiveButton(text, this);
        return this;
    }

    public ConfirmDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public AlertDialog show() {
        // Keeping the shown dialog is what lets dismiss work.
        return dialog = super.show();
    }

    public void dismiss() {
        // Before show there is nothing to dismiss, so the call does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any button other than positive, the neutral one included, counts as negative.
        // setListener must be called before a click, because listener is called unchecked.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            listener.onPositive();
        } else {
            listener.onNegative();
        }
    }
}
