/*
 * Runs a login, account-switch, logout and role-report flow that collects the account name from
 * local dialogs. On the first login call it may show a problem-list dialog, then a one-time
 * notice, then the account dialog; each dialog's dismiss opens the next. A successful account
 * entry builds a UserInfo whose UID is the MD5 hex of the entered name plus a fixed suffix. That
 * UserInfo goes to Connect with the platform's login notifier, or with the switch-account notifier
 * from switchAccount. The singleton keeps that UserInfo as shared state until logout clears it.
 */
package com.elverel.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elverel.Platform;
import com.elverel.apiadapter.IUserAdapter;
import com.elverel.apiadapter.channel.check.AlertDialog;
import com.elverel.apiadapter.channel.check.ChannelChecker;
import com.elverel.apiadapter.channel.check.LoginDialog;
import com.elverel.apiadapter.channel.check.LoginNoticeChecker;
import com.elverel.apiadapter.channel.check.LoginNoticeView;
import com.elverel.apiadapter.channel.check.LoginState;
import com.elverel.apiadapter.channel.check.ProblemListLayout;
import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.UserInfo;
import com.elverel.net.Connect;
import com.elverel.utility.AppConfig;

import java.security.MessageDigest;
import java.util.List;

public class UserAdapter implements IUserAdapter {
	@SuppressWarnings("unused")
	private final String tag = "quicksdk apiadapter.undefined";
	/**
	 * Null until a success click in an account dialog; logout sets it back to null, and
	 * getUserInfo returns it as is.
	 */
	private UserInfo userInfo = null;
	/**
	 * Holds the most recently created account dialog; the success listeners read the typed account
	 * from this field, so showLoginDialog and switchAccount overwrite each other's dialog.
	 */
	private LoginDialog accountDialog;
	/**
	 * Set false on the first login call, so the problem-list dialog can appear at most once per
	 * instance.
	 */
	private boolean firstLogin = true;
	private LoginNoticeChecker loginChecker;

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		ChannelChecker.getInstance().checkLogin();
		
