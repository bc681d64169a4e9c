/*
 * Decides where the app goes at launch and collects consent to the user agreement and privacy
 * policy. Two preference flags drive the choice. While first_install is false, the user sees the
 * protocol dialog if sp_user_protocol is not set, and otherwise goes straight to login. Once
 * first_install is true, launches go to HomeActivity or LoginActivity depending on App's login
 * state. goToLogin sets first_install, so reaching login once moves later launches onto that path.
 */
package com.garsator.expertsign.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;

import app.util.PrefsUtil;

import ui.dialog.LoadingDialog;

import theme.ThemeManager;

public class SplashActivity extends Activity {

    protected LoadingDialog protocolDialog;

    private void showProtocolDialog() {
        // setCancelable(false) and setCancelableOutside(false) mean back and outside touches
        // cannot close the dialog, so the user must pick agree or disagree. The width ratio is
        // parsed from a string resource, so a non-numeric value there makes Float.parseFloat throw
        // while the dialog is being built.
        new CommonDialog.Builder(this)
                .setAnimStyle(R.style.Dialog_Style_Bottom)
                .setLayoutId(R.layout.dialog_protocol_layout)
                .setChildViewListener(new Dismissable.ChildViewBuilder() {
                    @Override
                    public void onBuildChildView(Dismissable dismissable, View view, int layoutRes) {
                        TextView content = view.findViewById(R.id.content);
                        TextView agree = view.findViewById(R.id.ok);
                        TextView disagree = view.findViewById(R.id.disagree);

                        TextView usageAgreement = view.findViewById(R.id.usage_agreement);
                        TextView privacyPolicy = view.findViewById(R.id.privacy_policy);
                        usageAgreement.setText(R.string.user_agreement);
                        privacyPolicy.setText(R.string.privacy_policy);
                        content.setText(R.string.protocol_content);
                        // Both policy links open PublicWebActivity with a URL built from
                        // AppConfig.pageBaseUrl and a fixed title, and the dialog stays open
                        // underneath.
                        usageAgreement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SplashActivity.this, PublicWebActivity.class);
                                intent.putExtra("web_url", config.AppConfig.pageBaseUrl + "userLicenseExpert.html");
                                intent.putExtra("web_title", "用户协议");
                                startActivity(intent);
                            }
                        });
                        privacyPolicy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SplashActivity.this, PublicWebActivity.class);
                                intent.putExtra("web_url", config.AppConfig.pageBaseUrl + "policyExpert.html");
                                intent.putExtra("web_title", "隐私政策");
                                startActivity(intent);
                            }
                        });

                        agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Consent is saved before navigation so it is persisted before
                                // this activity finishes.
                                PrefsUtil.putBoolean(SplashActivity.this, "sp_user_protocol", true);
                                // goToLogin calls finish, but finish only schedules destruction,
                                // so App init and the dismiss below still run in this click.
                                goToLogin();
                                App.getInstance().init();
                                dismissable.dismiss();
                            }
                        });

                        disagree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Disagreeing saves nothing, so the dialog appears again on the
                                // next launch.
                                SplashActivity.this.finish();
                            }
                        });
                    }
                })
                .setCancelableOutside(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(Float.parseFloat(getResources().getString(R.string.dialog_ratio_width1)))
                .setHeightRatio(0.7f)
                .show();
    }


    private void checkFirstLaunch() {
        boolean first = PrefsUtil.getBoolean(this, "first_install");
        boolean protocol = PrefsUtil.getBoolean(this, "sp_user_protocol");
        // The theme is applied before any branch, so every route starts with it.
        ThemeManager.getInstance().applyTheme(1);
        if (!first) {
            if (!protocol) {
                //首次同意协议弹框
                showProtocolDialog();
            } else {
                //同意后跳转登陆页面
                goToLogin();
            }
        } else {
            goToHome();
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Set after starting LoginActivity; from then on checkFirstLaunch takes the goToHome
        // branch.
        PrefsUtil.putBoolean(this, "first_install", true);
        finish();
    }

    private void goToHome() {
        Intent intent;
        intent = App.getInstance().isLoggedIn() ? new Intent(this, HomeActivity.class) : new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        protocolDialog = new LoadingDialog(this);
        checkFirstLaunch();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
