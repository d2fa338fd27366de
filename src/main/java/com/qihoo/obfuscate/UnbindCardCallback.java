/*
 * Handles the reply to an unbind request started from BindCardDetailView. It clears the view's
 * pending task at once, before the dialog closes, and parses the reply up front. The outcome is
 * acted on only inside the dismiss callback of the shared ProgressDialogs instance.
 */
package com.qihoo.obfuscate;

import com.garvotor.outsdk.accountsetting.view.BindCardDetailView;

import org.json.JSONObject;

/**
 * Closes the unbind progress dialog; then a success drops the card from the store and runs the
 * caller's runnable, and a failure toasts the message.
 */
public final class UnbindCardCallback implements TaskCallback {
    final BindCardDetailView view;
    final String cardNo;
    final Runnable unbindSuccess;

    public UnbindCardCallback(BindCardDetailView view, String cardNo, String cardType,
            Runnable unbindSuccess) {
        this.view = view;
        this.cardNo = cardNo;
        this.unbindSuccess = unbindSuccess;
    }

    @Override
    public final void onComplete(int errorCode, final String errorMessage, Object result) {
        BindCardDetailView.clearUnbindCardTask(view);
        // A transport failure leaves reply null, so the toast falls back to the exception's
        // message. A server reply with a nonzero errno shows its errmsg instead.
        final ServerReply reply = errorCode == 0 ? new ServerReply((JSONObject) result) : null;
        ProgressDialogs.INSTANCE.dismiss(new DismissCallback() {
            @Override
            public void onDismissed() {
                if (reply != null && reply.isSuccess()) {
                    BankCardStore.remove(cardNo);
                    // The card is removed from the store before the runnable runs, so the runnable
                    // already sees the card gone.
                    unbindSuccess.run();
                } else {
                    Toasts.show(BindCardDetailView.getHostContext(view),
                            reply == null ? errorMessage : reply.message, 0);
                }
            }
        });
    }
}
