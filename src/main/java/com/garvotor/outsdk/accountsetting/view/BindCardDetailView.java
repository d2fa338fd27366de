/*
 * Shows the details of one bound card: its payment limits, a security section, and a credit-limit
 * field backed by PayPopupCreditInfo. It also runs the tasks that update that limit, unbind the
 * card and load card info. initView builds the whole tree; until it runs, setBindCard and
 * updateLimit skip their work because the label fields and creditInfo are still null. Each task is
 * kept in a field so a newer request can cancel the older one. The public static accessors and
 * clear methods give outside code, such as the callbacks built here with this view, access to
 * private state. Stored and sent amounts are 100 times the figure shown on screen.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.obfuscate.BankCard;
import com.qihoo.obfuscate.CardInfoCallback;
import com.qihoo.obfuscate.LimitUpdateCallback;
import com.qihoo.obfuscate.PayLimitConfig;
import com.qihoo.obfuscate.ProgressDialogs;
import com.qihoo.obfuscate.QueryCardInfoTask;
import com.qihoo.obfuscate.RemindViewRunnable;
import com.qihoo.obfuscate.StyleManager;
import com.qihoo.obfuscate.UnbindCardCallback;
import com.qihoo.obfuscate.UnbindCardTask;
import com.qihoo.obfuscate.UpdateLimitTask;
import com.qihoo.obfuscate.Utils;
import com.qihoo.obfuscate.ViewIds;
import com.garvotor.outsdk.pay.component.APayWidget;
import com.garvotor.outsdk.pay.component.PayImgTextView;
import com.garvotor.outsdk.pay.component.PayPopupCreditInfo;

public class BindCardDetailView extends APayWidget {
	
	/**
	 * The enum ordinal becomes the header's view id, so the ScrollView can be placed BELOW it with
	 * a RelativeLayout rule.
	 */
	private static final int accountInfoViewId = ViewIds.PAY_CARD_DETAIL_ACCOUNT_INFO.ordinal();
	
	private LinearLayout contentLayout;
	
	private TextView singleLimitText;
	private TextView monthlyLimitText;
	private PayPopupCreditInfo creditInfo;
	/**
	 * The last limit amount, in displayed units, that updateLimit acted on; a new value equal to
	 * it sends no request, and setLastAmount lets outside code overwrite it.
	 */
	private long lastAmount = 200L;

	/**
	 * Task fields are kept so a running request can be cancelled when a newer one starts; null
	 * means nothing is pending.
	 */
	private UpdateLimitTask updateLimitTask;
	private QueryCardInfoTask loadInfoTask;
	
	private UnbindCardTask unbindCardTask;
	private Context context;
	
	public BindCardDetailView(Context context) {
		super(context);
		this.context = context;
	}

	// Static accessors
	public static long setLastAmount(BindCardDetailView view, long amount) {
		// Returns the amount it stored, so the setter can be used inside an expression.
		view.lastAmount = amount;
		return amount;
	}

	public static StyleManager getStyleManager(BindCardDetailView view) {
		return view.styleManager;
	}

	public static LinearLayout getContentLayout(BindCardDetailView view) {
		return view.contentLayout;
	}

	public static long getLastAmount(BindCardDetailView view) {
		return view.lastAmount;
	}

	public static Context getHostContext(BindCardDetailView view) {
		return view.context;
	}

	public static PayPopupCreditInfo getCreditInfo(BindCardDetailView view) {
		return view.creditInfo;
	}

	public static QueryCardInfoTask clearLoadInfoTask(BindCardDetailView view) {
		// Nulling this matters because setBindCard only starts a new card-info query while
		// loadInfoTask is null.
		view.loadInfoTask = null;
		return null;
	}

	public static UnbindCardTask clearUnbindCardTask(BindCardDetailView view) {
		// After clearing, the next unbindCard has no earlier task to cancel.
		view.unbindCardTask = null;
		return null;
	}

	public static UpdateLimitTask clearUpdateLimitTask(BindCardDetailView view) {
		view.updateLimitTask = null;
		return null;
	}
	
	/**
	 * Builds the thin separator strip: a bitmap drawable is tiled in both directions over white,
	 * and any other drawable type falls back to a plain grey fill.
	 */
	private View createPatternView() {
		ImageView view = new ImageView(mContext);
		Drawable bg = styleManager.getDrawable(67109062);
		if (bg instanceof BitmapDrawable) {
			((BitmapDrawable) bg).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			view.setBackgroundColor(Color.WHITE);
			view.setScaleType(ScaleType.FIT_XY);
			view.setImageDrawable(bg);
		} else {
			view.setBackgroundColor(0xffe5e5e5);
		}
		return view;
	}
	
	/**
	 * No args gives WRAP_CONTENT both ways. One arg sets the width with WRAP_CONTENT height.
	 * Two or more set width and height, and extra values are ignored.
	 */
	public static LinearLayout.LayoutParams createLayoutParams(int ... params) {
		// An explicit null array is treated like no arguments and gives WRAP_CONTENT both ways.
		if (null != params && params.length > 0) {
			if (params.length == 1) {
				return new LinearLayout.LayoutParams(params[0], LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				return new LinearLayout.LayoutParams(params[0], params[1]);
			}
		} else {
			return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}
	
	private TextView createLabel(CharSequence text, int color) {
		// Uses the constructor's context and passes 14.7 through the inherited scaleTextSize
		// before applying it in dip units.
		TextView label = new TextView(context);
		label.setText(text);
		label.setSingleLine();
		label.setTextColor(color);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaleTextSize(14.7f));
		return label;
	}
	
	@Override
	public final void initView(int orient) {
		int sidePadding, padding;
		// An orient of 65282 selects the wide layout, with 80dp sides, 15dp vertical padding and
		// the two limit cells side by side; any other value gives 20dp everywhere and stacked
		// cells.
		if (65282 == orient) {
			padding = Utils.dip2px(context, 15);
			sidePadding = Utils.dip2px(context, 80);
		} else {
			padding = sidePadding = Utils.dip2px(context, 20);
		}
		
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(context, 40));
		// Pins the header to the top so the scroll area can be placed below it.
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		AccountNameView accountNameView = new AccountNameView(context);
		accountNameView.setId(accountInfoViewId);
		accountNameView.setLayoutParams(param);
		accountNameView.setPadding(sidePadding, 0, 0, 0);
		addView(accountNameView);

		param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.BELOW, accountInfoViewId);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(param);
		addView(scrollView);

		contentLayout = new LinearLayout(context);
		contentLayout.setPadding(sidePadding, padding, sidePadding, padding);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrollView.addView(contentLayout);

		int innerPadding, labelSpace;
		// A chained assignment makes one 10dp value both the cell padding and the gap under the
		// section labels.
		innerPadding = labelSpace = Utils.dip2px(context, 10);
		int imageSize = Utils.dip2px(context, 14);

		LinearLayout.LayoutParams layoutParams = createLayoutParams();
		layoutParams.bottomMargin = labelSpace;
		contentLayout.addView(createLabel("支付限额", 0xff686868), layoutParams);

		layoutParams = createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT);
		// Evaluated as (labelSpace*3)/2 in integer math, so 15px gives 45/2 = 22px; writing
		// labelSpace*(3/2) would give just labelSpace.
		layoutParams.bottomMargin = labelSpace * 3/2;
		LinearLayout amountLayout = new LinearLayout(context);
		// 2px of padding over a grey background shows as a grey border around the white cells; in
		// wide mode the 1px side margins add a 2px grey gap between the cells.
		amountLayout.setPadding(2, 2, 2, 2);
		amountLayout.setLayoutParams(layoutParams);
		amountLayout.setBackgroundColor(0xffe5e5e5);
		amountLayout.setOrientation(65282 == orient ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		contentLayout.addView(amountLayout);
		
		layoutParams = createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT);
		if (65282 == orient) {
			// Both cells get weight .5, so in wide mode they split the row evenly.
			layoutParams.weight = .5f;
			layoutParams.rightMargin = 1;
		}
		LinearLayout singleLimit = new LinearLayout(context);
		singleLimit.setOrientation(LinearLayout.HORIZONTAL);
		singleLimit.setBackgroundColor(Color.WHITE);
		singleLimit.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		amountLayout.addView(singleLimit, layoutParams);

		layoutParams = createLayoutParams();
		layoutParams.weight = .5f;
		singleLimit.addView(createLabel("单笔限额", 0xff333333), layoutParams);

		layoutParams = createLayoutParams();
		layoutParams.weight = .5f;
		// Placeholder text until setBindCard writes the card's real limits.
		singleLimitText = createLabel("3000元", 0xff999999);
		singleLimitText.setGravity(Gravity.RIGHT);
		singleLimit.addView(singleLimitText, layoutParams);

		// Stacked mode only: a 2px-high separator, in raw pixels rather than dp, goes between the
		// two cells.
		if (65282 != orient) {
			amountLayout.addView(createPatternView(), createLayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2));
		}

		layoutParams = createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT);
		if (65282 == orient) {
			layoutParams.weight = .5f;
			layoutParams.leftMargin = 1;
		}
		LinearLayout monthlyLimit = new LinearLayout(context);
		monthlyLimit.setOrientation(LinearLayout.HORIZONTAL);
		monthlyLimit.setBackgroundColor(Color.WHITE);
		monthlyLimit.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		amountLayout.addView(monthlyLimit, layoutParams);

		layoutParams = createLayoutParams();
		layoutParams.weight = .5f;
		monthlyLimit.addView(createLabel("每月限额", 0xff333333), layoutParams);

		layoutParams = createLayoutParams();
		layoutParams.weight = .5f;
		monthlyLimitText = createLabel("5000元", 0xff999999);
		monthlyLimitText.setGravity(Gravity.RIGHT);
		monthlyLimit.addView(monthlyLimitText, layoutParams);

		
		layoutParams = createLayoutParams();
		layoutParams.bottomMargin = labelSpace;
		contentLayout.addView(createLabel("安全保障", 0xff686868), layoutParams);

		layoutParams = createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.bottomMargin = labelSpace * 3/2;
		LinearLayout safeLayout = new LinearLayout(context);
		safeLayout.setPadding(2, 2, 2, 2);
		safeLayout.setLayoutParams(layoutParams);
		safeLayout.setBackgroundColor(0xffe5e5e5);
		safeLayout.setOrientation(LinearLayout.VERTICAL);

		PayImgTextView showMsg2 = new PayImgTextView(context);
		
		showMsg2.initView(-65282);
		showMsg2.setText("下发“短信校验码”，已开启");
		showMsg2.setTextColor(0xff999999);
		showMsg2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		showMsg2.setImageDrawable(styleManager.getDrawable(67108923),
				imageSize, imageSize);
		showMsg2.setBackgroundColor(Color.WHITE);
		// safeLayout is attached now and filled below; showMsg2 is configured first but placed
		// later, in a different parent for each orientation.
		contentLayout.addView(safeLayout);

		layoutParams = createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout limitLayout = new LinearLayout(context);
		limitLayout.setOrientation(LinearLayout.HORIZONTAL);
		limitLayout.setBackgroundColor(Color.WHITE);
		limitLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (65282 == orient) {
			limitLayout.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		} else {
			limitLayout.setPadding(innerPadding, innerPadding, innerPadding, 0);
		}
		safeLayout.addView(limitLayout, layoutParams);

		limitLayout.addView(createLabel("超过", 0xff999999));

		LinearLayout.LayoutParams param1 = createLayoutParams(
				Utils.dip2px(context, 90));
		param1.leftMargin = labelSpace;
		param1.rightMargin = labelSpace;

		creditInfo = new PayPopupCreditInfo(context);
		creditInfo.setLayoutParams(param1);
		creditInfo.initView(orient);
		// The tips label is set to an empty string, so the field shows no tip text.
		creditInfo.setTipsLabel("");

		// Long division by 100 drops any remainder, so a configured 150050 shows as 1500.
		long amount = PayLimitConfig.getCreditLimit(context) / 100L;
		creditInfo.setCurrentInfo(new Pair<Integer, String>(0, amount + ""));
		// The field is shown disabled with the configured value; setBindCard also leaves it
		// disabled while the card info loads.
		creditInfo.setEnabled(false);
		limitLayout.addView(creditInfo);

		LinearLayout.LayoutParams param2 = createLayoutParams();
		// In stacked mode weight 1 lets the trailing label take the rest of the row's width.
		if (65282 != orient) {
			param2.weight = 1;
		}
		limitLayout.addView(createLabel("元时，", 0xff999999), param2);

		// Wide mode puts showMsg2 inline in the same row and lets it fill the remaining width;
		// stacked mode gives it its own padded row under limitLayout.
		if (65282 == orient) {
			param2 = createLayoutParams(LayoutParams.MATCH_PARENT);
			param2.weight = 1;
			limitLayout.addView(showMsg2, param2);
		}
		
		if (65282 != orient) {
			param2 = createLayoutParams(LayoutParams.MATCH_PARENT);
			showMsg2.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
			safeLayout.addView(showMsg2, param2);
		}

		safeLayout.addView(createPatternView(), createLayoutParams(
				LayoutParams.MATCH_PARENT, 2));

		PayImgTextView showMsg1 = new PayImgTextView(context);
		showMsg1.initView(-65282);
		showMsg1.setText("仅限在本设备使用绑卡支付，已开启");
		showMsg1.setTextColor(0xff999999);
		showMsg1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		showMsg1.setImageDrawable(styleManager.getDrawable(67108923),
				imageSize, imageSize);
		showMsg1.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		showMsg1.setBackgroundColor(Color.WHITE);
		safeLayout.addView(showMsg1, createLayoutParams(LayoutParams.MATCH_PARENT));

		safeLayout.addView(createPatternView(), createLayoutParams(
				LayoutParams.MATCH_PARENT, 2));

		PayImgTextView showMsg3 = new PayImgTextView(context);
		showMsg3.initView(-65282);
		showMsg3.setText("仅限在本帐号使用绑卡支付，已开启");
		showMsg3.setTextColor(0xff999999);
		showMsg3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		showMsg3.setImageDrawable(styleManager.getDrawable(67108923),
				imageSize, imageSize);
		showMsg3.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		showMsg3.setBackgroundColor(Color.WHITE);
		safeLayout.addView(showMsg3, createLayoutParams(LayoutParams.MATCH_PARENT));
		
		layoutParams = createLayoutParams(LayoutParams.MATCH_PARENT);
		layoutParams.bottomMargin = labelSpace;
		View remindView = new View(context);
		int remindBg;
		if (65282 == orient) {
			remindBg = 234881214;
		} else {
			remindBg = 234881215;
		}
		// The runnable is queued on the view's message queue, so it runs later on the UI thread
		// and receives this widget, the drawable id and the still-invisible view.
		remindView.post(new RemindViewRunnable(this, remindBg, remindView));
		remindView.setVisibility(INVISIBLE);
		remindView.setBackgroundDrawable(styleManager.getDrawable(remindBg));
		contentLayout.addView(remindView, layoutParams);
	}

	/**
	 * Sends a new limit only when the value typed into creditInfo differs from lastAmount. For
	 * example, with lastAmount 200, entering 500 cancels any running update and sends 50000, while
	 * entering 200 does nothing. Blank input is ignored.
	 */
	public final void updateLimit(String cardNo, String cardType) {
		if (null != creditInfo) {
			String amountStr = creditInfo.getCurrentValue();
			if (!TextUtils.isEmpty(amountStr)) {
				long amount = Utils.parseLong(amountStr);
				if (amount != lastAmount) {
					// lastAmount changes before the request finishes, so sending the same value
					// again is skipped even if this request fails, unless setLastAmount resets it.
					lastAmount = amount;
					
					if (updateLimitTask != null) {
						updateLimitTask.cancel(true);
					}
					
					updateLimitTask = new UpdateLimitTask(context, new LimitUpdateCallback(this));
					// Arguments go as strings in a fixed order, and the amount is multiplied by
					// 100 to undo the display division.
					updateLimitTask.execute(cardNo, cardType, String.valueOf(amount * 100));
				}
			}
		}
	}
	
	/**
	 * Cancels any earlier unbind, shows a progress dialog, then starts the task. Nothing in this
	 * class dismisses that dialog.
	 */
	public final void unbindCard(String cardNo, String cardType, String validCode, Runnable unbindSuccess) {
		if (unbindCardTask != null) {
			unbindCardTask.cancel(true);
		}
		
		ProgressDialogs.INSTANCE.show(context, "正在解绑您的银行卡...");
		
		// The callback carries the card identifiers and the success runnable, together with this
		// view.
		unbindCardTask = new UnbindCardTask(context, new UnbindCardCallback(this, cardNo, cardType, unbindSuccess));
		unbindCardTask.execute(cardNo, cardType, validCode);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Refreshes the credit field each time the view is attached, if initView has already
		// created it.
		if (creditInfo != null) {
			creditInfo.refresh();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the card-info query is cancelled on detach; update and unbind tasks keep running.
		if (null != loadInfoTask) {
			loadInfoTask.cancel(true);
			loadInfoTask = null;
		}
	}
	
	/**
	 * Writes the card's limits into the labels after dividing by 100, so a single limit of 300000
	 * shows as 3000. bindCard must be non-null once initView has run.
	 */
	public void setBindCard(BankCard bindCard, String cardNo, String cardType) {
		if (null != singleLimitText) {
			singleLimitText.setText((bindCard.getSingleLimit() / 100L) + "元");
		}
		if (null != monthlyLimitText) {
			monthlyLimitText.setText((bindCard.getMonthlyLimit() / 100L) + "元");
		}
		if (null != creditInfo) {
			long amount = PayLimitConfig.getCreditLimit(context) / 100L;
			// Resets the field to the configured limit and disables it while QueryCardInfoTask
			// loads the card's own info. A query already in flight is not restarted.
			creditInfo.setCurrentInfo(new Pair<Integer, String>(-1, amount + ""));
			creditInfo.setEnabled(false);

			if (null == loadInfoTask) {
				loadInfoTask = new QueryCardInfoTask(context, new CardInfoCallback(this));
				loadInfoTask.execute(cardNo, cardType);
			}
		}
	}
}
