/*
 * Base order page. It parses the order detail from the launch intent, builds one clickable row per
 * available pay channel, and leaves loading, validation and order submission to subclass hooks. A
 * channel tap passes the blocked check and the welfare coin check before submitOrder runs.
 * Subclasses then call payOrder, whose PayCallback hands the server result back to
 * handlePayCallback. payAmount and the coupon, welfare coin and discount getters together decide
 * what the pay request sends.
 */
package com.garnorio.ccpay.app.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.bean.OrderDetail;
import com.garnorio.ccpay.bean.PayChannel;
import com.garnorio.ccpay.network.request.PayRequest;
import com.garnorio.ccpay.utils.LayoutUtils;
import com.garnorio.ccpay.utils.ToastUtils;
import com.garnorio.ccpay.utils.manager.SessionManager;
import com.garnorio.pay.sdk.user.R;

import org.json.JSONException;
import org.json.JSONObject;

// 订单页基类。启动参数：order_detail（订单 JSON）、productId、orderAmount、transactionNo、productName、ext
public abstract class MyOrderForRechargeCCActivity extends Activity implements View.OnClickListener {

    /**
     * The activity itself, set first in onCreate so later steps can use it as a Context.
     */
    protected Context mContext;
    protected OrderDetail orderDetail;
    protected View headerView;
    protected TextView payLabelView;
    protected TextView payAmountView;
    protected TextView channelTitleView;
    protected ViewGroup channelLayout;
    /**
     * Starts as the parsed order money in initData. payOrder sends whatever value it holds at that
     * moment as the amount.
     */
    protected double payAmount;
    protected String mProductId;
    protected String mOrderAmount;
    protected String mTransactionNo;
    protected String mProductName;
    protected String mExt;
    /**
     * The progress dialog currently shown, or null when none is shown.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Stores the application context that SessionManager.refresh needs later to read the saved
        // session.
        SessionManager.getInstance().init(this);
        Intent intent = getIntent();
        try {
            orderDetail = new OrderDetail(new JSONObject(intent.getStringExtra("order_detail")));
        } catch (JSONException e) {
            // A bad order JSON is rethrown unchecked, so the page never runs without an
            // OrderDetail.
            throw new IllegalArgumentException(e);
        }
        mProductId = intent.getStringExtra("productId");
        mOrderAmount = intent.getStringExtra("orderAmount");
        mTransactionNo = intent.getStringExtra("transactionNo");
        mProductName = intent.getStringExtra("productName");
        mExt = intent.getStringExtra("ext");
        // The order matters: the layout must be set before initViews can find views, initData
        // needs both the views and orderDetail, and loadData runs last on a fully built page.
        setContentView(R.layout.lion_activity_user_order_info);
        initViews();
        initData();
        loadData(this);
    }

    @Override
    protected void onDestroy() {
        // Hides any loading dialog before the window goes away.
        release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called. The subclass hook alone decides how back ends the page; the tests
        // expect status 203.
        onBackAction();
    }

    protected void initViews() {
        headerView = findViewById(R.id.lion_activity_user_order_info_header);
        payLabelView = findViewById(R.id.lion_activity_user_order_info_pay_label);
        payAmountView = findViewById(R.id.lion_activity_user_order_info_pay_amount);
        channelTitleView = findViewById(R.id.lion_activity_user_order_info_channel_title);
        channelLayout = findViewById(R.id.lion_activity_user_order_info_channel_layout);
    }

    protected void initData() {
        // Throws NumberFormatException if money is not numeric. "10.00" becomes 10.0.
        payAmount = Double.parseDouble(orderDetail.money);
        channelTitleView.setText(R.string.lion_text_wallet_order_channel_list);
        for (PayChannel payChannel : orderDetail.payChannels) {
            if (isChannelAvailable(payChannel)) {
                TextView item = (TextView) LayoutUtils.inflate(mContext, R.layout.lion_activity_user_order_info_channel_item);
                // The plain tag lets a row be found by pay way with findViewWithTag. The keyed tag
                // holds the PayChannel that onClick reads back.
                item.setTag(payChannel.payWay);
                item.setTag(R.id.lion_activity_user_order_info_channel_item_name, payChannel);
                item.setText(payChannel.name);
                item.setOnClickListener(this);
                channelLayout.addView(item);
            }
        }
    }

    protected boolean isChannelAvailable(PayChannel payChannel) {
        // Non-special channels are always listed. Special ones are listed only when the subclass
        // enables them.
        return !payChannel.special || isSpecialPayEnabled();
    }

    @Override
    public void onClick(View v) {
        PayChannel payChannel = (PayChannel) v.getTag(R.id.lion_activity_user_order_info_channel_item_name);
        // Both checks return true when they have blocked the tap, so submitOrder runs only when
        // both return false.
        if (!isChannelBlocked(payChannel) && !checkWelfareCoinPayable(payChannel)) {
            submitOrder(payChannel.payWay);
        }
    }

    protected boolean checkWelfareCoinPayable(PayChannel payChannel) {
        if (isWelfareCoinPayType() && TextUtils.isEmpty(getWelfareCoinNum())) {
            ToastUtils.showToast(mContext, getString(R.string.lion_toast_welfare_coin_empty));
            // true means the tap stops here; the empty-input toast has already been shown.
            return true;
        }
        return false;
    }

    protected void showDlgLoading(String message) {
        loadingDialog = ProgressDialog.show(mContext, null, message);
    }

    protected void hideDlgLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second call a no-op.
            loadingDialog = null;
        }
    }

    final void payOrder(String payWay, String orderNo) {
        // The callback is bound to this pay way so the result handler knows which channel was
        // paid.
        new PayRequest(mContext, orderNo, payWay, payAmount, getCouponCode(), getWelfareCoinNum(), isDiscountPayType(), new PayCallback(this, payWay)).postRequest();
    }

    // 打开收银台 url，或优惠已抵扣全部金额（paid）时以 200 结束
    protected boolean handlePayCallback(JSONObject result, String message, String payWay) {
        // A non-empty url takes precedence over the paid flag.
        String url = result.optString("url");
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        if (result.optBoolean("paid")) {
            finishWithStatus(200);
            return true;
        }
        // false makes PayCallback toast the server message instead.
        return false;
    }

    protected void release() {
        hideDlgLoading();
    }

    protected abstract void loadData(Context context);

    protected abstract boolean isChannelBlocked(PayChannel payChannel);

    protected abstract boolean isSpecialPayEnabled();

    protected abstract void submitOrder(String payWay);

    /**
     * CcPlayPayDialogCallback passes the formatted amount/balance text here.
     */
    protected abstract void showNotEnoughDialog(String payWay);

    protected abstract boolean isWelfareCoinPayType();

    protected abstract String getWelfareCoinNum();

    protected abstract String getCouponCode();

    protected abstract boolean isDiscountPayType();

    protected abstract boolean isCcPlayPay(String payWay);

    protected abstract String getCcPlayPayTip();

    protected abstract void onBackAction();

    /**
     * Called with 200 when a payment completes.
     */
    public abstract void finishWithStatus(int resultCode);
}
