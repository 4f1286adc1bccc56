// Stand-in for the Umeng share SDK: the screen WeChat calls back after a share; nothing to do here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
