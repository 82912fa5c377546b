/*
 * Shows an SDK recharge order with an optional privilege section where the user applies at most
 * one of a coupon, a discount or welfare coins on top of the inherited order screen. The int
 * payType holds the active privilege (1 none, 2 discount, 4 coupon, 8 welfare coin), and
 * selectPayType is the single place that changes it, updating the radio selectors, the channel
 * labels and the amount due together. Coupon codes come back through onActivityResult, and the
 * payment checks, getters and submitOrder read payType, so only the selected privilege affects
 * which channels are allowed and what is sent. The result is returned to the caller with a status
 * code, the partner transaction number and the order money.
 */
package com.garnorio.ccpay.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CcPlayPayInfo;
import com.garnorio.ccpay.bean.PayChannel;
import com.garnorio.ccpay.dialog.CcPlayPayDialog;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.network.request.OriginalTransactionRequest;
import com.garnorio.ccpay.network.request.SdkOrderRequest;
import com.garnorio.ccpay.utils.DensityUtils;
import com.garnorio.ccpay.utils.LayoutUtils;
import com.garnorio.ccpay.utils.LogUtils;
import com.garnorio.ccpay.utils.ToastUtils;
import com.garnorio.ccpay.utils.manager.AccountManager;
import com.garnorio.ccpay.utils.manager.SessionManager;
import com.garnorio.ccpay.utils.span.ColorSizeSpan;
import com.garnorio.ccsdk.SdkOrderInfo;
import com.garnorio.pay.sdk.user.R;

import org.json.JSONObject;

public class MyOrderCCSdkActivity extends MyOrderForRechargeCCActivity {

    // 优惠方式总布局
    private ViewGroup privilegeLayout;
    // 折扣选择器
    TextView discountSelector;
    // 折扣信息
    private TextView discountNum;

    // 折扣布局
    private ViewGroup discountLayout;
    // 优惠券码总布局
    private ViewGroup couponHeaderLayout;
    // 优惠券布局
    private ViewGroup couponLayout;
    // 优惠券选择器
    TextView couponSelector;
    // 优惠券码数量
    private TextView couponNum;
    // 福利币布局
    ViewGroup welfareCoinLayout;

    // 福利币选择器
    private TextView welfareCoinSelector;
    // 福利币数量
    private TextView welfareCoinBalance;

    /**
     * Shows the locked welfare coin count; initData shows it only when
     * orderDetail.welfareCoinLocked is above zero.
     */
    private TextView welfareCoinLock;

    // 福利币输入框
    EditText welfareCoinInput;
    // 余额不足对话框
    private ConfirmDialog notEnoughDialog;

    private CcPlayPayDialog ccPlayPayDialog;

    /**
     * Deduction of the coupon last chosen in the picker, applied to the amount due while payType
     * is 4.
     */
    private double couponAmount;

    /**
     * Coupon code held before the latest picker result, kept when a different code replaces
     * couponCode.
     */
    String previousCouponCode = "";
    String couponCode = "";

    /**
     * Active privilege: 1 none, 2 discount, 4 coupon, 8 welfare coin; previousPayType keeps the
     * value it replaced.
     */
    int payType = 1;
    int previousPayType = 1;

