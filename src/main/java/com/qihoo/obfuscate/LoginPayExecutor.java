/*
 * Entry point for the pay module when it runs with a UI. run stores the caller's intent and
 * activity, which startLogin and queryUser later read, so it must be called first. It then either
 * stops in airplane mode, hands the activity a PayActivityControl to show the pay screen, reports
 * that one of two SMS pay channels is usable, or falls back to login. After login, queryUser ends
 * by relaunching the same intent carrying the token and user id.
 */
package com.qihoo.obfuscate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.login.api.LoginAPI;
import com.qihoo.gamecenter.sdk.login.api.LoginParam;

import java.lang.reflect.InvocationTargetException;

final public class LoginPayExecutor implements ModuleLayer.ExecutorByUI {
    /**
     * Both fields stay null until run sets them; every other method here dereferences them.
     */
    Intent intent = null;
    Activity activity = null;

    /**
     * The current-user adapter is registered before login so the library can read and store phone
     * and name through UserSession during the flow.
     */
    void startLogin(Context context) {
        LoginAPI.setCurrentUserInterface(new CurrentUserAdapter(this));
        LoginParam param = new LoginParam();
        // Orientation comes from the caller's screen_orientation extra and defaults to landscape
        // when the extra is absent.
        param.isLandScape = this.intent.getBooleanExtra(
                "screen_orientation", true);
        param.isBackTransparent = true;
        param.isShowCloseIcon = false;
        param.isSupportOffline = false;
        param.isShowSwitch = true;
        param.isAutoLoginSilent = false;
        param.isShowDlgOnFailed = true;
        param.isHideGuide = false;
        param.isHideWellcom = false;
        LoginAPI.login(context, param, new LoginCallbackAdapter(this));
    }

    void queryUser(String accessToken) {
        // A verified user skips the verify request; both branches end by dismissing the progress
        // dialog and relaunching the intent with the token.
        if (PayAuth.isVerified()) {
            ProgressDialogs.INSTANCE.dismiss(new AuthorizedPayTask(this, accessToken));
        } else {
            // UserInfoCallback does not inspect the verify result; it dismisses the dialog and
            // relaunches in every case.
            PayAuth.verify(this.activity, UserSession.getQid(), accessToken,
                    "user_query", new UserInfoCallback(this, accessToken));
        }
    }

