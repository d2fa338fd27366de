package com.qihoo.obfuscate;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.BindBankContentView;

/**
 * Hands a clicked card row's card to the view's OnBtnClickListener, when one is set.
 */
public final class BankCardClickListener implements View.OnClickListener {
    final BindBankContentView view;
    final BankCard card;

    public BankCardClickListener(BindBankContentView view, BankCard card) {
        this.view = view;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        OnBtnClickListener listener = BindBankContentView.getBtnClickListener(view);
        if (listener != null) {
            listener.onBtnClick(card);
        }
    }
}
