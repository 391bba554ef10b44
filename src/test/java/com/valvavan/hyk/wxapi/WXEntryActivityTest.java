/*
 * Checks that an explicit intent for the app's WeChat entry activity resolves through the
 * manifest, and that the activity is already finishing right after it is created.
 */
package com.valvavan.hyk.wxapi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void opensAsTheWeChatAppOpensItAndFinishes() {
		Intent intent = new Intent().setComponent(
				new ComponentName("com.valvavan.hyk", "com.valvavan.hyk.wxapi.WXEntryActivity"));
		// A null result would mean the manifest does not declare the activity under this package
		// and class name.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
	}
}
