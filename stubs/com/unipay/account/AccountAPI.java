/* Stand-in for the unipay account SDK's listener types; not the real SDK, never packaged. */
package com.unipay.account;

public interface AccountAPI {

	interface OnInitResultListener {
		void onResult(int returnCode, String returnDesc);
	}

	interface OnLoginResultListener {
		void onLoginResult(int returnCode);
	}

	interface OnLogoutResultListener {
		void onLogoutResult(int returnCode, String returnDesc);
	}

	interface OnAccountStatusChangedListener {
		void onAccountSwitched();

		void onLogout();
	}

	interface OnSwitchAccountResultListener {
		void onAccountSwitched();

		void onLogout();

		void onError(int errorCode, String errorDesc);
	}

	/** Thrown while an earlier account operation is still on screen. */
	class BusyException extends Exception {
	}
}
