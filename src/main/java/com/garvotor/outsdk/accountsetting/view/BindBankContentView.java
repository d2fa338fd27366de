/*
 * Builds a screen listing the user's bound bank cards. The constructor lays out a fixed
 * AccountNameView header above a ScrollView that holds contentLayout. showBankCards later fills
 * that layout from BankCardStore.getBoundCards(), so it only works on an instance made by the
 * public constructor. Each card row gets a BankCardClickListener that holds this view, and the
 * static getBtnClickListener lets code holding the view read the listener stored by
 * setOnBtnClickListener. The screen_orientation extra picks wide side padding when true (also when
 * the extra is missing) and tighter padding when false.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.obfuscate.BankCard;
import com.qihoo.obfuscate.BankCardClickListener;
import com.qihoo.obfuscate.BankCardStore;
import com.qihoo.obfuscate.BankLogos;
import com.qihoo.obfuscate.OnBtnClickListener;
import com.qihoo.obfuscate.ResourceStrings;
import com.qihoo.obfuscate.StatHelper;
import com.qihoo.obfuscate.StringKey;
import com.qihoo.obfuscate.StyleManager;
import com.qihoo.obfuscate.Utils;

import java.util.ArrayList;

public class BindBankContentView extends LinearLayout {

    /**
     * Stays null until setOnBtnClickListener is called; getBtnClickListener hands back whatever is
     * stored, null included.
     */
    private OnBtnClickListener btnClickListener;

    /**
     * Comes from the intent's screen_orientation extra and defaults to true; true gives 80dp side
     * padding and 15dp vertical spacing, false gives 20dp for both.
     */
    private boolean screenOrientation;
    /**
     * Only the public constructor creates this; showBankCards clears and refills it on every call.
     */
    private LinearLayout contentLayout;

    private Activity activity;
    private StyleManager styleManager;

    public BindBankContentView(Activity activity, Intent intent) {
        // Delegates to the private constructor so the LinearLayout superclass is set up before any
        // field or child view is touched.
        this(activity);
        this.activity = activity;

        styleManager = StyleManager.getInstance(mContext);

        screenOrientation = intent.getBooleanExtra("screen_orientation", true);

        int marginBetween = 0;
        int horizontalPadding = 0;
        if (screenOrientation) {
            horizontalPadding = Utils.dip2px(this.activity, 80);
            marginBetween = Utils.dip2px(this.activity, 15);
        } else {
            // A chained assignment makes one 20dp value serve as both the side padding and the
            // vertical spacing.
            horizontalPadding = marginBetween = Utils.dip2px(activity, 20);
        }
        this.setOrientation(LinearLayout.VERTICAL);

        AccountNameView accountNameView = new AccountNameView(this.activity);
        accountNameView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(this.activity, 40)));
        // Only left padding is set, so the account name lines up with the left edge of the card
        // list below it.
        accountNameView.setPadding(horizontalPadding, 0, 0, 0);
        this.addView(accountNameView);

        ScrollView scrollView = new ScrollView(this.activity);
        // MATCH_PARENT height inside the vertical parent lets the scroll area take the height left
        // below the 40dp header.
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        this.addView(scrollView);

        contentLayout = new LinearLayout(this.activity);
        contentLayout.setPadding(horizontalPadding, marginBetween,
                horizontalPadding, marginBetween);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params are used because ScrollView is a FrameLayout subclass and lays out
        // its single child with that kind of params.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(contentLayout);

        // Reports one statistics event each time this screen is constructed.
        StatHelper.getInstance(this.activity).report("70", "1");
    }

    private BindBankContentView(Context context) {
        super(context);
    }

    public void showBankCards() {
        // Earlier rows are removed first, so a repeat call rebuilds the list instead of appending
        // duplicates.
        contentLayout.removeAllViews();

        // The tip text view is always added first; which text it shows is decided by the branch
        // below.
        TextView updateInfo = new TextView(activity);
        updateInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(activity, 14.7f));
        updateInfo.setTextColor(0xff4C4C4C);
        contentLayout.addView(updateInfo);

        // A null list and an empty list are handled the same way, and both end in the no-card tip.
        ArrayList<BankCard> bankCards = BankCardStore.getBoundCards();
        //是否有已经绑定的银行卡
        if (null != bankCards && !bankCards.isEmpty()) {
            updateInfo.setText(ResourceStrings.get(StringKey.bind_card_tips));

            // Every row shares this one params object, so each row gets a 15dp top margin: rows
            // sit 15dp apart and the first sits 15dp below the tip.
            LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            frameParams.topMargin = Utils.dip2px(activity, 15.0f);
            for (final BankCard bankcard : bankCards) {
                int padding = Utils.dip2px(activity, 15.0f);
                RelativeLayout itemLayout = new RelativeLayout(activity);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                styleManager.setBackground(itemLayout, -2080374614);
                itemLayout.setPadding(padding, padding, padding, padding);
                // A tap anywhere on the row passes this view and that row's card to
                // BankCardClickListener.
                itemLayout.setOnClickListener(new BankCardClickListener(this, bankcard));

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                        RelativeLayout.TRUE);
                textParams.topMargin = Utils.dip2px(activity, 7.0f);

                LinearLayout textLayout = new LinearLayout(activity);
                textLayout.setLayoutParams(textParams);
                textLayout.setGravity(Gravity.CENTER_VERTICAL);
                textLayout.setOrientation(LinearLayout.VERTICAL);
                styleManager.setDrawables(textLayout, null, new ColorDrawable(0xff6D6D6D), null);
                itemLayout.addView(textLayout);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.bottomMargin = Utils.dip2px(activity, 10);

                LinearLayout row1Layout = new LinearLayout(activity);
                row1Layout.setLayoutParams(param);
                row1Layout.setGravity(Gravity.CENTER_VERTICAL);
                row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                textLayout.addView(row1Layout);

                ImageView logoView = new ImageView(activity);
                LayoutParams logoParams = new LayoutParams(Utils.dip2px(activity, 21), Utils.dip2px(activity, 21));
                logoView.setLayoutParams(logoParams);
                logoView.setScaleType(ScaleType.FIT_XY);
                // The logo is looked up by the card's bank code through BankLogos and then
                // resolved to a drawable by the style manager.
                logoView.setImageDrawable(styleManager.getDrawable(BankLogos.getLogoId(bankcard.getBankCode())));
                row1Layout.addView(logoView);

                TextView label1 = new TextView(activity);
                label1.setSingleLine();
                label1.setPadding(Utils.dip2px(activity, 5), 0, 0, 0);
                // getCardType() is used directly as an index into CARD_TYPE_NAMES, so it must lie
                // within that array's bounds.
                label1.setText(bankcard.getBankName() + " " + BankCard.CARD_TYPE_NAMES[bankcard.getCardType()]);
                label1.setTextColor(0xff4C4C4C);
                label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(activity,
                        14.0f));
                row1Layout.addView(label1);

                TextView label2 = new TextView(activity);
                LayoutParams param2 = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                label2.setLayoutParams(param2);
                // The bind_card_label resource string is used as a String.format pattern, and the
                // card number fills its placeholder.
                label2.setText(String.format(ResourceStrings.get(StringKey.bind_card_label), bankcard.getCardNumber()));
                label2.setTextColor(0xff4C4C4C);
                label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(activity,
                        14.0f));
                label2.setSingleLine();
                textLayout.addView(label2);

                contentLayout.addView(itemLayout, frameParams);
            }
        } else {
            // No bound cards: only the tip text stays in the layout.
            updateInfo.setText(ResourceStrings.get(StringKey.bind_no_card_tips));
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Static accessor so code holding a view can read its private listener; a null view throws
     * NullPointerException.
     */
    public static OnBtnClickListener getBtnClickListener(BindBankContentView view) {
        return view.btnClickListener;
    }
}
