package com.qihoo.obfuscate;

/**
 * Told which bound card's row was clicked.
 */
public interface OnBtnClickListener {
    void onBtnClick(BankCard card);
}
