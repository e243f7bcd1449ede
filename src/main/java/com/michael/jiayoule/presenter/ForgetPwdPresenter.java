/*
 * Validates a forgot-password form and resets the login password through the server.
 * resetLoginPassword puts the hashed new password into the request map and runs the call on the io
 * scheduler. On the main thread it hands the new password, as typed, back to the view. getCaptcha
 * forwards to the base presenter's captcha request, using this presenter's apiManager.
 */
package com.michael.jiayoule.presenter;

import android.text.TextUtils;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.password.IForgetPwdView;
import com.michael.jiayoule.utils.CryptUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdPresenter extends BasePresenter<IForgetPwdView> {
	
	@Inject
	ApiManager apiManager;

	@Override
	protected ApiManager getApiManager() {
		return this.apiManager;
	}

	public ForgetPwdPresenter(IForgetPwdView view) {
		super(view);
		DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);
	}

	/**
	 * The empty body replaces the base hook, so any failure routed here gets no reaction from this
	 * presenter.
	 */
	@Override
	public void handleEventFailed(String errorMessage) {
	}

	/**
	 * The rules are tried in order, and only the first one that fails shows its message: phone,
	 * captcha, password, length 6 to 12 inclusive, confirmation present, then the two passwords
	 * equal. For example, password "abc12" with every other field filled has length 5, so the
	 * length hint is shown and false is returned.
	 */
	public boolean check(String phoneNumber, String password, String randomCode, String confirmPassword){
		
		boolean checkResult = false;

		if(TextUtils.isEmpty(phoneNumber)){
			getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_phone_number));
			checkResult = false;
		} else if (TextUtils.isEmpty(randomCode)) {
			getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_captcha));
			checkResult = false;
		} else if (TextUtils.isEmpty(password)){
			getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_password));
			checkResult = false;
		} else if(password.length() < 6 || password.length() > 12){
			getView().showSnackBarError(getView().getResources().getString(R.string.hint_enter_password));
			checkResult = false;
		} else if(TextUtils.isEmpty(confirmPassword)){
			getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_password_again));
			checkResult = false;
		} else if(!password.equals(confirmPassword)){
			getView().showSnackBarError(getView().getResources().getString(R.string.two_password_not_match));
			checkResult = false;
		} else {
			checkResult = true;
		}

		return checkResult;
	}

	public void resetLoginPassword(String tel, final String newPwd, String verificationCode) {
		final Map<String, Object> map = createFieldMap(tel, newPwd, verificationCode);
		Subscription subscription = apiManager.resetLoginPassword(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new APISubscriber<ResultResponse>(this){
					@Override
					public void onNext(ResultResponse response) {
						// On success the view receives newPwd as typed, not the hashed value that
						// was sent to the server.
						ForgetPwdPresenter.this.getView().resetLoginPwdSuccessfully(newPwd);
					}
				});
		addRxSubscription(subscription);
	}

	private Map<String, Object> createFieldMap(String tel, String newPwd, String verificationCode) {
		// Only the result of CryptUtils.encryptToMD5 goes into the map; tel and the verification
		// code are sent as given.
		String md5Pwd = CryptUtils.encryptToMD5(newPwd);
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("newPassword", md5Pwd);
		map.put("tel", tel);
		map.put("verificationCode", verificationCode);
		return map;
	}
	
	public void getCaptcha(String tel){
		getCaptcha(tel, this.apiManager, 2);
	}
}
