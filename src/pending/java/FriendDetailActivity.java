/*
 * TEMPORARY, until issue 11 lands the real FriendDetailActivity (member and friend details): a bare
 * screen of the same name, so that ChatDetailActivity and GroupAllSearchActivity compile before
 * then. Delete this file when the real one is merged (and this folder and its pom source line once
 * it is empty).
 */
package com.example.chemai.ui.im.frienddetail;

import android.app.Activity;

public class FriendDetailActivity extends Activity {
}
