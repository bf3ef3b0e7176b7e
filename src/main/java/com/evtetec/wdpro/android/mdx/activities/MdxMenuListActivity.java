/*
 * Closes the menu list on back with a slide-in-from-left, slide-out-right animation.
 */
package com.evtetec.wdpro.android.mdx.activities;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;

public class MdxMenuListActivity extends MenuListActivity{
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition( R.anim.slide_in_left,  R.anim.slide_out_right );
	}
}
