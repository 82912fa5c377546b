/*
 * Routes the keyboard's handler messages to its show, hide and editor-changed listeners, touching
 * the keyboard's listener fields and current editor.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  // what: 0 = keyboard shown, 1 = keyboard hidden, 2 = editor changed (arg1 holds the new editor)
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      // Returning false lets the Handler's own handleMessage deal with unknown codes.
      return false;
    case 0:
      if (this.keyboard.showListener != null)
        this.keyboard.showListener.onShow();
      return true;
    case 1:
      if (this.keyboard.hideListener != null)
        this.keyboard.hideListener.onHide();
      // Runs even when no hide listener is set.
      UPSaftyKeyboard.access$14400(this.keyboard);
      return true;
    case 2:
    }
    // Code 2 falls through to here. The current editor changes only when a listener is set.
    if (this.keyboard.editorChangedListener != null)
    {
      this.keyboard.currentEditor = message.arg1;
      this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.currentEditor);
    }
    return true;
  }
}
