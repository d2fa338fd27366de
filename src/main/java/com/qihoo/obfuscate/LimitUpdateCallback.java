/*
 * Handles the reply to a credit limit update for the card detail view. On success the amount held
 * by the view is saved as the stored limit. On any failure the view falls back to the stored limit
 * and shows it in the credit field.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.util.Pair;

import com.garvotor.outsdk.accountsetting.view.BindCardDetailView;

import org.json.JSONObject;

/**
 * Saves the new credit limit once the server took it; otherwise the stored limit goes back into
 * the field.
 */
public final class LimitUpdateCallback implements TaskCallback {
    final BindCardDetailView view;

    public LimitUpdateCallback(BindCardDetailView view) {
        this.view = view;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        // The view's update task reference is cleared before either branch runs.
        BindCardDetailView.clearUpdateLimitTask(view);
        Context context = BindCardDetailView.getHostContext(view);
        if (errorCode == 0 && new ServerReply((JSONObject) result).isSuccess()) {
            // The view holds whole yuan and the store holds hundredths, so 300 is saved as 30000.
            PayLimitConfig.setCreditLimit(context, BindCardDetailView.getLastAmount(view) * 100L);
        } else {
            // A transport error and a refused reply are treated the same; the default 20000
            // hundredths would show as 200.
            long amount = BindCardDetailView.setLastAmount(view,
                    PayLimitConfig.getCreditLimit(context) / 100L);
            BindCardDetailView.getCreditInfo(view).setCurrentInfo(
                    new Pair<Integer, String>(0, amount + ""));
        }
    }
}