		// Replaced on every login call; showLoginAlertDialog dereferences it, so login must run
		// before that method is used.
		loginChecker = new LoginNoticeChecker(activity);
		if (firstLogin) {
			firstLogin = false;
			//获取需要提示玩家的相关问题的列表，一个或多个
			List<String> problems = ChannelChecker.getInstance().getProblems();
			//获取用户设置的是否需要提示的测试信息
			String isShowDialogStr = AppConfig.getInstance().getConfigValue("show_alert_dialog");
			// A config value of "false" hides the problem list; null, "true" or any other text
			// shows it.
			boolean isShow = !"false".equals(isShowDialogStr);//如果没有取到，默认显示
			if (!problems.isEmpty() && isShow) {
				ProblemListLayout dialogLayout = new ProblemListLayout(activity);
				dialogLayout.setProblems(problems);
				AlertDialog dialog = new AlertDialog(dialogLayout) {
					
					@Override
					public void onDismiss() {
						// The notice and account dialogs wait until the problem list is dismissed.
						showLoginAlertDialog(activity);						
					}
				};
				dialog.show();
			} else {
				showLoginAlertDialog(activity);
			}
		}else{
			showLoginAlertDialog(activity);
		}	
	}

	/**
	 * Same dialog as showLoginDialog, but a success click reports through the switch-account
	 * notifier instead of the login notifier.
	 */
	public void switchAccount(final Activity activity) {
		accountDialog = new LoginDialog.Builder(activity).setTitle("QuickSDK登录").setSuccessButton("成功", 
			new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int i) {
					dialog.dismiss();
					LoginState.login();
					UserAdapter.this.userInfo = new UserInfo();
					UserAdapter.this.userInfo.setUserName(accountDialog.getAccount());
					UserAdapter.this.userInfo.setUID(getUid(UserAdapter.this.userInfo.getUserName()));
					UserAdapter.this.userInfo.setToken("000000001");
					Connect.getInstance().login(activity, UserAdapter.this.userInfo, Platform.getInstance().getSwitchAccountNotifier());
				}
			}).setFailButton("失败", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {
					if (Platform.getInstance().getSwitchAccountNotifier() != null) {
						Platform.getInstance().getSwitchAccountNotifier().onFailed("登录失败信息，正在测试登陆失败", "登陆失败的trace");
					}
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					if (Platform.getInstance().getSwitchAccountNotifier() != null)
						Platform.getInstance().getSwitchAccountNotifier().onCancel();
				}
			}).create();
		accountDialog.show();
	}
	
	public void showLoginAlertDialog(final Activity activity) {
		// setNoticeShown runs right after the notice is shown, so later needShowNotice checks can
		// skip it and go straight to the account dialog.
		if (loginChecker.needShowNotice()) {			
			
			LoginNoticeView dialogLayout = new LoginNoticeView(activity);
			
			AlertDialog dialog = new AlertDialog(dialogLayout) {
				
				@Override
				public void onDismiss() {
					showLoginDialog(activity);					
				}
			};
			dialog.show();
			loginChecker.setNoticeShown();
		} else {
			showLoginDialog(activity);
		}
	}
	/**
	 * 显示登录Layout
	 */
	public void showLoginDialog(final Activity activity) {
		accountDialog = new LoginDialog.Builder(activity).setTitle("QuickSDK登录").setSuccessButton("成功", 
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int i) {
						// On an empty name the dialog is not dismissed and login state is
						// untouched, so the player can type again.
						String username = accountDialog.getAccount();
						boolean emptyFlag = false;
						if (TextUtils.isEmpty(username)) {
							// The toast is posted to the UI thread because the click callback may
							// not be on it.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(activity, "账号不能为空，请输入", Toast.LENGTH_LONG).show();
								}

							});
							emptyFlag = true;
						}
						if (!emptyFlag) {
							dialog.dismiss();
							LoginState.login();
							userInfo = new UserInfo();
							userInfo.setUserName(username);
							// The UID is derived from the typed name, so the same name always
							// yields the same UID.
							userInfo.setUID(UserAdapter.this.getUid(UserAdapter.this.userInfo.getUserName()));
							userInfo.setToken("000000001");
							Connect.getInstance().login(activity, userInfo, Platform.getInstance().getLoginNotifier());
						}
					}
				}).setFailButton("失败", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						if (Platform.getInstance().getLoginNotifier() != null) {
							Platform.getInstance().getLoginNotifier().onFailed("登录失败信息，正在测试登陆失败", "登陆失败的trace");
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (Platform.getInstance().getLoginNotifier() != null) {
							Platform.getInstance().getLoginNotifier().onCancel();
						}
					}
				}).create();
		accountDialog.show();
	}
	
	@Override
	public void logout(Activity a) {
		Log.d(tag, "logout");
		ChannelChecker.getInstance().checkLogout();
		// The user is cleared before the logout notifier fires, so listeners already see no
		// logged-in user.
		userInfo = null;
		LoginState.logout();
		if (Platform.getInstance().getLogoutNotifier() != null)
			Platform.getInstance().getLogoutNotifier().onSuccess();
	}		

	@Override
	public void setGameRoleInfo(final Activity a, final GameRoleInfo roleInfo, final boolean createRole) {
		Log.d(tag, "setGameRoleInfo");
		// The role check runs on the UI thread, whatever thread the caller is on.
		a.runOnUiThread(new Runnable() {
			public void run() {
				ChannelChecker.getInstance().checkGameRoleInfo(roleInfo, createRole);
			}
		});
	}

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * creates the instance exactly once.
	 */
	private static final class InstanceHolder {
		private static UserAdapter instance = new UserAdapter();
	}
	
	public static UserAdapter getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}
	
	public String getUid(String originUid) {
		// get32Md5 gives 32 lowercase hex characters, so a UID is 36 characters ending in the
		// fixed suffix.
		String uid = get32Md5(originUid)+ "@_()";
		Log.d(tag, "uid is " + uid);
		return uid;
	}

	public String get32Md5(String str) {  
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',  
				'a', 'b', 'c', 'd', 'e', 'f'};
		try {       	           
			// getBytes uses the platform's default charset, so the hash depends on that encoding
			// of the name.
			byte[] strTemp = str.getBytes();   
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");   
			mdTemp.update(strTemp);   
			byte[] md = mdTemp.digest();   
			int j = md.length;   
			char str1[] = new char[j * 2];   
			int k = 0;   
			for (int i = 0; i < j; i++) {   
				byte b = md[i];   
				//字节的高4位转换成一个16进制字符
				str1[k++] = hexDigits[(b >>> 4) & 0xf];   
				//字节的低4位转换成一个16进制字符
				str1[k++] = hexDigits[b & 0xf];   
			}   
			return new String(str1);       
		} catch (Exception e) {   
			e.printStackTrace();   
			return null;   
		}   
	}

}
