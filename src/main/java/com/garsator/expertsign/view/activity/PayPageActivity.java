/*
 * Runs a company payment screen. initData copies the PayData from the launching intent into
 * fields, initView asks SimplePayPresenter for pay modes by companyId, and the pay button creates
 * an order that is handed to Alipay (mode "01") or WeChat (any other mode). Presenter replies
 * arrive in onListLoaded and onDataLoaded, the Alipay thread reports through mHandler, and
 * outcomes are broadcast as PayResultEvent on EventBus, which this activity also receives. A
 * success sets paidSuccess, and onResume turns it into a single success dialog whose confirm
 * button posts a PAY BaseEvent and closes the screen.
 */
package com.garsator.expertsign.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SimplePayPresenter;
import app.util.JsonUtils;
import app.util.PrefsUtil;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.AlipayResult;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.PayModeBean;
import com.garsator.expertsign.app.bean.PayOrderBean;
import com.garsator.expertsign.app.bean.PayResultBean;
import com.garsator.expertsign.app.bean.WechatReqEntity;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.PayModelAdapter;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPageActivity extends BaseActivity<SimplePayPresenter> {

    /**
     * Filled by PayPageActivity_ViewBinding, which requires every id to exist in activity_pay with
     * the declared view type.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_service_duration)
    TextView tvServiceDuration;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;

    /**
     * Same list instance the adapter was built with; onListLoaded replaces its contents in place.
     */
    private List<PayModeBean> payModes = new ArrayList<>();
    private PayModelAdapter payModeAdapter;
    /**
     * Copied from PayData in initData; the price is shown in tvPrice and sent with the order.
     */
    private String price;
    private String userId;
    /**
     * Identifies the company both when loading pay modes and when creating the order.
     */
    private String companyId;
    /**
     * Captured from the adapter on each pay click; the availability check, the order request and
     * the launch all read this one value.
     */
    private PayModeBean selectedPayMode;
    private IWXAPI wxApi;
    /**
     * Stored from the created order and reused by queryPayResult for pending or unknown Alipay
     * statuses.
     */
    private String orderNo;
    /**
     * Set on success and cleared by onResume once the success dialog is shown.
     */
    private boolean paidSuccess;
    /**
     * Taken from the parsed WeChat payload just before the request is sent.
     */
    private String recordNo;
    private String caType;
    private OpenInvoiceListBean invoiceList;
    private String invoiceTitle;
    private String remark;
    /**
     *  handler 处理支付宝回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    String resultInfo = alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    String tips = "";
                    // "9000" alone is success; "8000" and "6004" trigger a server query whose
                    // answer returns as MODEL_ID_301. Every other status, unlisted ones included,
                    // posts failure with a toast.
                    switch (resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                        case "9000":
                            paidSuccess = true;
                            EventBus.getDefault().post(new PayResultEvent(true));
                            break;
                        case "8000":
                        case "6004":
                            queryPayResult();
                            break;
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “6001”为用户中途取消，“4000”为订单支付失败，“5000”为重复请求，
                        // “6002”为网络连接出错，“6004”为支付结果未知（有可能已经支付成功）
                        case "6001":
                            // 用户中途取消
                            EventBus.getDefault().post(new PayResultEvent(false));
                            tips = "已取消支付";
                            showToast(tips);
                            break;
                        case "4000":
                            // 订单支付失败
                            EventBus.getDefault().post(new PayResultEvent(false));
                            tips = "订单支付失败";
                            showToast(tips);
                            break;
                        case "5000":
                            // 请求过于频繁
                            EventBus.getDefault().post(new PayResultEvent(false));
                            tips = "重复请求";
                            showToast(tips);
                            break;
                        case "6002":
                            EventBus.getDefault().post(new PayResultEvent(false));
                            tips = "网络连接出错";
                            showToast(tips);
                            break;
                        default:
                            EventBus.getDefault().post(new PayResultEvent(false));
                            tips = "支付失败";
                            showToast(tips);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Dialog confirm handler: broadcasts a PAY BaseEvent, then dismisses the dialog and finishes
     * this activity.
     */
    private void onPayConfirmed(Dismissable dialog, View v) {
        EventBus.getDefault().post(new BaseEvent(true, BaseEvent.EventEnum.PAY));
        dialog.dismiss();
        finish();
    }

    /**
     * layoutRes is ignored, so this expects dialog_pay_success to contain ant_tv_msg and
     * ant_tv_confirm.
     */
    private void initDialogView(Dismissable dialog, View inflate, int layoutRes) {
        TextView antTvMsg = inflate.findViewById(R.id.ant_tv_msg);
        antTvMsg.setText(R.string.string_pay_success);
        antTvMsg.getPaint().setFakeBoldText(true);
        inflate.findViewById(R.id.ant_tv_confirm).setOnClickListener(v -> onPayConfirmed(dialog, v));
    }

    /**
     * Only non-"01" modes are checked, for an installed WeChat client; mode "01" goes straight to
     * requestPay.
     */
    private void checkPayAvailable() {
        if (!StringUtils.isEqual("01", selectedPayMode.payMode)) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            if (!iwxapi.isWXAppInstalled()) {
                showToast("您的设备未安装微信客户端");
                return;
            }
        }
        requestPay();
    }

    /**
     * Sends the selected mode with the company, price, caType, invoice and remark copied in
     * initData; the created order comes back in onDataLoaded as MODEL_ID_201.
     */
    private void requestPay() {
        showProgressDialogWithMessage("", false);
        presenter.createPayOrder(selectedPayMode.id, companyId, price, caType, invoiceList, remark);
    }


    /**
     * string_ratio must parse as a float or parseFloat throws. The dialog cannot be cancelled by
     * back or an outside touch, so its confirm button is the only exit.
     */
    private void showPaySuccessDialog() {
        new CommonDialog.Builder(context)
                .setAnimStyle(R.style.ant_bottomAnimStyle)
                .setLayoutId(R.layout.dialog_pay_success)
                .setChildViewListener((dialog, itemView, layoutRes) -> initDialogView(dialog, itemView, layoutRes))
                .setCancelable(false)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.string_ratio)))
                .show();
    }

    /**
     * Handles only the pay-mode list (MODEL_ID_101); other codes go no further than the base
     * class.
     */
    @Override
    public void onListLoaded(int requestCode, List list) {
        super.onListLoaded(requestCode, list);
        if (requestCode == presenter.MODEL_ID_101) {
            payModes.clear();
            payModes.addAll(list);
            payModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For MODEL_ID_301, isTrueString "01" posts success, while null, empty or any other value
     * posts failure; for MODEL_ID_201, the order is stored and launched.
     */
    @Override
    public void onDataLoaded(int requestCode, Object data) {
        super.onDataLoaded(requestCode, data);
        if (requestCode == presenter.MODEL_ID_201) {
            PayOrderBean orderPayBean = ((PayOrderBean) data);
            orderNo = orderPayBean.orderNo;
            startAliOrWxPay(orderPayBean);
        } else if (requestCode == presenter.MODEL_ID_301) {
            PayResultBean bean = (PayResultBean) data;

            if (!TextUtils.isEmpty(bean.isTrueString) && bean.isTrueString.equals("01")) {
                EventBus.getDefault().post(new PayResultEvent(true));
            } else {
                EventBus.getDefault().post(new PayResultEvent(false));
            }
        }
    }

    /**
     * orderNo is passed to both SDKs; the WeChat path needs it to be a JSON object string and
     * ignores it otherwise.
     */
    private void startAliOrWxPay(PayOrderBean orderPayBean) {
        if (StringUtils.isEqual("01", selectedPayMode.payMode)) {
            // 支付宝签名（需要后台拼接好，然后返回给我们，我们简单调用）
            String orderInfo = orderPayBean.orderNo;
            startAlipayPay(orderInfo);
        } else {
            startWechatPay(orderPayBean.orderNo);
        }
    }

    /**
     * Loads pay modes by companyId, which initData copies from the intent.
     */
    @Override
    public void initView() {
        super.initView();
        presenter.loadPayModeList(companyId, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * The intent must carry extras with a PayData under "bundle_object". Registration is guarded
     * because EventBus rejects registering the same subscriber twice.
     */
    @Override
    protected void initData() {
        super.initData();

        //注册event事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userId = PrefsUtil.getString(context, "sp_user_id");

        Bundle extras = getIntent().getExtras();
        // PayData is only a local; its values live on in the fields below, and later code reads
        // those.
        PayData payData = (PayData) extras.getSerializable("bundle_object");
        companyId = payData.companyId;
        price = payData.price;
        invoiceList = payData.invoiceList;
        caType = payData.caType;
        invoiceTitle = payData.invoiceTitle;
        remark = payData.remark;

        tvPrice.setText(Html.fromHtml(context.getString(R.string.string_pay_price, price)));
        payModeAdapter = new PayModelAdapter(payModes);
        payModeAdapter.setOnItemClickListener((adapter, view, position) -> onPayModeItemClick(adapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(payModeAdapter);
        // The platform line becomes visible only for a non-empty name.
        if (!TextUtils.isEmpty(payData.platformName)) {
            tvPlatform.setVisibility(View.VISIBLE);
            tvPlatform.setText(payData.platformName);
        }
    }


    @Override
    protected void initPresenter() {
        presenter = new SimplePayPresenter(this.activity, this);
    }

    /**
     * Wired to tv_pay by the view binding. An empty mode list only shows a toast; otherwise the
     * adapter's selection is captured and checked.
     */
    @OnClick
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_pay) {
            if (payModes.size() <= 0) {
                showToast("未选择支付方式");
                return;
            }

            selectedPayMode = payModeAdapter.getSelectedBean();
            checkPayAvailable();

        }
    }

    /**
     * Pairs with the register in initData so the bus stops delivering to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        //注销event事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every PayResultEvent on the default bus on the main thread, including those this
     * activity posts. Success sets the flag and calls onResume directly to show the dialog at
     * once. Failure picks its toast by comparing resultCode with RESULT_CANCELED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent data) {
        if (data.success) {
            paidSuccess = true;
            onResume();
        } else {
            if (data.resultCode != AppCompatActivity.RESULT_CANCELED) {
                showToast("已取消支付");
            } else {
                showToast("支付失败");
            }
        }
    }

    /**
     * Also runs on returning from the payment app; clearing the flag after showing the dialog
     * keeps it to one showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paidSuccess) {
            showPaySuccessDialog();
            paidSuccess = false;
        }
    }

    /**
     * Depends on orderNo from the last created order; the reply arrives as MODEL_ID_301.
     */
    private void queryPayResult() {
        presenter.checkPayOrder(orderNo);
    }

    /**
     * PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread and hands its
     * result to mHandler as what = 1.
     */
    private void startAlipayPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Null, empty or "{"-free input returns without action, and a null parse also skips the
     * request. packageValue is the fixed "Sign=WXPay", and the other PayReq fields come from the
     * parsed entity.
     */
    private void startWechatPay(String jsonInfo) {
        if (TextUtils.isEmpty(jsonInfo)) {
            return;
        }
        if (jsonInfo.contains("{")) {

            // 微信支付签名（需要后台拼接好，然后返回给我们，我们简单调用）
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            this.wxApi = msgApi;
            msgApi.registerApp("YOUR_WECHAT_APP_ID");

            WechatReqEntity jsonReqEntity = JsonUtils.fromJson(jsonInfo, WechatReqEntity.class);

            if (jsonReqEntity != null) {
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.nonceStr = jsonReqEntity.noncestr;// 随机串
                payReq.partnerId = jsonReqEntity.partnerid;// 商户号
                payReq.prepayId = jsonReqEntity.prepayid;// 预支付流水号
                payReq.timeStamp = jsonReqEntity.timestamp;// 时间戳
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = jsonReqEntity.sign;// 签名

                recordNo = jsonReqEntity.recordno;

                // 将该app注册到微信
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                // 拉起微信支付
                msgApi.sendReq(payReq);
            }
        }
    }


    /**
     * Moves only the adapter's selection; selectedPayMode is read from it on the next pay click.
     */
    private void onPayModeItemClick(BaseQuickAdapter adapter, View view, int position) {
        payModeAdapter.setSelectedPosition(position);
    }

    /**
     * Serializable so it can be passed in the intent extras under "bundle_object"; the
     * OpenInvoiceListBean field must be serializable too.
     */
    public static class PayData implements Serializable {
        public String companyId;
        public String price;
        public String caType;
        public String invoiceTitle;
        public OpenInvoiceListBean invoiceList;
        public String remark;
        public String platformName;

        public PayData(String companyId, String price, String caType, String invoiceTitle, OpenInvoiceListBean invoiceList, String remark, String platformName) {
            this.companyId = companyId;
            this.price = price;
            this.caType = caType;
            this.invoiceTitle = invoiceTitle;
            this.invoiceList = invoiceList;
            this.remark = remark;
            this.platformName = platformName;
        }
    }
}
