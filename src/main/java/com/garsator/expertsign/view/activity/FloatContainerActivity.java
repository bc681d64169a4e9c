/*
 * A plain Activity showing a title from its extras in a window configured by
 * ActivityHelper.setupWindow, with the title updated again when a new intent reaches the existing
 * instance. A click on left_image_button closes it, while back_container is bound to the same
 * handler but takes no action there.
 */
package com.garsator.expertsign.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

import helper.ActivityHelper;

public class FloatContainerActivity extends Activity {
    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;

    @OnClick({R.id.left_image_button, R.id.back_container})
    public void onClick(View view) {
        if (view.getId() == R.id.left_image_button) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind because binding looks up tvTitle in the
        // content view. onCreate expects a non-null extras bundle, whereas onNewIntent tolerates a
        // missing one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_float);
        ActivityHelper.setupWindow(this, true, false, true);
        ButterKnife.bind(this);
        String title = getIntent().getExtras().getString("title");
        tvTitle.setText(title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (null != extras) {
            String title = extras.getString("title");
            tvTitle.setText(title);
        }

    }

}
