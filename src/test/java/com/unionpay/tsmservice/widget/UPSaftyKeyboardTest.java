/*
 * Checks that messages queued on the main looper reach listeners only when the looper runs them,
 * and that after a hide has run the keyboard no longer reports showing.
 */
package com.unionpay.tsmservice.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UPSaftyKeyboardTest {

    @Test
    public void eventsReachListeners() {
        StringBuilder events = new StringBuilder();
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
        for (int i = 0; i < 2; i++) {
            keyboard.show();
            keyboard.changeEditor(3 + i);
            keyboard.hide();
            // Runs the queued show, editor and hide messages; the test expects listeners to be
            // called only here.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(keyboard.isShowing());
            // The first pass has already run with no listeners, so only the second pass is
            // recorded, with editor 3 + 1 = 4.
            keyboard.showListener = () -> events.append("show ");
            keyboard.hideListener = () -> events.append("hide ");
            keyboard.editorChangedListener = editor -> events.append(editor).append(' ');
        }
        assertEquals("show 4 hide ", events.toString());
        assertEquals(4, keyboard.currentEditor);
    }
}
