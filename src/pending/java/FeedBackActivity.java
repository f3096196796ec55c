/*
 * TEMPORARY, until issue 9 lands the real FeedBackActivity (help and feedback): a bare screen of the
 * same name, so that ChatDetailActivity (group complaint) compiles before then. Delete this file
 * when the real one is merged (and this folder and its pom source line once it is empty).
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
