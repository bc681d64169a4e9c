/*
 * Presents a full-width dialog anchored to the bottom of the screen with a title, content and two
 * buttons. The constructor fills all four texts and shows the dialog at once via setAllTexts. A
 * tap on tv1 or tv2 calls onButtonClicked with the view id and 1 or 2, then dismisses. Any other
 * view the binding routes to onClick, such as tv_cancel, only dismisses.
 */
package com.garsator.expertsign.view.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;

import base.BaseDialog;

/**
 * 操作提示类，有标题、内容和两个按钮，显示到屏幕底部
 */
public class HintBottomDialog extends BaseDialog {

	@BindView(com.garsator.expertsign.R.id.tv1)
	TextView tv1;
	@BindView(com.garsator.expertsign.R.id.tv2)
	TextView tv2;

	@BindView(R.id.title)
	TextView tv_title;
	/**
	 * This id comes from com.luck.picture.lib.R rather than the app's R, and the binding class
	 * looks up the same constant.
	 */
	@BindView(com.luck.picture.lib.R.id.content)
	TextView tv_content;

	public HintBottomDialog(Context context, String title, String content, String button1Text, String button2Text) {
		super(context, R.layout.dialog_hint_bottom);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		Point point = new Point();
		WindowManager windowManager = window.getWindowManager();
		windowManager.getDefaultDisplay().getSize(point);
		lp.width = point.x;
		window.setAttributes(lp);
		// setAllTexts ends with show(), so constructing the dialog already displays it.
		setAllTexts(title, content, button1Text, button2Text);
	}

	public void setAllTexts(String title, String content, String button1Text, String button2Text) {
		setTitleAndContent(title, content);
		setButtonTexts(button1Text, button2Text);
		// Every call shows the dialog, so re-setting the texts later also brings it back if it was
		// dismissed.
		show();
	}

	public void setButtonTexts(String button1Text, String button2Text) {
		tv1.setText(button1Text);
		tv2.setText(button2Text);
	}

	public void setTitleAndContent(String title, String content) {
		tv_title.setText(title);
		tv_content.setText(content);
	}

	@OnClick
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv1:
				onButtonClicked(view.getId(), 1);
				break;
			case R.id.tv2:
				onButtonClicked(view.getId(), 2);
				break;
		}
		// Runs after the switch, so the subclass hook sees the dialog still open and any other
		// routed view just closes it.
		dismiss();
	}

	/**
	 * which is 1 for tv1 and 2 for tv2; the default does nothing.
	 */
	public void onButtonClicked(int id, int which) {
		// 继承者负责重写
	}
}
