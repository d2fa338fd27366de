/*
 * Tests UserQueryExecutor. It answers with JSON holding the stored pay_modes as a string code and
 * the stored user_info, and it syncs the config from the server first when the last sync is a day
 * old or more. query() runs it and returns the callback's newest reply.
 */
package com.qihoo.obfuscate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garvotor.server.PayServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class UserQueryTest extends HostTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences config = context.getSharedPreferences("com.garvotor.sdk", 0);
    final List<String> replies = new ArrayList<String>();

    String query() {
        new UserQueryExecutor().run(context, 1, new Intent(), replies::add);
        idle();
        return replies.get(replies.size() - 1);
    }

    @Test
    public void theQueryAnswersFromTheStoredConfig() {
        // A sync time of now and stored values give the answer without a config request; a null
        // callback is also accepted.
        config.edit().putInt("pay_modes", 5).putString("user_info", "{\"vip\":1}")
                .putLong("config_last_sync_success_time", System.currentTimeMillis()).commit();
        assertEquals("{\"code\":\"5\",\"user\":{\"vip\":1}}", query());
        new UserQueryExecutor().run(context, 1, new Intent(), null);
        assertNull(PayServer.lastQuery("config"));
    }

    @Test
    public void theConfigSyncsOnceADayAndAFailedSyncKeepsIt() {
        PayServer.reply("config", "{\"errno\":0,\"data\":{\"pay_modes\":3,\"user_info\":{\"vip\":2}}}");
        // With no stored sync time the first query syncs, yet its answer still shows code 0 and an
        // empty user; the next query, after start() clears queries, reads the synced values
        // without a request.
        assertEquals("{\"code\":\"0\",\"user\":{}}", query());
        PayServer.start();
        assertEquals("{\"code\":\"3\",\"user\":{\"vip\":2}}", query());
        assertNull(PayServer.lastQuery("config"));

        // Exactly 86400000 ms ago counts as due, so a request goes out; errno 1 and then a stopped
        // server both leave the stored values in place.
        config.edit().putLong("config_last_sync_success_time",
                System.currentTimeMillis() - 86400000L).commit();
        PayServer.reply("config", "{\"errno\":1,\"data\":{\"pay_modes\":4}}");
        query();
        assertNotNull(PayServer.lastQuery("config"));
        PayServer.stop();
        query();
        assertEquals("{\"code\":\"3\",\"user\":{\"vip\":2}}", query());
    }
}
