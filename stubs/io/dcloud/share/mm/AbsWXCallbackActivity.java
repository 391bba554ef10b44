/*
 * Stand-in for the app runtime's WeChat callback activity: that runtime is a host program that no
 * registry serves. It shows nothing and finishes once created.
 */
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
