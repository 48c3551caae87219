/*
 * Lets the signed-in user reset their password with an SMS code, in two server round trips. The
 * request-code button posts the phone number as request 2. A successful reply stores smsId,
 * disables the button and starts a 120-second countdown, driven by timer_handler posting itself a
 * message once a second. The confirm button validates the fields and posts phone, password digest,
 * code and smsId as request 4. Both replies arrive on handler, which sorts each into network
 * failure, unparsable content or a JSON object; a successful reset stores the new digest locally,
 * clears cookies and logs the user out.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.selrivo.ConfigInfo;
import org.selrivo.MD5Util;
import org.selrivo.MyHttpConnection;
import org.selrivo.MyUtil;
import org.selrivo.db.DBUtil;

public class ForgetPasswordActivity extends UIBaseActivity {
    /**
     * Read once in onCreate from myglobal.user and reused by both requests, so it reflects the
     * user as of screen creation.
     */
    private String userPhone;

    Button btnGet;

    EditText etCode;

    EditText etPassword;

    EditText etPassConfirm;

    InputMethodManager imm;

    /**
     * Set only by a successful code reply (handler case 2); the reset request sends whatever it
     * holds at that moment.
     */
    private String smsId;

    /**
     * Delay in milliseconds between countdown ticks, as Handler.sendMessageDelayed expects.
     */
    public final long TIMER_INTERVAL = 1000;

    // 刷新时间
    private final int REFRESH_TIME = 1000;

    // 剩余时间
    int remainTime = 120;

    /**
     * Each REFRESH_TIME message decrements remainTime, refreshes the button text and posts the
     * next message while time remains. Starting at 120, ticks show 119, 118 and so on; the 120th
     * tick reaches 0, where showRemainTime restores the label and re-enables the button, and no
     * further message is posted.
     */
    private Handler timer_handler = new Handler() {// 消息处理
        @Override
        public void handleMessage(Message msg) {
            // REFRESH_TIME (1000) is used here only as a message code, not as a delay, even though
            // it equals TIMER_INTERVAL.
            switch (msg.what) {
                case REFRESH_TIME:
                    // When mContext is null the tick is dropped without rescheduling, so the
                    // countdown stops with the button still disabled.
                    if (mContext != null) {
                        remainTime --;
                        showRemainTime();
                        if (remainTime > 0) {
                            Message message = Message.obtain();
                            message.what = REFRESH_TIME;
                            timer_handler.sendMessageDelayed(message, TIMER_INTERVAL);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // myglobal.user must already be populated before this screen opens.
        userPhone = myglobal.user.getUserPhone();

        findViewById(R.id.btnGet).setOnClickListener(this);
        findViewById(R.id.btnOK).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);

        ((TextView)findViewById(R.id.activity_userphone_tv)).setText(userPhone);

        // The progress overlay is brought to the front so it covers other views when shown; it
        // stays hidden until a request is in flight.
        waitingBox = findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        etCode = findViewById(R.id.etCode);
        etPassword = findViewById(R.id.etPassword);
        etPassConfirm = findViewById(R.id.etPassConfirm);
        btnGet = findViewById(R.id.btnGet);
        btnGet.setTextColor(getResources().getColor(R.color.white));

        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.label_wangji_mima);
        ((Button)findViewById(R.id.btnOK)).setText(R.string.label_queren_xiugai);

        // Used to hide the keyboard before the reset request is sent and before leaving the
        // screen.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no queued tick touches
        // btnGet after destruction.
        if (timer_handler != null) {
            timer_handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGet:{
                // Shown before the request; handler case 2 hides it again whatever the outcome.
                if (waitingBox != null) {
                    waitingBox.setVisibility(View.VISIBLE);
                }

                MyHttpConnection con = new MyHttpConnection();

                RequestParams params = new RequestParams();
                params.put("phone", userPhone);
                params.put("platformId", ConfigInfo.platformId);
                params.put("sendType", "300");

                // handler's case 2 is the branch that processes the reply to this request.
                con.post(this, 2, params, handler);
            }
            break;

            case R.id.btnOK:{
                // Checks run in order and stop at the first failure, so only one toast shows. For
                // example, "12345" typed in both fields passes the match check but fails the
                // minimum length of 6.
                if (MyUtil.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_qingshuru_yanzhengma), Toast.LENGTH_SHORT).show();
                } else if (MyUtil.isEmpty(etPassword.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_qingshuru_mima), Toast.LENGTH_SHORT).show();
                } else if (!etPassword.getText().toString().equals(
                        etPassConfirm.getText().toString())) {
                    Toast.makeText(mContext,
                            getString(R.string.msg_ninshurudemima_buyidao), Toast.LENGTH_SHORT)
                            .show();
                } else if (etPassword.getText().toString().length() < 6) {
                    Toast.makeText(mContext, getString(R.string.msg_min_password),
                            Toast.LENGTH_SHORT).show();
                } else {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);

                    MyHttpConnection con = new MyHttpConnection();

                    RequestParams params = new RequestParams();
                    params.put("phone", userPhone);
                    // The typed password passes through MD5Util.MD5LC; the success branch calls
                    // the same function for the locally stored value, so both calls must stay in
                    // step.
                    params.put("pass", MD5Util.MD5LC(etPassword.getText().toString()));
                    params.put("smsCode", etCode.getText().toString());
                    // Pairs the typed code with the smsId from the most recent successful code
                    // reply.
                    params.put("smsId", smsId);
                    params.put("platformId", ConfigInfo.platformId);

                    con.post(this, 4, params, handler);

                    // Here the overlay is shown after post, the reverse of the btnGet case;
                    // handler case 4 hides it either way.
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            case R.id.btnBack:{
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);

                finish();
            }
            break;
        }
    }

    /**
     * Reads type, state and content from the message's data bundle. A state of 1 is kept as a
     * network failure. Any other state becomes 0 if the content parses to a JSON object, and 2
     * otherwise.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.getData().getInt("type");
            int state = msg.getData().getInt("state");
            String response = msg.getData().getString("content");

            // Replies that arrive once mContext is cleared are ignored entirely, and the overlay
            // is left as it was.
            if(mContext == null) {
                return ;
            }

            JSONObject jsContentObj = null;
            // Content that parses to null or throws leaves state at 2, because the empty catch
            // skips the reassignment. Text such as {} yields an object and therefore state 0.
            if(state != 1) {
                state = 2;
                try {
                    jsContentObj = JSON.parseObject(response);

                    if (jsContentObj != null) {
                        state = 0;
                    } else {
                        state = 2;
                    }
                } catch (Exception e) {
                }
            }

            String result;
            String msgg;
            switch (type) {
                case 2:
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.GONE);
                    }

                    if(state == 1) {
                        Toast.makeText(mContext, R.string.error_msg_network,
                                Toast.LENGTH_SHORT).show();
                    } else if(state == 2) {
                        Toast.makeText(mContext, R.string.error_msg_content,
                                Toast.LENGTH_SHORT).show();
                    } else if (state == 0){
                        // Status is read under _STATUS and compared as a string with RESULT_OK.
                        // Any other value, including a missing key, falls to the else branch,
                        // which shows the server's message.
                        result = jsContentObj.getString(GlobalConst._STATUS);
                        if(result != null && result.equals(GlobalConst.RESULT_OK)) {
                            smsId = jsContentObj.getString("smsId");
                            msgg = jsContentObj.getString(GlobalConst._MSG);

                            Toast.makeText(mContext, msgg, Toast.LENGTH_SHORT).show();

                            // The button stays disabled until showRemainTime sees the count reach
                            // 0.
                            btnGet.setEnabled(false);
                            remainTime = 120;
                            showRemainTime();
                            Message message = Message.obtain();
                            message.what = REFRESH_TIME;
                            // The first tick comes one second later; the call just above has
                            // already displayed 120.
                            timer_handler.sendMessageDelayed(message, TIMER_INTERVAL);
                        } else {
                            msgg = jsContentObj.getString(GlobalConst._MSG);
                            Toast.makeText(mContext, msgg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4:
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.GONE);
                    }

                    if(state == 1) {
                        Toast.makeText(mContext, R.string.error_msg_network,
                                Toast.LENGTH_SHORT).show();
                    } else if(state == 2) {
                        Toast.makeText(mContext, R.string.error_msg_content,
                                Toast.LENGTH_SHORT).show();
                    } else if (state == 0){
                        result = jsContentObj.getString(GlobalConst._STATUS);
                        if(result != null && result.equals(GlobalConst.RESULT_OK)) {
                            msgg = jsContentObj.getString(GlobalConst._MSG);

                            Toast.makeText(mContext, msgg + "，请重新登录",
                                    Toast.LENGTH_SHORT).show();

                            // The new digest is written to the in-memory user, then to the
                            // database under the user's idx, then to saved preferences, in that
                            // order.
                            myglobal.user.setUserPassword(MD5Util.MD5LC(etPassword.getText().toString()));
                            DBUtil.updateUserPass(mContext,
                                    myglobal.user.getUserIdx(),
                                    myglobal.user.getUserPassword());
                            MyUtil.saveUserPasswordInfo(mContext);

                            // CookieSyncManager is created before CookieManager is used, then
                            // every WebView cookie is removed.
                            CookieSyncManager.createInstance(mContext);
                            CookieManager.getInstance().removeAllCookie();

                            // The stored password is then cleared and logout is processed before
                            // the screen closes, matching the toast that asks the user to log in
                            // again.
                            MyUtil.clearUserPassword(mContext);

                            MyUtil.processLogout(mContext);

                            finish();
                        } else {
                            msgg = jsContentObj.getString(GlobalConst._MSG);
                            Toast.makeText(mContext, msgg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * A positive count shows the number followed by the seconds label. At zero or below, the
     * original label returns and the button is re-enabled.
     */
    private void showRemainTime() {
        if (remainTime > 0) {
            btnGet.setText(remainTime + getString(R.string.label_miao));
        } else {
            btnGet.setText(getString(R.string.label_duanxin_yanzheng));
            btnGet.setEnabled(true);
        }
    }
}
