/*
 * An Activity that adds no behavior to the platform's own.
 */
package jp.naver.line.androik.activity.friendrequest;

import android.app.Activity;

public class FriendRequestsListActivity extends Activity {
}
