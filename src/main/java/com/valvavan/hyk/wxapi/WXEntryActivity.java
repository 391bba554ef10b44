/*
 * Activity with no body of its own; all behaviour comes from AbsWXCallbackActivity.
 */
package com.valvavan.hyk.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
