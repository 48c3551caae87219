/*
 * Keeps the signed-in user for the whole process and rebuilds it on every start from the app's
 * private preferences, where MyUtil.saveUserPasswordInfo writes it.
 */
package com.elvorio.wsy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.selrivo.MyUtil;

public class MyGlobal extends Application {

    // The signed-in user, as MyUtil.saveUserPasswordInfo last kept it.
    public UserInfo user;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sp = getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // With nothing saved, the user gets idx 0 and an empty phone and password, so user is
        // never null once onCreate has run.
        user = new UserInfo(sp.getLong(MyUtil.KEY_USER_IDX, 0),
                sp.getString(MyUtil.KEY_USER_PHONE, ""),
                sp.getString(MyUtil.KEY_USER_PASSWORD, ""));
    }
}