    @Override
    protected void initViews() {
        // super.initViews runs first because privilegeLayout and orderDetail are read right after
        // it.
        super.initViews();

        privilegeLayout = findViewById(R.id.lion_activity_user_order_info_privilege_layout);
        couponHeaderLayout = (ViewGroup) LayoutUtils.inflate(mContext, R.layout.lion_activity_order_info_header_coupon);
        // Index 0 puts the coupon header above any existing children of the privilege layout.
        privilegeLayout.addView(couponHeaderLayout, 0);
        couponLayout = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout);
        couponSelector = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_selector);
        couponNum = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_num);
        discountLayout = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_layout);
        discountSelector = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_selector);
        discountNum = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_num);
        welfareCoinLayout = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_welfare_coin_layout);
        welfareCoinSelector = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2__welfare_coin_selector);
        welfareCoinBalance = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2__welfare_coin_balance);
        // Looked up through privilegeLayout, which holds the header since the addView above, so
        // views inside the inflated header are found.
        welfareCoinLock = privilegeLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2__welfare_coin_lock);
        welfareCoinInput = privilegeLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_welfare_coin_num);
        // 这三种支付专属方式中有一种才让使用
        if (orderDetail.hasCoupon || orderDetail.hasDiscount || orderDetail.hasWelfareCoin()) {
            // With none of the three privileges the header stays in the layout but is hidden, and
            // no listeners are attached.
            setupPrivilegeViews();
        } else {
            couponHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the privilege section from a bit set of the available privileges: it picks the
     * combined title tip, decides whether the coupon row shows a radio icon, and shows and wires
     * the row of each available privilege.
     */
    private void setupPrivilegeViews() {
        TextView titleView = findViewById(R.id.lion_activity_order_info_header_title);

        View couponLineView = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout_line);
        View discountLineView = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_discount_layout_line);
        View welfareCoinLineView = couponHeaderLayout.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_welfare_coin_layout_line);

        // Only reached when a privilege exists, so the header gets the pressed-state background
        // only in that case.
        headerView.setBackgroundResource(R.drawable.lion_common_white_2_gray_selector);

        View dividers = LayoutUtils.inflate(mContext, R.layout.lion_activity_order_info_privilege_dividers);
        privilegeLayout.addView(dividers);
        couponHeaderLayout.setVisibility(View.VISIBLE);

        // 基础值 1，优惠券 4，折扣 2，福利币 8
        int flags = orderDetail.hasCoupon ? 5 : 1;
        if (orderDetail.hasDiscount) flags |= 2;
        if (orderDetail.hasWelfareCoin()) flags |= 8;

        SpannableString privilegeTip;
        SpannableStringBuilder prefixPrivilegeTip = new SpannableStringBuilder();
        prefixPrivilegeTip.append(getString(R.string.lion_text_wallet_order_privilege_notice_2));

        // Flags of 1 means no privilege; flags of 3, 5 or 9 (a single privilege) match none of the
        // checks below and leave the title as the base notice only.
        if (1 != flags) {
            // Gray text at 12dp so the combination tip reads as a secondary line after the base
            // notice.
            ColorSizeSpan span = new ColorSizeSpan(getResources().getColor(R.color.lion_common_text_gray), DensityUtils.dip2px(mContext, 12f));
            privilegeTip = null;
            if (15 == flags) {
                privilegeTip = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_7));
            } else if (7 == flags) {
                privilegeTip = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_8));
            } else if (11 == flags) {
                privilegeTip = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_9));
            } else if (13 == flags) {
                privilegeTip = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_10));
            }

            if (privilegeTip != null) {
                privilegeTip.setSpan(span, 0, privilegeTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                prefixPrivilegeTip.append(privilegeTip);
            }
        }

        titleView.setText(prefixPrivilegeTip);

        // True when coupon and discount both exist (7 & 7 = 7) or welfare coins exist, e.g. flags
        // 9 gives 9 & 13 = 9 > 5; coupon alone gives 5 in both tests, so it gets no radio icon.
        boolean useSelector = (flags & 7) > 5 || (flags & 13) > 5;
        couponSelector.setCompoundDrawablesWithIntrinsicBounds(useSelector ? R.drawable.lion_icon_radio_selector : 0, 0, 0, 0);
        if (orderDetail.hasCoupon) {
            couponLayout.setVisibility(View.VISIBLE);
            couponLineView.setVisibility(View.VISIBLE);
            // The listener receives useSelector, so a tap on the coupon row behaves according to
            // whether other privileges compete with it.
            couponLayout.setOnClickListener(new CouponLayoutClickListener(this, useSelector));
            if (useSelector) {
                couponNum.setOnClickListener(new CouponNumClickListener(this));
            }
        }

        if (orderDetail.hasDiscount) {
            // discountRate is divided by 10 before formatting, so a rate of 85 is shown as 8.5.
            discountNum.setText(getString(R.string.lion_text_wallet_order_privilege_notice_4_discount, orderDetail.discountAmount, orderDetail.discountRate / 10f));
            discountLayout.setVisibility(View.VISIBLE);
            discountLineView.setVisibility(View.VISIBLE);
            discountLayout.setOnClickListener(new DiscountLayoutClickListener(this));
        }

        couponSelector.setCompoundDrawablesWithIntrinsicBounds(useSelector ? R.drawable.lion_icon_radio_selector : 0, 0, 0, 0);
        if (orderDetail.hasWelfareCoin()) {
            welfareCoinLayout.setVisibility(View.VISIBLE);
            welfareCoinLineView.setVisibility(View.VISIBLE);
            welfareCoinLayout.setOnClickListener(new WelfareCoinLayoutClickListener(this));
            // The input gets a touch listener, a text watcher and a single input filter, and all
            // three are attached only when welfare coins are available.
            welfareCoinInput.setOnTouchListener(new WelfareCoinInputTouchListener(this));
            welfareCoinInput.addTextChangedListener(new WelfareCoinInputWatcher(this));
            welfareCoinInput.setFilters(new InputFilter[]{new WelfareCoinInputFilter(this)});
        }
    }

    @Override
    protected void initData() {
        // The inherited data setup runs first; the lines below then replace its header, label and
        // amount texts.
        super.initData();

        headerView.setVisibility(View.VISIBLE);
        payLabelView.setText(R.string.lion_text_recharge_must_pay);
        payAmountView.setText(orderDetail.money);
        // When a discount exists it is selected by default, which applies discountAmount to the
        // amount due and relabels the channels before the user taps anything.
        if (orderDetail.hasDiscount) {
            selectPayType(2);
        }

        if (orderDetail.hasWelfareCoin()) {
            // The balance text is built with String.format and then parsed as HTML, so the format
            // string may carry markup.
            welfareCoinBalance.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.lion_text_wallet_order_privilege_notice_11), orderDetail.welfareCoinBalance)));
            if (orderDetail.welfareCoinLocked > 0) {
                welfareCoinLock.setText(String.format(mContext.getResources().getString(R.string.lion_text_welfare_coin_locking), orderDetail.welfareCoinLocked));
                welfareCoinLock.setVisibility(View.VISIBLE);
            } else {
                welfareCoinLock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadData(Context context) {
        // The original transaction request is only posted for a logged-in account; otherwise
        // nothing is loaded here.
        if (checkLoginState()) {
            String transactionNo = AccountManager.getInstance().getOriginalTransactionNo();
            LogUtils.log("MyOrderCCSdkActivity", "originalTransactionNo:" + transactionNo);
            // Pairs the partner transaction number of this order with the original transaction
            // number stored in AccountManager, and passes the result to
            // OriginalTransactionCallback.
            new OriginalTransactionRequest(mContext, orderDetail.partnerTransactionNo, transactionNo, new OriginalTransactionCallback(this)).postRequest();
        }
    }

    @Override
    protected boolean isChannelBlocked(PayChannel payChannel) {
        if ("rechargecard".equals(payChannel.payWay) && !TextUtils.isEmpty(couponCode) && couponSelector.isSelected()) {
            ToastUtils.showToast(mContext, getString(R.string.lion_toast_pay_and_coupon_not_support));
            return true;
        }
        if ("gamecard".equals(payChannel.payWay) && !TextUtils.isEmpty(couponCode) && couponSelector.isSelected()) {
            ToastUtils.showToast(mContext, getString(R.string.lion_toast_pay_and_coupon_not_support));
            return true;
        }
        if (!payChannel.couponSupported && payType == 4) {
            ToastUtils.showToast(mContext, getString(R.string.lion_toast_pay_and_coupon_not_support));
            return true;
        }
        return false;
    }

    @Override
    protected boolean checkWelfareCoinPayable(PayChannel payChannel) {
        if (!payChannel.welfareCoinSupported && payType == 8) {
            ToastUtils.showToast(mContext, String.format(getString(R.string.lion_toast_pay_and_welfare_coin_not_support), payChannel.name));
            return true;
        }

        return super.checkWelfareCoinPayable(payChannel);
    }

    @Override
    protected boolean isSpecialPayEnabled() {
        return false;
    }

    @Override
    protected void submitOrder(String payWay) {
        // 折扣方式下不能使用虫虫币支付
        if (isCcPlayPay(payWay)) {
            ToastUtils.showToast(mContext, getCcPlayPayTip());
            return;
        }
        showDlgLoading(getString(R.string.lion_dlg_get_order_info));
        requestSdkOrder(payWay);
    }

    @Override
    protected boolean handlePayCallback(JSONObject result, String message, String payWay) {
        if ("ccplaypay".equals(payWay)) {
            if (2 == payType) {
                ToastUtils.showToast(mContext, getString(R.string.lion_toast_user_pay_discount_and_cc));
            } else {
                showCcPlayPayDialog(new CcPlayPayInfo(result));
            }
            return true;
        }
        return super.handlePayCallback(result, message, payWay);
    }

    /**
     * 判断是否登录
     */
    private boolean checkLoginState() {
        // The session is refreshed before the login flag is read, so the check sees the refreshed
        // state.
        SessionManager.getInstance().refresh();
        if (!AccountManager.getInstance().isLogin()) {
            return false;
        }
        return true;
    }

    /**
     * Copies the product, amount, transaction number, title and ext fields into an SdkOrderInfo
     * and posts it; SdkOrderCallback receives the pay way chosen for this submission.
     */
    private void requestSdkOrder(final String payWay) {
        SdkOrderInfo orderInfo = new SdkOrderInfo();
        orderInfo.productId = mProductId;
        orderInfo.orderAmount = mOrderAmount;
        orderInfo.transactionNo = mTransactionNo;
        orderInfo.productTitle = mProductName;
        orderInfo.ext = mExt;
        new SdkOrderRequest(mContext, orderInfo, new SdkOrderCallback(this, payWay)).postRequest();
    }

    private void showCcPlayPayDialog(CcPlayPayInfo ccPlayPayInfo) {
        // Any open dialog is dismissed first so that only one ccplaypay dialog is held and shown
        // at a time.
        dismissCcPlayPayDialog();

        ccPlayPayDialog = new CcPlayPayDialog(mContext, ccPlayPayInfo, new CcPlayPayDialogCallback(this));
        ccPlayPayDialog.show();
    }

    /**
     * Dismisses and drops the not-enough-balance dialog; with no dialog open it does nothing.
     */
    final void dismissNotEnoughDialog() {
        if (notEnoughDialog != null) {
            notEnoughDialog.dismiss();
            notEnoughDialog = null;
        }
    }

    @Override
    protected void showNotEnoughDialog(String payWay) {
        // Replaces any open balance dialog, so repeated calls never stack dialogs.
        dismissNotEnoughDialog();

        // The payWay argument becomes the dialog message; the negative button offers another pay
        // way and the positive one offers a recharge, both reported to NotEnoughDialogCallback.
        notEnoughDialog = new ConfirmDialog(mContext).setTitleText(getString(R.string.lion_text_money_not_enough)).setMessageText(payWay).setNegativeText(getString(R.string.lion_text_pay_other_way)).setPositiveText(getString(R.string.lion_text_recharge)).setListener(new NotEnoughDialogCallback(this));
        notEnoughDialog.show();
    }

    private void dismissCcPlayPayDialog() {
        if (ccPlayPayDialog != null) {
            ccPlayPayDialog.dismiss();
            ccPlayPayDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 is the coupon picker result; other request codes go to the inherited
            // handler.
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    String newCouponCode = data.getStringExtra("coupon_code");
                    // Picking the code already in use returns early, so the amount and pay type
                    // are not recomputed.
                    if (newCouponCode.equals(couponCode)) {
                        return;
                    }
                    previousCouponCode = couponCode;
                    couponCode = newCouponCode;
                    // A missing order_price extra counts as a deduction of 0.
                    updateCouponAmount(data.getDoubleExtra("order_price", 0));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads the welfare coin input as a number; text that does not parse, such as an empty field,
     * yields 0, and a value above getMaxWelfareCoin clears the field, shows the limit and yields
     * 0. For a maximum of 50 and input "60", it returns 0 with an empty field.
     */
    private double getWelfareCoinAmount() {
        double amount = 0;
        try {
            amount = Double.parseDouble(welfareCoinInput.getText().toString().trim());
            if (amount > orderDetail.getMaxWelfareCoin()) {
                welfareCoinInput.setText("");
                ToastUtils.showToast(
                        mContext,
                        String.format(
                                mContext.getResources()
                                        .getString(R.string.lion_toast_welfare_balance),
                                orderDetail.getMaxWelfareCoin()));
                return 0;
            }
        } catch (Exception ignored) {
        }
        return amount;
    }

    /**
     * type is the pay type. The deduction is subtracted from
     * orderDetail.money. For example, money "10.00" with a coupon of 3 shows "7.00元" and sets
     * payAmount to 7.
     */
    private void updatePayAmount(double amount, int type) {
        try {
            // The parameter is overwritten with the remainder; if orderDetail.money does not
            // parse, payAmount and the shown amount stay unchanged and the checks below see the
            // raw deduction.
            amount = Double.parseDouble(orderDetail.money) - amount;
            this.payAmount = amount;
            payAmountView.setText(String.format("%.2f元", amount));
        } catch (Exception ignored) {
        }

        // A zero or negative remainder switches the channel title to a fully covered text for
        // coupon or welfare coins; in discount mode the title is left as it was.
        if (amount > 0) {
            channelTitleView.setText(R.string.lion_text_wallet_order_channel_list);
        } else {
            if (4 == type) {
                channelTitleView.setText(R.string.lion_text_recharge_coupon_pay_full);
            } else if (8 == type) {
                channelTitleView.setText(R.string.lion_text_recharge_coupon_pay_full_welfare_coin);
            }
        }
    }

    /**
     * The one place that changes payType: it makes the three selectors mutually exclusive,
     * relabels the channels, then applies the deduction of the new type. Type 1 deducts 0, so the
     * full price is shown again as "%.2f元".
     */
    final void selectPayType(int type) {
        previousPayType = payType;
        payType = type;
        couponSelector.setSelected(4 == payType);
        discountSelector.setSelected(2 == payType);
        welfareCoinSelector.setSelected(8 == payType);
        updateChannelItemLabels(type);
        double amount = 0.0d;
        if (4 == type) {
            amount = couponAmount;
        } else if (2 == type) {
            amount = orderDetail.discountAmount;
        } else if (8 == type) {
            // Welfare coins are read from the input at selection time, so an over-limit entry is
            // cleared here and counts as 0.
            amount = getWelfareCoinAmount();
        }
        updatePayAmount(amount, type);
    }

    /**
     * Rewrites the name of each tagged channel row for the given pay type, appending a gray note
     * where the channel conflicts with the active privilege; rows without a tag or name view are
     * skipped.
     */
    private void updateChannelItemLabels(int type) {
        if (orderDetail == null) return;

        if (orderDetail.payChannels == null) return;

        if (channelLayout == null) return;

        ColorSizeSpan span = new ColorSizeSpan(getResources().getColor(R.color.lion_common_text_gray), DensityUtils.dip2px(mContext, 12f));

        for (int i = 0; i < channelLayout.getChildCount(); i++) {
            View child = channelLayout.getChildAt(i);
            // Each row tag holds its pay way string, matched against the available channels of the
            // order.
            Object object = child.getTag();
            if (object != null) {
                String payWay = object.toString();
                TextView channelNameTV = child.findViewById(R.id.lion_activity_user_order_info_channel_item_name);
                if (channelNameTV != null) {
                    SpannableString labelLine;
                    // Rebuilt from the plain channel name on every call, so a note added for one
                    // privilege is removed after switching to another.
                    SpannableStringBuilder channelName = new SpannableStringBuilder();
                    for (PayChannel payChannel : orderDetail.payChannels) {
                        if (isChannelAvailable(payChannel) && payWay.contentEquals(payChannel.payWay)) {
                            channelName.append(payChannel.name);
                            if (type == 2) {
                                // In discount mode only the ccplaypay row gets a note, matching
                                // the refusal in submitOrder and handlePayCallback.
                                if ("ccplaypay".contentEquals(payWay)) {
                                    labelLine = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_6));
                                    labelLine.setSpan(span, 0, labelLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    channelName.append(labelLine);
                                    channelNameTV.setText(channelName);
                                } else {
                                    channelNameTV.setText(channelName);
                                }
                            } else if (type == 4) {
                                if ("ccplaypay".contentEquals(payWay)) {
                                    // In coupon mode the note is added only to ccplaypay and only
                                    // when it lacks coupon support.
                                    if (!payChannel.couponSupported) {
                                        labelLine = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_12));
                                        labelLine.setSpan(span, 0, labelLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        channelName.append(labelLine);
                                        channelNameTV.setText(channelName);
                                    } else {
                                        channelNameTV.setText(channelName);
                                    }
                                } else {
                                    channelNameTV.setText(channelName);
                                }
                            } else if (type == 8) {
                                // In welfare coin mode any channel without welfare coin support
                                // gets the note.
                                if (!payChannel.welfareCoinSupported) {
                                    if (payChannel.payWay.contentEquals(payWay)) {
                                        labelLine = new SpannableString(getString(R.string.lion_text_wallet_order_privilege_notice_13));
                                        labelLine.setSpan(span, 0, labelLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        channelName.append(labelLine);
                                        channelNameTV.setText(channelName);
                                    } else {
                                        channelNameTV.setText(channelName);
                                    }
                                } else {
                                    channelNameTV.setText(channelName);
                                }
                            } else {
                                channelNameTV.setText(channelName);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Stores the picked coupon deduction and picks the pay type from the code: an empty code falls
     * back to no privilege with the placeholder text, and a code selects coupon mode and shows its
     * amount.
     */
    private void updateCouponAmount(double amount) {
        try {
            couponAmount = amount;
            if (TextUtils.isEmpty(couponCode)) {
                selectPayType(1);
                couponNum.setText(R.string.lion_text_wallet_order_privilege_notice_5_coupon);
            } else {
                selectPayType(4);
                couponNum.setText(getString(R.string.lion_text_recharge_coupon_pay, amount));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected boolean isWelfareCoinPayType() {
        return 8 == payType;
    }

    @Override
    protected String getWelfareCoinNum() {
        // Both getters return an empty string outside their own mode, so an entered welfare amount
        // or a chosen coupon code is reported only while that privilege is active.
        return isWelfareCoinPayType() ? welfareCoinInput.getText().toString().trim() : "";
    }

    @Override
    protected String getCouponCode() {
        return 4 == payType ? couponCode : "";
    }

    @Override
    protected boolean isDiscountPayType() {
        return 2 == payType;
    }

    @Override
    protected boolean isCcPlayPay(String payWay) {
        return isDiscountPayType() && "ccplaypay".equals(payWay);
    }

    @Override
    protected String getCcPlayPayTip() {
        return getString(R.string.lion_toast_user_pay_discount_and_cc);
    }

    @Override
    protected void onBackAction() {
        // Back navigation finishes with status 203.
        finishWithStatus(203);
    }

    @Override
    public void finishWithStatus(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("status", resultCode);
        intent.putExtra("partnerTransactionNo", orderDetail.partnerTransactionNo);
        intent.putExtra("money", orderDetail.money);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void release() {
        // Inherited cleanup runs first, then both dialogs are dismissed and the listeners of the
        // privilege rows are cleared before their references are dropped.
        super.release();
        dismissNotEnoughDialog();
        dismissCcPlayPayDialog();
        if (couponHeaderLayout != null) {
            couponHeaderLayout.setOnClickListener(null);
            couponHeaderLayout = null;
        }

        privilegeLayout = null;
        couponHeaderLayout = null;
        if (couponLayout != null) {
            couponLayout.setOnClickListener(null);
            couponLayout = null;
        }
        couponSelector = null;
        couponNum = null;

        if (discountLayout != null) {
            discountLayout.setOnClickListener(null);
            discountLayout = null;
        }

        discountSelector = null;
        discountNum = null;
    }

}
