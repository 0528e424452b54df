/* Stand-in for the cocos2d-x engine's activity: a plain Activity, with no engine behind it. */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike cocos2d-x's own class, whose onCreate loads the game's native library and
 * builds its GL surface view.
 */
public class Cocos2dxActivity extends Activity {
}
