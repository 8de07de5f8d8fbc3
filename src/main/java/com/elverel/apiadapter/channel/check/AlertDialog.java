/*
 * Wraps a platform AlertDialog around a given view with a single confirm button, and routes its
 * dismissal to the subclass's onDismiss so a caller can chain a next step after the user closes
 * it.
 */
package com.elverel.apiadapter.channel.check;

import android.content.DialogInterface;
import android.view.View;

/**
 * 测试渠道的提示框：显示一个布局和一个确定按钮，关闭时调用 onDismiss()
 */
public abstract class AlertDialog {
	private android.app.AlertDialog dialog;

	public AlertDialog(View layout) {
		dialog = new android.app.AlertDialog.Builder(layout.getContext())
				.setView(layout)
				.setPositiveButton("确定", null)
				.create();
		// Listening for dismiss rather than the button catches every close: a confirm tap with a
		// null listener still closes the dialog, and so does back.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				AlertDialog.this.onDismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}

	public abstract void onDismiss();
}
