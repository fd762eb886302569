package com.prinofen.shareplatform.func.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinofen.shareplatform.json.handle.TaskHandler;
import com.prinofen.shareplatform.model.LoginResult;
import com.prinofen.shareplatform.util.RequestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面：账号密码登录与短信验证码登录
 */
public class LocalLogin extends Activity {

	private static final String TAG = LocalLogin.class.getSimpleName();

	LinearLayout accountLayout;

	LinearLayout smsLayout;

	TabView accountTab;

	TabView smsTab;

	EditText accountEdit;

	EditText passwordEdit;

	EditText phoneEdit;

	EditText codeEdit;

	Button getCodeButton;

	View retryView;

	ProgressDialog progressDialog;

	SmsCountDownTimer smsTimer;

	LoginResult loginResult = new LoginResult();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		smsTimer = new SmsCountDownTimer(this, 60 * 1000L, 1000L);

		LinearLayout tabs = new LinearLayout(this);
		accountTab = new TabView(this, "账号登录");
		accountTab.setOnClickListener(new AccountTabListener(this));
		tabs.addView(accountTab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		smsTab = new TabView(this, "短信登录");
		smsTab.setOnClickListener(new SmsTabListener(this));
		tabs.addView(smsTab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		accountLayout = column();
		accountEdit = edit(accountLayout, "飞信号/手机号/邮箱", InputType.TYPE_CLASS_TEXT);
		passwordEdit = edit(accountLayout, "密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		button(accountLayout, "登录").setOnClickListener(new PasswordLoginListener(this));
		TextView retry = new TextView(this);
		retry.setText("登录失败，请检查网络后重试");
		retry.setVisibility(View.GONE);
		accountLayout.addView(retry);
		retryView = retry;

		smsLayout = column();
		phoneEdit = edit(smsLayout, "手机号", InputType.TYPE_CLASS_PHONE);
		codeEdit = edit(smsLayout, "验证码", InputType.TYPE_CLASS_NUMBER);
		getCodeButton = button(smsLayout, "获取验证码");
		getCodeButton.setOnClickListener(new SendSmsCodeListener(this));
		button(smsLayout, "登录").setOnClickListener(new SmsLoginListener(this));

		LinearLayout root = column();
		root.addView(tabs);
		root.addView(accountLayout);
		root.addView(smsLayout);
		setContentView(root);
		accountTab.performClick();
	}

	private LinearLayout column() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	private EditText edit(LinearLayout parent, String hint, int inputType) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(inputType);
		parent.addView(edit);
		return edit;
	}

	private Button button(LinearLayout parent, String text) {
		Button button = new Button(this);
		button.setText(text);
		parent.addView(button);
		return button;
	}

	static boolean isNumeric(String str) {
		return str.matches("\\d+");
	}

	/**
	 * 非数字账号须为邮箱
	 */
	static boolean checkAccount(Context context, String account) {
		return account.matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	boolean checkPhoneNumber(EditText edit) {
		if (edit.getText().toString().trim().matches("1\\d{10}")) {
			return true;
		}
		MyToast(this, "请输入正确的手机号码", Toast.LENGTH_LONG);
		return false;
	}

	boolean checkcode(EditText edit) {
		if (edit.getText().toString().trim().length() > 0) {
			return true;
		}
		MyToast(this, "验证码不能为空", Toast.LENGTH_LONG);
		return false;
	}

	void MyToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	static void logJson(Context context, Activity activity, String json) {
		Log.i(TAG, json);
	}

	void saveToken(Context context, String name, String accessToken, String cookie, int expiresIn) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
				.putString("access_token", accessToken)
				.putString("cookie", cookie)
				.putLong("expires_time", System.currentTimeMillis() + expiresIn * 1000L)
				.commit();
	}

	void getLoginByPassword() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", accountEdit.getText().toString().trim());
		params.put("password", passwordEdit.getText().toString().trim());
		request("/login/password", params, new PasswordLoginResponseHandler(this));
	}

	void getSmsCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneEdit.getText().toString().trim());
		request("/sms/send", params, new SmsCodeSendHandler(this));
	}

	void getLoginByCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneEdit.getText().toString().trim());
		params.put("code", codeEdit.getText().toString().trim());
		request("/login/sms", params, new SmsLoginResponseHandler(this));
	}

	private void request(String path, Map<String, String> params, TaskHandler<?> handler) {
		progressDialog.show();
		RequestRunner.post(path, params, handler);
	}
}
