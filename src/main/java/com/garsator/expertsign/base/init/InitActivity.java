/*
 * Base activity that fixes the start-up order for its subclasses. On a cold start with theme
 * status -1, or on any recreation from saved state, it first launches SplashActivity and finishes
 * itself. It then sets the layout from getLayoutId(), stores itself in the three context fields
 * and calls initParams, initData, initView, initListener and afterCreate in that order. The fields
 * are valid only until onDestroy nulls them.
 */
package com.garsator.expertsign.base.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garsator.expertsign.view.activity.SplashActivity;

import theme.ThemeManager;

public abstract class InitActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    protected Activity appContext;

    /**
     * 获取布局id
     *
     */
    protected abstract int getLayoutId();

    /**
     * 初始化views
     *
     */
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no fragments
        // from the saved state.
        super.onCreate(null);
        // A status of -1 from ThemeManager sends the user to SplashActivity first; a recreated
        // activity is sent there once, below.
        if (ThemeManager.getInstance().getStatus() == -1 && savedInstanceState == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

        if (savedInstanceState != null) {
            Intent intent = new Intent(InitActivity.this, SplashActivity.class);
            // CLEAR_TASK together with NEW_TASK drops the activities already in the task, so the
            // splash screen starts the task afresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            InitActivity.this.finish();
        }
        // finish() does not end this method: even after a redirect, the layout is set and every
        // hook below still runs.
        setContentView(getLayoutId());
        this.context = this;
        this.activity = this;
        this.appContext = this;
        initParams(savedInstanceState);
        initData();
        initView();
        initListener();
        afterCreate();
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void afterCreate() {
    }

    protected void onViewInflated(View view) {
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        // The inflater passes the parent here (null for a root view), so onViewInflated receives
        // the parent, not the view about to be created.
        onViewInflated(view);
        return super.onCreateView(view, name, context, attrs);
    }

    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    protected abstract void initListener();

    /**
     * 结束销毁
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.context = null;
        this.activity = null;
        this.appContext = null;
    }
}
