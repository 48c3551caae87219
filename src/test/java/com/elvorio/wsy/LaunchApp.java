/*
 * Finds the launcher through the package manager instead of naming a class, so it follows whatever
 * the manifest declares. The view tree is printed depth-first, two spaces of indent per level.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivo.MyHttpConnection;

import stubs.ShopServerStub;

/**
 * Starts the app in Robolectric, its host here: the shop-server stand-in on a free port, the app
 * pointed at it, and the launcher screen opened; prints what the screen shows.
 * Not one of the tests: run it with `mvn test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ShopServerStub server = new ShopServerStub(0);
        System.setProperty(MyHttpConnection.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity with the MAIN action and the LAUNCHER
        // category from the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent gives the activity the same launch intent it would get on a device.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println(app.getPackageManager().getApplicationLabel(app.getApplicationInfo())
                + ": " + launcher.getSimpleName() + " against " + System.getProperty(MyHttpConnection.SERVER_PROPERTY));
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden sections
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print none; the others print their resource entry name, such as
        // #btnOK.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Only TextView and its subclasses, Button and EditText among them, show their text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
