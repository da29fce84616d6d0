/* Stand-in for the uucun passport SDK's callback type; not the real SDK, never packaged. */
package com.uucun.android.passport.openApi;

public abstract class SdkCallback {

	public abstract void onResult(boolean isSuccess);
}
