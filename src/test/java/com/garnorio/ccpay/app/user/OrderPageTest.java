/*
 * Drives the SDK order page under Robolectric against a local stub pay server. Each test builds
 * the page from the FULL order JSON and optionally a saved session, then clicks layouts, channel
 * rows, dialog buttons and coupon results. It checks amounts, toasts, dialogs and the finishing
 * status. Network answers arrive on the main looper, so helpers idle it and poll until a condition
 * holds.
 */
package com.garnorio.ccpay.app.user;

import static com.garnorio.pay.sdk.user.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stub.PayServer;

@RunWith(RobolectricTestRunner.class)
public class OrderPageTest {
    /**
     * FULL gives money 10.00 with discount 1.5, 5 welfare coins with 2 locked, coupons worth 3 and
     * 10, and five channels. Only wx is special, and only alipay accepts welfare coins.
     */
    static final String FULL = "{partnerTransactionNo:'P1',money:'10.00',discountAmount:1.5,welfareCoinBalance:5,welfareCoinLocked:2,"
            + "coupons:[{code:'C1',value:3},{code:'C9',value:10}],payChannels:[{payWay:'ccplaypay',name:'CC'},{payWay:'alipay',couponSupported:true,"
            + "welfareCoinSupported:true},{payWay:'rechargecard',couponSupported:true},{payWay:'gamecard',couponSupported:true},{payWay:'wx',special:true}]}";
    // 桩支付服务器：CC 币初始 15
    static PayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PayServer(18089, 15);
    }

    @AfterClass
    public static void stopServer() {
        server.server.stop(0);
    }

    static MyOrderCCSdkActivity open(String order, String originalTransactionNo) {
        // Idling first flushes callbacks still posted by an earlier page.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        if (originalTransactionNo != null) {
            // A saved uid makes the page signed in and triggers the transaction lookup; null skips
            // it.
            app.getSharedPreferences("session", 0).edit().putString("uid", "u1").putString("originalTransactionNo", originalTransactionNo).commit();
        }
        Intent intent = new Intent(app, MyOrderCCSdkActivity.class).putExtra("order_detail", order);
        MyOrderCCSdkActivity page = Robolectric.buildActivity(MyOrderCCSdkActivity.class, intent).setup().get();
        // When signed in, waits until the lookup has filled mTransactionNo.
        await(() -> originalTransactionNo == null || page.mTransactionNo != null);
        return page;
    }

    static void await(BooleanSupplier done) {
        boolean ok;
        // Up to 100 rounds of 50 ms, about five seconds, running posted main-thread work each
        // round.
        for (int i = 0; !(ok = done.getAsBoolean()) && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000);
        }
        assertTrue(ok);
    }

    static String amount(MyOrderCCSdkActivity page) {
        return page.payAmountView.getText().toString();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void click(MyOrderCCSdkActivity page, Object payWayOrId) {
        (payWayOrId instanceof String ? page.channelLayout.findViewWithTag(payWayOrId) : page.findViewById((int) payWayOrId)).performClick();
    }

    static void pick(MyOrderCCSdkActivity page, String code, double value) {
        // Mimics the picker result: request 1 with RESULT_OK (-1).
        page.onActivityResult(1, -1, new Intent().putExtra("coupon_code", code).putExtra("order_price", value));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static int finished(MyOrderCCSdkActivity page) {
        // Finishing is awaited because it can follow a network answer.
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getIntExtra("status", 0);
    }

    @Test
    public void opensWithWhatTheOrderHolds() {
        MyOrderCCSdkActivity page = open(FULL, null);
        assertEquals("优惠方式（优惠券、折扣、福利币三选一）", text(page, lion_activity_order_info_header_title));
        assertNotNull(page.couponSelector.getCompoundDrawables()[0]);
        assertTrue(page.discountSelector.isSelected());
        // The discount is selected by default, so 10.00 minus 1.5 shows 8.50.
        assertEquals("8.50元", amount(page));
        assertEquals("福利币余额 5 个", text(page, lion_activity_order_info_header_coupon_type_2__welfare_coin_balance));
        assertEquals("锁定中 2 个", text(page, lion_activity_order_info_header_coupon_type_2__welfare_coin_lock));
        // wx is special and is left out, so 4 of 5 rows are shown.
        assertEquals(4, page.channelLayout.getChildCount());
        page = open("{money:'6.00',payChannels:[]}", null);
        // An order with no coupons, discount or coins hides the offer header.
        assertFalse(page.findViewById(lion_activity_order_info_header_title).isShown());
    }

    @Test
    public void backAnswersStatus203() {
        MyOrderCCSdkActivity page = open(FULL, null);
        page.onBackPressed();
        assertEquals(203, finished(page));
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("P1", result.getStringExtra("partnerTransactionNo"));
        assertEquals("10.00", result.getStringExtra("money"));
    }

    @Test
    public void discountToggles() {
        MyOrderCCSdkActivity page = open(FULL, null);
        // While the discount is on, the CC row is marked as unavailable.
        assertEquals("CC（折扣下不可用）", text(page, lion_activity_user_order_info_channel_item_name));
        click(page, lion_activity_order_info_header_coupon_type_2_discount_layout);
        assertEquals("10.00元", amount(page));
        assertEquals("CC", text(page, lion_activity_user_order_info_channel_item_name));
        click(page, lion_activity_order_info_header_coupon_type_2_discount_layout);
        assertEquals("8.50元", amount(page));
    }

    @Test
    public void couponPickedFromPicker() {
        MyOrderCCSdkActivity page = open(FULL, null);
        click(page, lion_activity_order_info_header_coupon_type_2_coupon_layout);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        CouponPickerActivity picker = Robolectric.buildActivity(CouponPickerActivity.class, started.intent).setup().get();
        // Row 1 is the first coupon, C1 worth 3, because row 0 is "none". 10.00 minus 3 shows
        // 7.00.
        shadowOf(picker.getListView()).performItemClick(1);
        page.onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("-3.00元", text(page, lion_activity_order_info_header_coupon_type_2_coupon_num));
        assertEquals("7.00元", amount(page));
        click(page, lion_activity_order_info_header_coupon_type_2_discount_layout);
        pick(page, "C1", 3);
        // Picking a coupon while the discount is selected keeps pay type 2.
        assertEquals(2, page.payType);
        pick(page, "C9", 10);
        // Coupon C9 is worth 10, the whole order.
        assertEquals("优惠券已抵扣全部金额", text(page, lion_activity_user_order_info_channel_title));
        pick(page, "", 0);
        // An empty code clears the coupon and falls back to type 1.
        assertEquals(1, page.payType);
        assertEquals("选择优惠券", text(page, lion_activity_order_info_header_coupon_type_2_coupon_num));
    }

    @Test
    public void welfareCoinInput() {
        MyOrderCCSdkActivity page = open(FULL, null);
        page.welfareCoinInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        assertEquals(8, page.payType);
        page.welfareCoinInput.setText("3a");
        // The filter drops "a", leaving 3 coins: 10.00 minus 3 shows 7.00.
        assertEquals("7.00元", amount(page));
        page.welfareCoinInput.setText("9");
        // 9 exceeds the cap of min(5, 10) = 5, so the input is cleared with a toast.
        assertEquals("", page.welfareCoinInput.getText().toString());
        assertEquals("本单最多可用5个福利币", toast());
    }

    @Test
    public void channelChecks() throws Exception {
        MyOrderCCSdkActivity page = open(FULL, null);
        click(page, "ccplaypay");
        // CC coins are refused while the discount is on.
        assertEquals("折扣方式下不能使用CC币支付", toast());
        pick(page, "C1", 3);
        for (String payWay : new String[]{"rechargecard", "gamecard", "ccplaypay"}) {
            ShadowToast.reset();
            click(page, payWay);
            // None of these channels accept a coupon; ccplaypay has no couponSupported flag.
            assertEquals("该支付方式不支持优惠券", toast());
        }
        page.welfareCoinInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        click(page, "ccplaypay");
        // Type 8 is now active, and CC has no welfare coin support.
        assertEquals("CC不支持福利币", toast());
        click(page, "alipay");
        // alipay supports coins, but the input is still empty.
        assertEquals("请输入福利币数量", toast());
        page.welfareCoinInput.setText("2");
        click(page, "alipay");
        assertTrue(dialog() instanceof ProgressDialog);
        await(() -> !dialog().isShowing());
        // No session was saved, so the server reports a missing transaction number.
        assertEquals("缺少交易号", toast());
        stopServer();
        click(page, "alipay");
        await(() -> !dialog().isShowing());
        // With the server stopped, the request fails and the local network error text is shown.
        assertEquals("网络连接失败", toast());
        // Restarted for the remaining tests, since the server is shared.
        startServer();
    }

    @Test
    public void loadAsksForTransactionOnlyWhenSignedIn() {
        MyOrderCCSdkActivity page = open(FULL, null);
        // Gives any stray lookup time to arrive before checking that none happened.
        LockSupport.parkNanos(300_000_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.mTransactionNo);
        assertEquals("T77", open(FULL, "T77").mTransactionNo);
    }

    @Test
    public void webChannelOpensCashierOrFinishesWhenCovered() {
        // An empty transaction number still saves uid u1, so the page is signed in.
        MyOrderCCSdkActivity page = open(FULL, "");
        click(page, "alipay");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The default discount sends amount 8.5.
        assertTrue(started[0].getDataString().endsWith("amount=8.5"));
        assertFalse(dialog().isShowing());
        // A coupon covering all 10.00 makes the pay answer paid, which finishes with 200.
        pick(page, "C9", 10);
        click(page, "alipay");
        assertEquals(200, finished(page));
    }

    @Test
    public void ccCoinsPayThenRunShort() {
        // 0 付款成功；余额不足时 -2 其他方式支付，-1 去充值
        for (int button : new int[]{0, -2, -1}) {
            MyOrderCCSdkActivity page = open(FULL, "");
            // Turning the discount off makes CC pay allowed and the amount 10.00.
            click(page, lion_activity_order_info_header_coupon_type_2_discount_layout);
            click(page, "ccplaypay");
            await(() -> !(dialog() instanceof ProgressDialog) && dialog().isShowing());
            // The first run pays 10 of 15 coins; later runs see the 5 that remain.
            assertEquals("支付金额：10.00\nCC币余额：" + (0 == button ? "15.00" : "5.00"), shadowOf(dialog()).getMessage().toString());
            // -1 is the OK button. With 5 against 10 it leads to the not-enough dialog.
            dialog().getButton(-1).performClick();
            if (0 == button) {
                assertEquals(200, finished(page));
                continue;
            }
            await(() -> "余额不足".equals(shadowOf(dialog()).getTitle().toString()));
            dialog().getButton(button).performClick();
            await(() -> !dialog().isShowing());
            Intent recharge = shadowOf(page).getNextStartedActivity();
            // Only the positive button opens the recharge page; the negative one starts nothing.
            assertEquals(-1 == button ? "http://localhost:18089/recharge" : null, recharge == null ? null : recharge.getDataString());
        }
    }
}
