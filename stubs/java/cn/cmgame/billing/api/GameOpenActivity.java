/* Stand-in for the China Mobile billing SDK's opening activity: a plain Activity. */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameOpenActivity extends Activity {
}
