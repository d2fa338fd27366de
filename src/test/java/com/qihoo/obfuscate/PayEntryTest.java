/*
 * Tests the pay entry of ContainerActivity. A plain pay Intent opens a sign-in dialog, and a good
 * sign-in starts the activity again with function_code 2 and the signed-in token and user id, then
 * finishes. The other tests check when an SMS mode extra answers at once with an error code
 * instead of the sign-in, that airplane mode or an empty name ends the entry, and that a repeat
 * sign-in by the verified user skips the verify and user_info queries while another user sends
 * them again.
 */
package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garvotor.server.PayServer;
import com.qihoo.gamecenter.sdk.common.ContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class PayEntryTest extends HostTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signInRelaunchesTheIntentForThePayStep() {
        // The phone in this reply is what UserSession holds after the sign-in.
        PayServer.reply("user_info", "{\"errno\":0,\"data\":{\"user_name\":\"Alice\",\"phone\":\"13800000000\"}}");
        ContainerActivity activity = start(payIntent());
        signIn("alice");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("function_code", 0));
        // The token is "token-" plus the name typed into the dialog, as this and the later test
        // show.
        assertEquals("token-alice", next.getStringExtra("access_token"));
        // Read after the sign-in, so it is the qid that sign-in stored.
        assertEquals(UserSession.getQid(), next.getStringExtra("qihoo_user_id"));
        assertEquals("13800000000", UserSession.getUserPhone());
        assertTrue(PayServer.lastQuery("verify").contains("type=user_query"));
        assertTrue(activity.isFinishing());
    }

    /** The SMS pay result code that a fresh pay entry gives, or 0 when it opens the sign-in. */
    int smsPay(String extra, String simOperator, String subscriberId, boolean fixed, String amount) {
        // Each call sets the SIM state, operator and subscriber id on the shadow TelephonyManager
        // before starting the activity, so the entry sees them on creation.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(simOperator);
        shadowOf(tm).setSubscriberId(subscriberId);
        // Clears dialogs from earlier calls so the check below only sees a dialog opened by this
        // entry.
        ShadowAlertDialog.reset();
        ContainerActivity activity = start(payIntent().putExtra(extra, 2)
                .putExtra("fixed_amount", fixed).putExtra("amount", amount));
        // No result means the entry did not answer with a pay code, so the sign-in dialog must be
        // open; returning 0 lets callers check both outcomes with one assertEquals.
        if (activity.results.isEmpty()) {
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            return 0;
        }
        assertTrue(activity.isFinishing());
        // The regex keeps only the digits after "error_code":, so a result holding
        // "error_code":101 parses to 101; a result without that key makes parseInt throw.
        return Integer.parseInt(activity.results.get(0).replaceAll(".*\"error_code\":(\\d+).*", "$1"));
    }

    @Test
    public void smsPayIsOfferedForAFixedAmountOnAMatchingSim() {
        // The permission and pay_modes 3 hold for all cases below until pay_modes is set to 4;
        // each case changes only the SIM values and the intent extras.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        context.getSharedPreferences("com.garvotor.sdk", 0).edit().putInt("pay_modes", 3).commit();
        assertEquals(101, smsPay("chinaMobileMode", "46002", "", true, "600"));
        // The mobile mode gives 101 whether the match comes from the operator or from the
        // subscriber id.
        assertEquals(101, smsPay("chinaMobileMode", "", "460071234", true, "600"));
        assertEquals(102, smsPay("chinaTeleMode", "46005", "", true, "600"));
        // From here each case changes one input: a SIM that does not match the tele mode, no fixed
        // amount, an empty amount, an unknown mode extra, and then pay_modes 4. Each falls back to
        // the sign-in.
        assertEquals(0, smsPay("chinaTeleMode", "46002", "460021234", true, "600"));
        assertEquals(0, smsPay("chinaMobileMode", "46000", "", false, "600"));
        assertEquals(0, smsPay("chinaMobileMode", "46000", "", true, ""));
        assertEquals(0, smsPay("otherMode", "46000", "", true, "600"));
        context.getSharedPreferences("com.garvotor.sdk", 0).edit().putInt("pay_modes", 4).commit();
        assertEquals(0, smsPay("chinaMobileMode", "46000", "", true, "600"));
    }

    @Test
    public void airplaneModeAndAFailedSignInEndThePayEntry() {
        // In airplane mode the entry shows a toast and finishes without opening any dialog.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ContainerActivity grounded = start(payIntent());
        assertEquals("飞行模式下，无法进行支付", ShadowToast.getTextOfLatestToast());
        assertTrue(grounded.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        ContainerActivity failed = start(payIntent());
        // An empty name fails the sign-in; the activity then holds PayResults.error(-1) as its
        // only result.
        signIn("");
        assertEquals(Collections.singletonList(PayResults.error(-1)), failed.results);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theVerifiedSameUserSkipsVerificationAndAnotherUserStartsOver() {
        PayServer.reply("user_info", "{\"errno\":0,\"data\":{\"phone\":\"13800000000\"}}");
        // The first sign-in verifies alice; PayServer.start() then clears recorded queries, so the
        // nulls below prove the second sign-in sent neither query.
        signIn(start(payIntent()), "alice");
        PayServer.start();
        Intent again = shadowOf(signIn(start(payIntent()), "alice")).getNextStartedActivity();
        assertEquals("token-alice", again.getStringExtra("access_token"));
        assertEquals(Arrays.asList(null, null), Arrays.asList(PayServer.lastQuery("verify"),
                PayServer.lastQuery("user_info")));

        // Signing in as bob clears the stored phone and sends both queries again with bob's qid.
        signIn(start(payIntent()), "bob");
        assertNull(UserSession.getUserPhone());
        assertTrue(PayServer.lastQuery("verify").contains("qid=" + UserSession.getQid()));
        assertTrue(PayServer.lastQuery("user_info").contains("qid=" + UserSession.getQid()));
    }

    /**
     * Returns the activity it was given, so a test can start, sign in and inspect in one
     * expression.
     */
    static ContainerActivity signIn(ContainerActivity activity, String name) {
        signIn(name);
        return activity;
    }
}
