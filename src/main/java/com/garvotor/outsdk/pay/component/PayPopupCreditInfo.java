/*
 * Wraps one numeric amount field. setCurrentInfo records a key and amount pair and shows the
 * amount. refresh puts that recorded amount back over any typed text. getCurrentValue reads the
 * text as typed.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.InputType;
import android.util.Pair;
import android.widget.EditText;

/**
 * An amount field; its current info pairs a key with the amount it shows.
 */
public class PayPopupCreditInfo extends APayWidget {
    private final EditText amountField;
    /**
     * Null until setCurrentInfo is first called; only its second value is ever read here.
     */
    private Pair<Integer, String> currentInfo;

    public PayPopupCreditInfo(Context context) {
        super(context);
        amountField = new EditText(context);
    }

    @Override
    public void initView(int orient) {
        amountField.setSingleLine();
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(amountField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTipsLabel(String tips) {
        amountField.setHint(tips);
    }

    public void setCurrentInfo(Pair<Integer, String> info) {
        currentInfo = info;
        // info must be non-null; its second value replaces whatever the field showed.
        amountField.setText(info.second);
    }

    /** The amount as entered. */
    public String getCurrentValue() {
        return amountField.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // On Android, enabling a layout does not reach its children, so the field is set directly;
        // without this a disabled widget would still accept typing.
        amountField.setEnabled(enabled);
    }

    /** Shows the current info's amount again. */
    @Override
    public void refresh() {
        // Before any setCurrentInfo there is nothing to restore, so typed text stays as it is.
        if (currentInfo != null) {
            amountField.setText(currentInfo.second);
        }
    }
}
