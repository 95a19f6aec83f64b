/*
 * Collects a name, phone number and delivery address for a lottery prize and posts them to the
 * server as JSON through ApiSevice. The layout holds an input form container and a completion
 * container. An "exchanged" intent extra of 1 shows the completion view at launch. A confirmed
 * submission switches to that view and posts a "refresh_lotterypage" MessageEvent on the default
 * EventBus. Failed input checks and server errors are shown as toasts.
 */
package com.daltedex.module_pixelpaint.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.dialog.LoadingDialog;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.util.NotchUtils;
import com.daltedex.module_pixelpaint.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LotteryExchangeActivity extends BaseAppCompatActivity {
    private ImageView btnBack;
    private EditText mUserName;
    private EditText mUserPhone;
    private EditText mUserAddress;
    private TextView btnPost;

    private View viewInfoContainer;
    private View viewCompleteContainer;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchUtils.fitsNotchScreen(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_lottery_exchange);
        setupViews();

        // Any other value leaves the form as laid out, including a missing extra, which reads as
        // 0.
        int state = getIntent().getIntExtra("exchanged", 0);
        if (1 == state) {
            viewInfoContainer.setVisibility(View.GONE);
            viewCompleteContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews() {
        btnBack = findViewById(R.id.btn_back);
        mUserName = findViewById(R.id.username);
        mUserPhone = findViewById(R.id.userphone);
        mUserAddress = findViewById(R.id.useraddress);
        btnPost = findViewById(R.id.btnpost);

        viewInfoContainer = findViewById(R.id.infocontainer);
        viewCompleteContainer = findViewById(R.id.completecontainer);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPrizeInfo();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: empty name, empty
     * phone, phone not exactly 11 characters, then empty address. For example, a 10-character
     * phone such as "1234567890" is rejected before the address is looked at.
     */
    final void postPrizeInfo() {
        String userName = mUserName.getText().toString();
        String userPhone = mUserPhone.getText().toString();
        String userAddress = mUserAddress.getText().toString();
        if (userName == null || "".equals(userName)) {
            ToastUtil.showToast(this, "请输入用户名");
            return;
        }

        if (userPhone == null || "".equals(userPhone)) {
            ToastUtil.showToast(this, "请输入用户手机号");
            return;
        }

        // Only the length is checked here, not which characters were typed.
        if (userPhone.length() != 11) {
            ToastUtil.showToast(this, "手机号有误，请重新输入");
            return;
        }

        if (userAddress == null || "".equals(userAddress)) {
            ToastUtil.showToast(this, "请输入收货地址");
            return;
        }
        // The keys name, phone and addr make up the request body, which is sent as the object's
        // string form.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", userName);
            jsonObject.put("phone", userPhone);
            jsonObject.put("addr", userAddress);
        } catch (Exception e) {
        }

        // Declared final so both network callbacks can reach it, and each callback dismisses it
        // before doing anything else.
        final LoadingDialog loadingDialog = new LoadingDialog(this, -1);
        loadingDialog.show();
        ApiSevice.getInstance().postPrizeInfo(jsonObject.toString(), new SimpleCallBack<JSONObject>() {
            @Override
            public void onError(CooHttpException e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(LotteryExchangeActivity.this, "网络异常，请重试!");
            }

            @Override
            public void onSuccess(JSONObject response) {
                loadingDialog.dismiss();
                // optInt gives 0 when result_code is absent, so a missing code falls through to
                // the err_msg toast.
                int result_code = response.optInt("result_code");
                if (result_code == 2000) {
                    // Under code 2000 the nested result object decides the outcome: is_ok true
                    // switches to the completion view and posts the refresh event, false toasts
                    // its msg.
                    boolean is_ok = response.optJSONObject("result").optBoolean("is_ok");
                    String msg = response.optJSONObject("result").optString("msg");
                    if (is_ok) {
                        viewInfoContainer.setVisibility(View.GONE);
                        viewCompleteContainer.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent("refresh_lotterypage", ""));
                    } else {
                        ToastUtil.showToast(LotteryExchangeActivity.this, msg);
                    }
                } else {
                    // optString gives an empty string when err_msg is absent.
                    String errmsg = response.optString("err_msg");
                    ToastUtil.showToast(LotteryExchangeActivity.this, errmsg);
                }
            }
        });
    }
}
