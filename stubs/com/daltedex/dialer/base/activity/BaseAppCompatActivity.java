// Stand-in for the host app's base activity (not the real one): a plain FragmentActivity.
package com.daltedex.dialer.base.activity;

import android.support.v4.app.FragmentActivity;

public class BaseAppCompatActivity extends FragmentActivity {
}
