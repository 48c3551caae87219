/*
 * Drives ForgetPasswordActivity under Robolectric against a local HTTP server, which setUp starts
 * on a free port and points MyHttpConnection at through its system property. Each test stores a
 * signed-in user in the preferences and reruns the application's onCreate so MyGlobal loads them.
 * It then opens the screen, clicks, and reads the toast that answers. The checks cover the phone
 * shown, the code countdown, a server refusal, a network failure and the local input checks. A
 * full reset must update the server, app.user, the database, the preferences, the cookies and the
 * login flag.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.MyHttpConnection;
import org.selrivo.MyUtil;
import org.selrivo.db.DBUtil;

import java.net.ServerSocket;
import java.time.Duration;

import stubs.ShopServerStub;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private static final String PHONE = "13800138000";

    private ShopServerStub server;
    private MyGlobal app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so runs do not clash, and getPort reports the
        // port it got.
        server = new ShopServerStub(0);
        // Set before any screen opens, since MyHttpConnection reads the property on every post;
        // tearDown clears it so later tests fall back to ConfigInfo.SERVER_ADDR.
        System.setProperty(MyHttpConnection.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        app = (MyGlobal) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(MyHttpConnection.SERVER_PROPERTY);
    }

    /** Signs a user in as the app keeps one, restarts the app so it restores them, opens the screen. */
    private ForgetPasswordActivity open(String phone) {
        // Idx 7 matches the database row that the reset test inserts.
        prefs().edit().putLong(MyUtil.KEY_USER_IDX, 7).putString(MyUtil.KEY_USER_PHONE, phone)
                .putString(MyUtil.KEY_USER_PASSWORD, "old").commit();
        UtilsMe.setIsLogin(app, true);
        // Robolectric created the application before these preferences were written, so onCreate
        // runs again to load them into app.user.
        app.onCreate();
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and filled before the test reads them.
        return Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        // Must equal GlobalConst.PREFERENCE_NAME, or these reads miss what the app wrote.
        return app.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
    }

    private static String text(ForgetPasswordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks as a user would and waits, bounded, for the toast that answers. */
    private static String clickForToast(ForgetPasswordActivity activity, int id) throws InterruptedException {
        // Counting toasts, rather than comparing the latest text, lets a repeated message still
        // count as a new answer.
        int before = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        long end = System.currentTimeMillis() + 20000;
        // The reply reaches the screen as a Message queued on the main looper, which Robolectric
        // runs only when idled. So the loop idles it until a new toast appears or 20 seconds pass.
        while (ShadowToast.shownToastCount() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After a timeout this returns the previous toast's text, or null when none was shown, so
        // the caller's assertEquals fails instead of the test hanging.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String fillAndReset(ForgetPasswordActivity activity, String code, String pass, String confirm)
            throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etCode)).setText(code);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(pass);
        EditText etPassConfirm = activity.findViewById(R.id.etPassConfirm);
        etPassConfirm.setText(confirm);
        // The confirm field is made the window's current focus, as it would be on a device after
        // the user typed into it.
        shadowOf(activity).setCurrentFocus(etPassConfirm);
        return clickForToast(activity, R.id.btnOK);
    }

    @Test
    public void opensWithTheSignedInUsersPhone() {
        ForgetPasswordActivity activity = open(PHONE);
        assertEquals(PHONE, text(activity, R.id.activity_userphone_tv));
        assertEquals("忘记密码", text(activity, R.id.tvTitle));
        assertEquals("确认修改", text(activity, R.id.btnOK));
        assertEquals(View.GONE, activity.findViewById(R.id.section_progress).getVisibility());
    }

    @Test
    public void getCodeStartsTheCountdown() throws Exception {
        ForgetPasswordActivity activity = open(PHONE);
        Button btnGet = activity.findViewById(R.id.btnGet);

        // The toast matches the msg the server returns for a sent code. Afterwards the button is
        // disabled and counts down from 120.
        assertEquals("验证码已发送", clickForToast(activity, R.id.btnGet));
        assertFalse(btnGet.isEnabled());
        assertEquals("120秒", btnGet.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.section_progress).getVisibility());

        // One second of main-looper time takes the label from 120 to 119. The 119 seconds after
        // it, 120 in all, bring back the original label and enable the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒", btnGet.getText().toString());
        for (int second = 2; second <= 120; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("短信验证", btnGet.getText().toString());
        assertTrue(btnGet.isEnabled());
    }

    @Test
    public void getCodeShowsTheServersRefusal() throws Exception {
        // With an empty phone, the toast matches the server's refusal and the button stays
        // enabled, so no countdown started.
        ForgetPasswordActivity activity = open("");
        assertEquals("手机号不能为空", clickForToast(activity, R.id.btnGet));
        assertTrue(activity.findViewById(R.id.btnGet).isEnabled());
    }

    @Test
    public void getCodeWithoutServerShowsNetworkError() throws Exception {
        int freePort;
        // Binding and closing a socket gives a port that was free a moment ago and now has no
        // listener, so the post fails to connect and the screen shows error_msg_network.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        // Overrides the address setUp set; tearDown still clears the property.
        System.setProperty(MyHttpConnection.SERVER_PROPERTY, "http://127.0.0.1:" + freePort + "/");
        ForgetPasswordActivity activity = open(PHONE);
        assertEquals(app.getString(R.string.error_msg_network), clickForToast(activity, R.id.btnGet));
    }

    @Test
    public void resetRejectsBadInputWithoutSending() throws Exception {
        ForgetPasswordActivity activity = open(PHONE);
        // Each case is turned down before any request: empty code, empty password, a confirmation
        // that differs, and abc12, which matches its confirmation but is 5 characters, one short
        // of 6.
        assertEquals("请输入验证码", fillAndReset(activity, "", "abc123", "abc123"));
        assertEquals("请输入密码", fillAndReset(activity, "123456", "", ""));
        assertEquals("您输入的密码不一致", fillAndReset(activity, "123456", "abc123", "abc124"));
        assertEquals("密码不能少于6位", fillAndReset(activity, "123456", "abc12", "abc12"));
        assertEquals(View.GONE, activity.findViewById(R.id.section_progress).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetWithWrongCodeShowsTheServersMessage() throws Exception {
        ForgetPasswordActivity activity = open(PHONE);
        clickForToast(activity, R.id.btnGet);
        // Any six digits other than the sent code will do: if the sent code was 000000, 111111 is
        // used.
        String wrong = server.getLastCode(PHONE).equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", fillAndReset(activity, wrong, "abc123", "abc123"));
        // The server kept no password for the phone, so the wrong code changed nothing.
        assertNull(server.getPassword(PHONE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetWithTheRightCodeChangesThePasswordAndLogsOut() throws Exception {
        // The row uses idx 7 and PHONE, the user that open() stores, so the app's password update
        // has a row to change.
        SQLiteDatabase db = new DBUtil.DBHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO user (idx, phone, password) VALUES (?, ?, ?)", new Object[]{7, PHONE, "old"});
        // A cookie is set first so the test can show that a successful reset clears it.
        CookieManager.getInstance().setCookie("http://admin.shop.example/", "sid=1");
        ForgetPasswordActivity activity = open(PHONE);
        clickForToast(activity, R.id.btnGet);

        // getLastCode supplies the code the server sent to PHONE, so this reset succeeds.
        assertEquals("密码修改成功，请重新登录", fillAndReset(activity, server.getLastCode(PHONE), "abc123", "abc123"));

        String md5 = "e99a18c428cb38d5f260853678922e03"; // MD5 of "abc123"
        // The password leaves the app as the lower-case hex MD5 of what was typed, as
        // MD5Util.MD5LC produces it. The same hash is expected on the server, in app.user and in
        // the database row.
        assertEquals(md5, server.getPassword(PHONE));
        assertEquals(md5, app.user.getUserPassword());
        db = new DBUtil.DBHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT password FROM user WHERE idx = ?", new String[]{"7"})) {
            assertTrue(c.moveToFirst());
            assertEquals(md5, c.getString(0));
        }
        // Idx and phone stay in the preferences while the password key is gone, which is what
        // MyUtil.clearUserPassword leaves.
        assertEquals(7, prefs().getLong(MyUtil.KEY_USER_IDX, 0));
        assertEquals(PHONE, prefs().getString(MyUtil.KEY_USER_PHONE, null));
        assertFalse(prefs().contains(MyUtil.KEY_USER_PASSWORD));
        assertNull(CookieManager.getInstance().getCookie("http://admin.shop.example/"));
        assertFalse(UtilsMe.isLogin(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        ForgetPasswordActivity activity = open(PHONE);
        // A field is focused first, as a device would have one, and then back is pressed.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.etCode));
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
