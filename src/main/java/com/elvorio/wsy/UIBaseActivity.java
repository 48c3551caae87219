/*
 * Base for the app's screens: on create each screen keeps itself as mContext and the application
 * as myglobal, and on destroy it drops mContext.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class UIBaseActivity extends Activity implements View.OnClickListener {

    // The activity while it lives; null after onDestroy, so late handlers can tell.
    protected Context mContext;

    protected MyGlobal myglobal;

    protected RelativeLayout waitingBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cast throws ClassCastException unless the manifest names MyGlobal as the application
        // class.
        myglobal = (MyGlobal) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
    }
}
