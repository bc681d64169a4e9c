/*
 * Centered confirmation dialog with a title, optional content and cancel/sure buttons, sized to
 * 80% of the display width. onClick dismisses first and then calls hooks that subclasses override.
 * onButtonClicked runs for any bound view; after it, a cancel tap runs onCancelClick then
 * onCancelFinished, and a sure tap runs onSureClick then onSureFinished. The text setters only
 * change labels and visibility.
 */
package com.garsator.expertsign.view.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.MediumBoldTextView;

import app.util.StringUtils;

import base.BaseDialog;

/**
 * 操作提示类，有标题、内容和两个按钮
 */
public class HintDialog extends BaseDialog {
	@BindView(R.id.tv_hint_content)
	TextView tvContent;
	@BindView(R.id.tv_hint_cancel)
	MediumBoldTextView tvCancel;
	@BindView(R.id.tv_hint_sure)
	MediumBoldTextView tvSure;
	@BindView(R.id.tv_hint_title)
	MediumBoldTextView tvTitle;
	@BindView(R.id.view_line)
	View view_line;

	public HintDialog(Context context) {
		super(context, R.layout.dialog_hint);
		Window window = getWindow();
		Display d = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		Point point = new Point();
		d.getSize(point);
		// Dividing before multiplying truncates first: 1080 gives 108 * 8 = 864, and 1085 gives
		// 864 as well.
		lp.width = point.x / 10 * 8;
		window.setAttributes(lp);
	}

	/**
	 * Skips the width adjustment made by the other constructor.
	 */
	public HintDialog(Context context, int style) {
		super(context, style);
	}

	/**
	 * Leaves the sure button as the only action.
	 */
	public void hideDividerAndCancel() {
		view_line.setVisibility(View.GONE);
		tvCancel.setVisibility(View.GONE);
	}

	public void setTitleAndContent(String title, String content) {
		tvTitle.setText(title);
		// Content that StringUtils.isEmpty reports as empty hides the content view instead of
		// showing blank space.
		if (StringUtils.isEmpty(content)) {
			tvContent.setVisibility(View.GONE);
		} else {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}
	}

	public void setTitleContentAndSure(String title, String content, String sure) {
		setTitleAndContent(title, content);
		tvSure.setText(sure);
	}

	public void setTitleContentAndButtons(String title, String content, String cancel, String sure) {
		setTitleAndContent(title, content);
		tvCancel.setText(cancel);
		tvSure.setText(sure);
	}

	public void setButtonTexts(String cancel, String sure) {
		tvSure.setText(sure);
		tvCancel.setText(cancel);
	}

	@OnClick
	public void onClick(View v) {
		// Dismissal happens before any hook, so every hook runs with the dialog already closing.
		dismiss();
		onButtonClicked(v.getId());
		switch (v.getId()) {
			case R.id.tv_hint_cancel:
				onCancelClick();
				onCancelFinished();
				break;
			case R.id.tv_hint_sure:
				onSureClick();
				onSureFinished();
				break;
		}
	}

	/**
	 * Always makes the content visible, unlike setTitleAndContent, which hides empty content.
	 */
	public void setContent(String content) {
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(content);
	}

	/**
	 * 设置标题和确认取消的字符串
	 *
	 * @param title
	 * @param cancel
	 * @param sure
	 */
	public void setTitleAndButtons(String title, String cancel, String sure) {
		tvTitle.setText(title);
		setButtonTexts(cancel, sure);
	}

	/**
	 * Both setTitle overrides write into the layout's title view rather than the window title.
	 */
	@Override
	public void setTitle(@StringRes int titleId) {
		tvTitle.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	public void setCancelText(String s) {
		tvCancel.setText(s);
	}

	public void setSureText(String s) {
		tvSure.setText(s);
	}

	/**
	 * Called for every click before the button-specific hooks; empty by default.
	 */
	public void onButtonClicked(int viewId) {
	}

	public void onCancelClick() {
		// 继承者负责重写
	}

	/**
	 * Runs immediately after onCancelClick; empty by default.
	 */
	public void onCancelFinished() {

	}

	/**
	 * Runs immediately after onSureClick; empty by default.
	 */
	public void onSureFinished() {
	}

	public void onSureClick() {
		// 继承者负责重写
	}
}
