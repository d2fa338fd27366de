package com.qihoo.obfuscate;

import org.json.JSONObject;

/**
 * A bound bank card from the user info reply. Limits are in hundredths of a yuan.
 */
public final class BankCard {
    /** Names by card type: 0 debit, 1 credit. */
    public static final String[] CARD_TYPE_NAMES = { "储蓄卡", "信用卡" };

    private final JSONObject card;

    BankCard(JSONObject card) {
        this.card = card;
    }

    public String getBankCode() {
        return card.optString("bank_code");
    }

    public String getBankName() {
        return card.optString("bank_name");
    }

    public int getCardType() {
        return card.optInt("card_type");
    }

    public String getCardNumber() {
        return card.optString("card_no");
    }

    public long getSingleLimit() {
        return card.optLong("single_limit");
    }

    public long getMonthlyLimit() {
        return card.optLong("month_limit");
    }
}
