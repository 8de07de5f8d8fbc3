/*
 * Builds the test channel's login dialog in code. A Builder gathers the title, two button labels
 * with their listeners and a cancel listener. create passes the Builder to the private
 * constructor, which lays out an account field above a success button and a fail button. A tap
 * forwards to the matching listener with this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and
 * closing the dialog is left to that listener; getAccount reads the typed text.
 */
package com.elverel.apiadapter.channel.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 测试渠道的登录框：标题、账号输入框、成功和失败按钮。按钮不关闭登录框，返回键取消
 */
public class LoginDialog extends Dialog {
	private EditText account;

	/**
	 * Reachable only through Builder.create; any Builder field left unset is passed on as null,
	 * such as the title, a button label or the cancel listener.
	 */
	private LoginDialog(Builder builder) {
		super(builder.activity);
		setTitle(builder.title);
		LinearLayout layout = new LinearLayout(builder.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		account = new EditText(builder.activity);
		account.setHint("请输入账号");
		layout.addView(account);
		// Success is added before fail, so the vertical order is account field, success, fail.
		layout.addView(button(builder.successText, builder.successListener, BUTTON_POSITIVE));
		layout.addView(button(builder.failText, builder.failListener, BUTTON_NEGATIVE));
		setContentView(layout);
		setOnCancelListener(builder.cancelListener);
	}

	/**
	 * Plain Buttons rather than dialog buttons, so a tap never dismisses on its own; a null
	 * listener makes the tap do nothing.
	 */
	private Button button(String text, final DialogInterface.OnClickListener listener, final int which) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Passing the dialog itself lets the listener call getAccount or dismiss on
					// it.
					listener.onClick(LoginDialog.this, which);
				}
			}
		});
		return button;
	}

	/**
	 * 输入的账号
	 */
	public String getAccount() {
		return account.getText().toString();
	}

	/**
	 * Each setter returns the builder for chaining; create checks nothing before building.
	 */
	public static class Builder {
		private Activity activity;
		private String title;
		private String successText;
		private DialogInterface.OnClickListener successListener;
		private String failText;
		private DialogInterface.OnClickListener failListener;
		private DialogInterface.OnCancelListener cancelListener;

		/**
		 * The activity becomes the dialog's context and the context of every child view.
		 */
		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setSuccessButton(String text, DialogInterface.OnClickListener listener) {
			this.successText = text;
			this.successListener = listener;
			return this;
		}

		public Builder setFailButton(String text, DialogInterface.OnClickListener listener) {
			this.failText = text;
			this.failListener = listener;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public LoginDialog create() {
			return new LoginDialog(this);
		}
	}
}
