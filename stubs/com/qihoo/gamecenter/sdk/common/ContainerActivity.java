package com.qihoo.gamecenter.sdk.common;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.obfuscate.LoginPayExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's container activity: it runs the pay entry with its intent, keeps and
 * prints each result, and forwards its lifecycle to a control the module installs.
 */
public class ContainerActivity extends Activity implements ActivityControlInterface,
        ActivityInitInterface {
    public final List<String> results = new ArrayList<String>();
    private ActivityControlInterface control;

    public void setActivityControl(ActivityControlInterface control) {
        this.control = control;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new LoginPayExecutor().run(this, getIntent().getIntExtra("function_code", 1), getIntent());
        if (control != null) {
            control.onCreateControl(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (control != null) {
            control.onResumeControl();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (control != null) {
            control.onPauseControl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (control != null) {
            control.onDestroyControl();
        }
    }

    @Override
    public void execCallback(String result) {
        results.add(result);
        System.out.println("execCallback: " + result);
    }

    @Override
    public void onCreateControl(Bundle bundle) {
    }

    @Override
    public void onResumeControl() {
    }

    @Override
    public void onPauseControl() {
    }

    @Override
    public void onDestroyControl() {
    }
}
