/*
 * Runs a screen whose title is shown in a SnowballHeader instead of the action bar. onCreate finds
 * the header views in activity_snowball_main, both setTitle overloads pass text to the header, and
 * finish plays a custom exit animation. The setTitle overloads rely on onCreate having found the
 * header first.
 */
package com.evtetec.wdpro.android.mdx.activities.common;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.SnowballHeader;

/**
 * Main Activity that provides a Snowball header layout.
 */
@Deprecated
public class SnowballMainActivity extends BaseActivity {

  private SnowballHeader snowballHeader;
  private FrameLayout snowballHeaderContainer;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
    snowballHeaderContainer = (FrameLayout) findViewById(R.id.snowball_header_container);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home counts as handled only when the fragment consumed the back action. Otherwise
        // control falls through to the default case.
        if (isFragmentBackKeyHandled()) {
          result = true;
          break;
        }
        // not handled by the fragment: fall through to the default handling
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_snowball_main;
  }

  @Override
  public void setTitle(final CharSequence title) {
    snowballHeader.setHeaderTitle(title.toString());
  }

  @Override
  public void setTitle(final int titleId) {
    snowballHeader.setHeaderTitle(getString(titleId));
  }

  @Override
  public void finish() {
    super.finish();
    // Called right after finish, so this pair replaces the default exit transition.
    overridePendingTransition(R.anim.do_nothing, R.anim.snowball_main_exit);
  }
}
