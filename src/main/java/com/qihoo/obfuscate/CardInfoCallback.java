/*
 * Handles the card info request for the card detail view. On a successful reply it turns the
 * credit limit into whole yuan, records it on the view and shows it in the view's credit field. It
 * then enables the field.
 */
package com.qihoo.obfuscate;

import android.util.Pair;

import com.garvotor.outsdk.accountsetting.view.BindCardDetailView;
import com.garvotor.outsdk.pay.component.PayPopupCreditInfo;

import org.json.JSONObject;

/**
 * Fills the card detail's credit field from the card info reply (credit_limit in hundredths) and
 * enables it; a failed request leaves the field disabled.
 */
public final class CardInfoCallback implements TaskCallback {
    final BindCardDetailView view;

    public CardInfoCallback(BindCardDetailView view) {
        this.view = view;
    }

    @Override
    public final void onComplete(int errorCode, String errorMessage, Object result) {
        // The view's load task reference is cleared on every outcome, including errors and refused
        // replies.
        BindCardDetailView.clearLoadInfoTask(view);
        if (errorCode == 0) {
            ServerReply reply = new ServerReply((JSONObject) result);
            if (reply.isSuccess()) {
                // Falls back to the stored limit when the reply has no credit_limit. Dividing by
                // 100 truncates to whole yuan: 20000 gives 200, and 12345 gives 123. The field
                // shows the value that setLastAmount returns.
                long amount = BindCardDetailView.setLastAmount(view, reply.data.optLong(
                        "credit_limit", PayLimitConfig.getCreditLimit(
                                BindCardDetailView.getHostContext(view))) / 100L);
                PayPopupCreditInfo creditInfo = BindCardDetailView.getCreditInfo(view);
                creditInfo.setCurrentInfo(new Pair<Integer, String>(0, amount + ""));
                // Only a successful reply enables the field; every other outcome leaves it as it
                // was.
                creditInfo.setEnabled(true);
            }
        }
    }
}
