package com.qihoo.obfuscate;

/**
 * StyleManager ids of the bank logos by bank code, with a plain card logo for other banks.
 */
public final class BankLogos {
    private BankLogos() {
    }

    public static int getLogoId(String bankCode) {
        if ("ICBC".equals(bankCode)) {
            return 67109121;
        } else if ("CCB".equals(bankCode)) {
            return 67109122;
        } else if ("ABC".equals(bankCode)) {
            return 67109123;
        } else if ("BOC".equals(bankCode)) {
            return 67109124;
        }
        return 67109120;
    }
}
