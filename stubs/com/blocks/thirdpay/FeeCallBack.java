/* Stand-in for the blocks pay SDK's result callback; not the real SDK, never packaged. */
package com.blocks.thirdpay;

public interface FeeCallBack {

	void onStart();

	void onOrderSuccess();

	void onOrderError(int errorCode, String errorMsg);

	void onEnd();
}
