/*
 * Gives each Robolectric test a fresh host. Before each test it restarts the local PayServer,
 * which clears its replies and recorded queries, makes AsyncTasks run inline, and resets the
 * static state of UserSession, PayAuth and both pay clients. After each test it stops the server.
 * The static helpers start a ContainerActivity from a pay Intent, drain the main looper so posted
 * work ends before assertions, fill in the sign-in dialog, and search view trees by text.
 */
package com.qihoo.obfuscate;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.client.AlipayClient;
import com.garvotor.server.PayServer;
import com.linktech.unicomminismspay.UnicomPayment;
import com.qihoo.gamecenter.sdk.common.ContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Runs each test as the host does, against the pay server stand-in; tasks run at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    @Before
    public void startHost() {
        PayServer.start();
        // With Runnable::run as executor, a task's background work runs on the calling thread at
        // once, so idle() only has to drain the main looper to deliver results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These values are static and outlive a test, so each reset keeps one test's sign-in,
        // verification or paid flag from reaching the next.
        UserSession.clear();
        PayAuth.setVerified(false);
        AlipayClient.setPaid(false);
        UnicomPayment.setPaid(false);
    }

    @After
    public void stopHost() {
        PayServer.stop();
    }

    static void idle() {
        // Runs every task posted to the main looper so far; start and signIn call it so dialogs
        // and results exist when a test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent payIntent() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ContainerActivity.class).putExtra("product_name", "金币").putExtra("pay_amount", "100")
                .putExtra("access_token", "token-a").putExtra("qihoo_user_id", "qa");
    }

    static ContainerActivity start(Intent intent) {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent)
                .setup().get();
        idle();
        return activity;
    }

    /** Types the name into the open sign-in dialog and presses its button. */
    static void signIn(String name) {
        // Needs an alert dialog already showing whose custom view is an EditText, or the cast
        // fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The texts of the views under root, in order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        // A TextView, including Button and EditText, is a leaf: its own text is taken and nothing
        // under it is searched; other groups add their children's texts depth first in child
        // order.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view under root that shows the text or hint. */
    static View withText(View root, String text) {
        // Matches the shown text or the hint, so an empty input can be found by its hint;
        // String.valueOf turns a null hint into "null".
        if (root instanceof TextView && (((TextView) root).getText().toString().equals(text)
                || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return root;
        }
        // The instanceof test in the loop condition ends the search at once for views that are not
        // groups; the first match depth first wins, else null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
