/*
 * Keeps one static card list shared by all callers. setBoundCards replaces its whole content,
 * remove drops cards by number, and getBoundCards returns the live list itself.
 */
package com.qihoo.obfuscate;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The signed-in user's bound cards, in the order the user info reply lists them.
 */
public final class BankCardStore {
    private static final ArrayList<BankCard> boundCards = new ArrayList<BankCard>();

    private BankCardStore() {
    }

    public static ArrayList<BankCard> getBoundCards() {
        return boundCards;
    }

    static void setBoundCards(JSONArray cards) {
        boundCards.clear();
        // A null array simply leaves the list empty.
        for (int i = 0; cards != null && i < cards.length(); i++) {
            boundCards.add(new BankCard(cards.optJSONObject(i)));
        }
    }

    static void remove(String cardNo) {
        // Walking backwards keeps the unchecked cards at their indices after a removal, so every
        // match goes; for example, matches at 0 and 2 are both removed.
        for (int i = boundCards.size() - 1; i >= 0; i--) {
            if (boundCards.get(i).getCardNumber().equals(cardNo)) {
                boundCards.remove(i);
            }
        }
    }
}
