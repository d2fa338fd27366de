/*
 * Builds the phone-binding screen: a fixed AccountNameView header over a ScrollView whose content
 * depends on whether UserSession holds a phone number. With no number, it embeds the form from
 * BindPhoneManager under a phone icon and attaches a BindPhoneListener that holds this view. With
 * a number, it shows a tip and a card with the number and a comment line. The static
 * refreshContent reruns updateContent so code holding the view can switch the content after the
 * session changes, and getActivity exposes the host activity the same way.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.login.plugin.accountBind.BindPhoneManager;
import com.qihoo.obfuscate.BindPhoneListener;
import com.qihoo.obfuscate.ResourceStrings;
import com.qihoo.obfuscate.StatHelper;
import com.qihoo.obfuscate.StringKey;
import com.qihoo.obfuscate.StyleManager;
import com.qihoo.obfuscate.UserSession;
import com.qihoo.obfuscate.Utils;

public class BindPhoneContentView extends FrameLayout {

    private Activity activity;
    private StyleManager styleManager;
    private Intent intent;
    private LinearLayout rootLayout;

    private AccountNameView accountNameView;
    private LinearLayout contentLayout;

    /**
     * Comes from the screen_orientation extra and defaults to true; it sets the outer padding and,
     * in updateContent, the margins of each branch.
     */
    private boolean screenOrientation;

    public BindPhoneContentView(Activity activity, Intent intent) {
        this(activity);
        // The intent is kept because updateContent passes it on to BindPhoneManager each time it
        // builds the form.
        this.intent = intent;
        this.activity = activity;
        styleManager = StyleManager.getInstance(activity);

        screenOrientation = intent.getBooleanExtra("screen_orientation", true);

        // The header and the scroll area are stacked inside this vertical layout, which fills the
        // FrameLayout.
        rootLayout = new LinearLayout(this.activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        this.addView(rootLayout);

        int horizontalPadding = 0;
        int marginBetween = 0;
        if (screenOrientation) {
            marginBetween = Utils.dip2px(this.activity, 15);
            horizontalPadding = Utils.dip2px(this.activity, 80);
        } else {
            // A chained assignment makes one 20dp value both the side padding and the top spacing.
            marginBetween = horizontalPadding = Utils.dip2px(this.activity, 20);
        }

        //账号名字布局
        accountNameView = new AccountNameView(this.activity);
        accountNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.dip2px(this.activity, 40)));
        accountNameView.setPadding(horizontalPadding, 0, 0, 0);
        rootLayout.addView(accountNameView);

        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        rootLayout.addView(scrollView);

        //主体布局
        contentLayout = new LinearLayout(this.activity);
        // The top gets the spacing value while the bottom padding is 0.
        contentLayout.setPadding(horizontalPadding, marginBetween, horizontalPadding, 0);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        // Content is built only after contentLayout exists, because updateContent writes into it.
        updateContent();
    }

    private BindPhoneContentView(Context context) {
        super(context);
    }

    /**
     * Branches on UserSession.getUserPhone(): null or empty shows the binding form, anything else
     * shows the number. Both branches clear contentLayout first, so calling this again replaces
     * the content instead of adding to it.
     */
    private void updateContent() {
        String phoneNumber = UserSession.getUserPhone();
        if (TextUtils.isEmpty(phoneNumber)) {
            contentLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Extra margins around the icon apply only when the orientation extra is false.
            if (!screenOrientation) {
                params.topMargin = Utils.dip2px(this.activity, 15);
                params.bottomMargin = Utils.dip2px(this.activity, 10);
            }
            LinearLayout iconLayout = new LinearLayout(this.activity);
            iconLayout.setLayoutParams(params);
            iconLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            iconLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(iconLayout);

            //添加手机logo布局
            params = new LinearLayout.LayoutParams(Utils.dip2px(this.activity, 90), Utils.dip2px(this.activity, 75));
            if (!screenOrientation) {
                params.bottomMargin = Utils.dip2px(this.activity, 5);
            }

            ImageView iconView = new ImageView(this.activity);
            iconView.setLayoutParams(params);
            iconView.setScaleType(ScaleType.FIT_XY);
            iconView.setImageDrawable(styleManager.getDrawable(67108897));
            iconLayout.addView(iconView);

            //添加手机绑定界面

            BindPhoneManager bindManager = new BindPhoneManager(this.activity, intent);
            View phoneView = bindManager.createBindPhoneView(3);
            // Binding results reach this view through a BindPhoneListener that holds it.
            bindManager.addListener(new BindPhoneListener(this));
            contentLayout.addView(phoneView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // The statistics event is reported each time the unbound form is built, including
            // rebuilds through refreshContent.
            StatHelper.getInstance(this.activity).report("60", "1");
        } else {
            contentLayout.removeAllViews();
            TextView updateInfo = new TextView(this.activity);
            updateInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(this.activity, 14.7f));
            updateInfo.setTextColor(0xff4C4C4C);
            updateInfo.setText(ResourceStrings.get(StringKey.bind_phone_tips));
            contentLayout.addView(updateInfo);

            // The bound card uses 15dp side padding. Its vertical spacing is 10dp when the extra
            // is true and 15dp when it is false, and the same value serves as the card's top
            // margin and its top and bottom padding.
            int horizontalPadding = Utils.dip2px(this.activity, 15);
            int marginBetween = 0;
            if (screenOrientation) {
                marginBetween = Utils.dip2px(this.activity, 10);
            } else {
                marginBetween = horizontalPadding;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            params.topMargin = marginBetween;
            RelativeLayout phoneLayout = new RelativeLayout(this.activity);
            phoneLayout.setLayoutParams(params);
            phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
            // The same style call and value as the bank card rows give the phone card a matching
            // background.
            styleManager.setBackground(phoneLayout, -2080374614);
            phoneLayout.setPadding(horizontalPadding, marginBetween, horizontalPadding, marginBetween);
            contentLayout.addView(phoneLayout);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            param.topMargin = Utils.dip2px(this.activity, 7.0f);
            LinearLayout textWrapLayout = new LinearLayout(this.activity);
            textWrapLayout.setLayoutParams(param);
            textWrapLayout.setGravity(Gravity.CENTER_VERTICAL);
            textWrapLayout.setOrientation(LinearLayout.VERTICAL);
            phoneLayout.addView(textWrapLayout);

            LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            phoneParams.bottomMargin = Utils.dip2px(this.activity, 10);
            TextView phoneTextView = new TextView(this.activity);
            phoneTextView.setLayoutParams(phoneParams);
            String number = UserSession.getUserPhone();
            if (!TextUtils.isEmpty(number)) {
                phoneTextView.setText(number);
            }
            phoneTextView.setTextColor(0xff4C4C4C);
            phoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(this.activity, 14.0f));
            textWrapLayout.addView(phoneTextView);

            TextView expireTextView = new TextView(this.activity);
            expireTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            expireTextView.setText(ResourceStrings.get(StringKey.bind_phone_comment1));
            expireTextView.setTextColor(0xff4C4C4C);
            expireTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.scaleTextSize(this.activity, 13.3f));
            textWrapLayout.addView(expireTextView);
        }
    }

    /**
     * Static entry point that rebuilds the content from the current session; a null view throws
     * NullPointerException.
     */
    public static void refreshContent(BindPhoneContentView bindPhoneContentView) {
        bindPhoneContentView.updateContent();
    }

    /**
     * Static accessor for the host activity stored by the public constructor.
     */
    public static Activity getActivity(BindPhoneContentView view) {
        return view.activity;
    }
}