    @Override
    public final void run(ActivityControlInterface activityControl, int functionCode,
            Intent parent) {
        this.intent = parent;
        this.activity = (Activity) activityControl;
        // Airplane mode ends the run at once: the activity finishes without any callback result.
        if (SdkUtils.isAirplaneMode(this.activity)) {
            Toasts.show(this.activity, "飞行模式下，无法进行支付", Toast.LENGTH_SHORT);
            this.activity.finish();
        } else if (PayChannel.needsPayUi(this.activity, parent)) {
            try {
                this.activity
                        .getClass()
                        .getDeclaredMethod("setActivityControl",
                                ActivityControlInterface.class)
                        .invoke(this.activity,
                                new PayActivityControl(this,
                                        activityControl));
                return;
            } catch (SecurityException e) {
                e.printStackTrace();
                return;
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
                return;
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
                return;
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
                return;
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
                return;
            }
        } else {
            Context context = this.activity;
            // The caller's mode bits are masked with the configured pay modes; e.g.
            // chinaMobileMode 2 with pay modes 3 gives 2, so the SIM is checked, while 4 with 3
            // gives 0 and this channel is skipped.
            int chinaMobileMode = parent.getIntExtra("chinaMobileMode", 0);
            int optionCode = SdkConfig.getPayModes(context);
            SmsPayLog.log();
            if ((chinaMobileMode & optionCode) == 0) {
                optionCode = 0;
            } else {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int simStatus = tm.getSimState();
                SmsPayLog.log();
                // The SIM must be ready; its operator code is matched first, and only when that is
                // empty or unlisted is the subscriber id's prefix tried.
                if (TelephonyManager.SIM_STATE_READY == simStatus) {
                    String simOperator = tm.getSimOperator();
                    SmsPayLog.log();
                    if (!TextUtils.isEmpty(simOperator)
                            && (simOperator.equals("46000")
                                    || simOperator.equals("46002") || simOperator
                                        .equals("46007"))) {
                        optionCode = 1;
                    } else {
                        String subscriberId = tm.getSubscriberId();
                        SmsPayLog.log();
                        if (TextUtils.isEmpty(subscriberId)) {
                            optionCode = 0;
                        } else if (subscriberId.startsWith("46000")
                                || subscriberId.startsWith("46002")
                                || subscriberId.startsWith("46007")) {
                            optionCode = 1;
                        } else {
                            optionCode = 0;
                        }
                    }
                } else {
                    optionCode = 0;
                }
                // SMS pay also needs a fixed-amount order with a non-empty amount extra; otherwise
                // the channel is dropped even on a matching SIM.
                if (optionCode != 0) {
                    if (PayResults.isFixedAmount(parent)) {
                        String strAmount = parent.getStringExtra("amount");
                        if (TextUtils.isEmpty(strAmount)) {
                            SmsPayLog.log();
                            optionCode = 0;
                        } else {
                            optionCode = 1;
                        }
                    } else {
                        ResourceStrings.get(StringKey.sms_pay_sms_only_support_fixed_amount);
                        SmsPayLog.log();
                        optionCode = 0;
                    }
                }
            }
            // Result code 101 goes back to the caller and the activity closes, so the second
            // channel is never checked.
            if (optionCode != 0) {
                ((ActivityInitInterface) this.activity).execCallback(SmsPayResult.build(
                        101, "移动短代支付可用", parent));
                this.activity.finish();
                return;
            }
            // The second channel repeats the mask, SIM, operator and amount checks with its own
            // mode extra and a shorter operator list; pay modes are read again because optionCode
            // was overwritten above.
            int chinaTeleMode = parent.getIntExtra("chinaTeleMode", 0);
            optionCode = SdkConfig.getPayModes(context);
            SmsPayLog.log();
            if ((chinaTeleMode & optionCode) == 0) {
                optionCode = 0;
            } else {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int simStatus = tm.getSimState();
                SmsPayLog.log();
                if (TelephonyManager.SIM_STATE_READY == simStatus) {
                    String simOperator = tm.getSimOperator();
                    SmsPayLog.log();
                    if (!TextUtils.isEmpty(simOperator)
                            && (simOperator.equals("46003") || simOperator
                                    .equals("46005"))) {
                        optionCode = 1;
                    } else {
                        String subscriberId = tm.getSubscriberId();
                        SmsPayLog.log();
                        if (TextUtils.isEmpty(subscriberId)) {
                            optionCode = 0;
                        } else if (subscriberId.startsWith("46003")
                                || subscriberId.startsWith("46005")) {
                            optionCode = 1;
                        } else {
                            optionCode = 0;
                        }
                    }
                } else {
                    optionCode = 0;
                }
                if (optionCode != 0) {
                    if (PayResults.isFixedAmount(parent)) {
                        String strAmount = parent.getStringExtra("amount");
                        if (TextUtils.isEmpty(strAmount)) {
                            SmsPayLog.log();
                            optionCode = 0;
                        } else {
                            optionCode = 1;
                        }
                    } else {
                        ResourceStrings.get(StringKey.sms_pay_sms_only_support_fixed_amount);
                        SmsPayLog.log();
                        optionCode = 0;
                    }
                }
            }
            // Result code 102 ends the run the same way as 101; when neither channel applies, the
            // user is sent to login instead.
            if (optionCode != 0) {
                ((ActivityInitInterface) this.activity).execCallback(SmsPayResult.build(
                        102, "电信短代支付可用", parent));
                this.activity.finish();
                return;
            } else {
                startLogin(this.activity);
                return;
            }
        }
    }
}
