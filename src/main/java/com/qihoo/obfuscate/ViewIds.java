package com.qihoo.obfuscate;

/**
 * Fixed view ids by ordinal. The first is left unused, since RelativeLayout reads id 0 as no
 * anchor.
 */
public enum ViewIds {
    NO_ID, PAY_CARD_DETAIL_ACCOUNT_INFO
}
