/*
 * Lets the signed-in user top up their account. A grid of recharge options is fetched from the
 * server, tapping one asks the server to create a pending charge order, and a successful reply
 * opens a dialog to choose WeChat or Alipay. The order reply is kept in accountOrder, which
 * onEnter and pay() read, so payment can only start after an order response has arrived.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.adapter.AccountRechargeAdapter;
import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.bean.AccountOrderModel;
import com.lorranix.ejia.bean.AccountRechargeModel;
import com.lorranix.ejia.parser.AccountOrderParser;
import com.lorranix.ejia.parser.AccountRechargeParser;
import com.lorranix.ejia.pay.Alipay;
import com.lorranix.ejia.pay.WxPay;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.SelectPayDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人账户充值
 * 
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class AccountRechargeActivity extends BaseActivity implements SelectPayDialog.OnEnterListener {

    private GridView gridView;
    private List<AccountRechargeModel> list;
    private AccountRechargeAdapter adapter;
    private TextView userPhone;
    private AccountOrderModel accountOrder;
    private SelectPayDialog dialog;

    // 微信对象
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_recharge);
        initView();
        initData();
    }

    private void initView() {
        changeTitle(getResources().getString(R.string.user_recharge), true, null);
        userPhone = (TextView) findViewById(R.id.user_phone);
        // Labels which account will be credited, using the phone number from the current user
        // info.
        userPhone.setText("充值账户:" + appContext.userInfo().getPhone());

        gridView = (GridView) findViewById(R.id.gridView);
        // The activity itself is the click listener; taps are handled by onItemClick below.
        gridView.setOnItemClickListener(this);
        dialog = new SelectPayDialog();
        // The dialog reports the chosen payment method back through onEnter.
        dialog.setListener(this);
    }

    private void initData() {
        list = new ArrayList<AccountRechargeModel>();
        // The adapter shares this list, so later addAll calls followed by notifyDataSetChanged
        // update the grid in place.
        adapter = new AccountRechargeAdapter(this, list);
        gridView.setAdapter(adapter);

        HttpUtil.post(this, UrlString.DOMAIN + "chargeOrderForPhoneAction!showChargeOrderList.action",
                new AccountRechargeParser(), new AccountRecharge(), new MessageDialog(this));
    }

    // Records the order id, price and type in AppContext's static fields before either payment
    // starts, then dispatches on the method chosen in the dialog; any other payType value starts
    // nothing. WeChat gets the price argument, while Alipay gets the raw order price as a string.
    private void pay(String productName, String productDesc, String price, String orderType, int payType) {
        AppContext.pay = orderType;
        AppContext.payId = accountOrder.getCharge_order_id();
        AppContext.price = accountOrder.getCharge_order_price();
        AppContext.payType = "accout";
        switch (payType) {
        case SelectPayDialog.PAY_WEIXIN:
            new WxPay(this, msgApi, productDesc, price, orderType);
            break;
        case SelectPayDialog.PAY_ALIPAY:
            new Alipay(this, productName, productDesc, accountOrder.getCharge_order_price() + "", orderType).pay();
            break;
        }
    }

    // Builds the save-order URL from the user id and the tapped option's charge id; the reply goes
    // to AccountOrder, which stores the new order and opens the pay dialog.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 生成预订单
        String url = MessageFormat.format(UrlString.DOMAIN + "chargeOrderForPhoneAction!saveChargeOrderInfo.action?memberId={0}&chargeId={1}",
                appContext.userInfo().getId(), list.get(position).getCharge_id());

        HttpUtil.post(this, url, new AccountOrderParser(), new AccountOrder(), new MessageDialog(this));
    }

    //网络获取单号成功调用支付
    @Override
    public void onEnter(int pay) {
        // The price is passed in whole cents: for an order price of 12.5, Math.round(12.5 * 100)
        // gives 1250, sent as "1250". The order serial number is passed as the order type.
        pay(accountOrder.getCharge_name(), accountOrder.getCharge_introduce(),
                Math.round(accountOrder.getCharge_order_price() * 100) + "", accountOrder.getCharge_order_sn(), pay);
    }

    private class AccountRecharge extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            List<AccountRechargeModel> obj = (List<AccountRechargeModel>) msg.obj;
            // A null result leaves the grid unchanged.
            if (obj != null) {
                list.addAll(obj);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class AccountOrder extends Handler {
        @Override
        public void handleMessage(Message msg) {
            accountOrder = (AccountOrderModel) msg.obj;
            if (accountOrder != null) {
                if (accountOrder.isSuccess()) {
                	// Keeps the dialog fragment from being shown a second time if another order
                	// reply arrives while it is open.
                	if(!dialog.isVisible()){
                		dialog.show(getFragmentManager(), null);
                	}
                } else {
                    // The server refused the order, so its message is shown instead of the dialog.
                    Toast.makeText(AccountRechargeActivity.this, accountOrder.getMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(AccountRechargeActivity.this, "数据异常，请稍候在试！", Toast.LENGTH_LONG).show();
            }
        }
    }

}
