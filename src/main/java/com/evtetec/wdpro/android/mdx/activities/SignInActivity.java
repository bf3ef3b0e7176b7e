package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.RegistrationCompleteFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.RegistrationFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.SignInFragment;
import com.evtetec.wdpro.android.mdx.fragments.home.HomeMyPlansFragment;

import java.io.Serializable;

/**
 * Hosts the sign in fragment.
 * Results:
 *  - RESULT_OK when sign in succeeds
 *  - RESULT_CANCELED when sign in is cancelled
 * Navigation extras that may be passed in the intent:
 *  - on cancel: the fragment to navigate to before finishing
 *  - on sign in: the fragment to navigate to after signing in (home by default)
 */
public class SignInActivity extends BaseActivity implements SignInFragment.OnSignInListener
        , RegistrationFragment.OnRegisterListener {

    public static final int REQUEST_CODE = 5162;

    /**
     * A {@link Class} extra naming the fragment to navigate to if the user cancels the sign in.
     */
    public static final String ON_CANCEL_FRAGMENT_TO_SHOW = "com.evtetec.wdpro.android.mdx.activities.signinactivity.oncancel";

    /**
     * A {@link Class} extra naming the fragment to navigate to once the user has signed in.
     */
    public static final String ON_LOGIN_FRAGMENT_TO_SHOW = "com.evtetec.wdpro.android.mdx.activities.signinactivity.onsignin";

    /** A boolean extra (default false) that, if true, keeps the current fragment after sign in has succeeded. */
    public static final String ON_LOGIN_STAY_ON_FRAGMENT = "com.evtetec.wdpro.android.mdx.activities.signinactivity.onsignin.stay";

    /** Optional state string passed in the intent that started this activity. */
    public static final String ON_LOGIN_STATE = "com.evtetec.wdpro.android.mdx.activities.signinactivity.onsignin.state";

    /**
     * Read from the "SignInMode" extra. Mode 1 shows Up. Mode 0 halts the fragment's pending
     * requests on back or Up. Any other value gets neither.
     */
    private int mSignInMode = 1;
    private Class<? extends Fragment> mOnCancelFragmentClass = null;
    private Class<? extends Fragment> mOnSigninFragmentClass = null;
    private boolean mStayOnFragment;
    private String mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // determine mode
        Intent intent = getIntent();
        // Extras are read only when present. Otherwise the defaults stay: mode 1, no stay, and no
        // target classes.
        if (null != intent && null != intent.getExtras()) {
            mSignInMode = intent.getIntExtra("SignInMode", 1);
            mStayOnFragment = intent.getBooleanExtra(
                    ON_LOGIN_STAY_ON_FRAGMENT, false);
            mState = intent.getStringExtra(ON_LOGIN_STATE);

            // Cancel fragment
            Serializable cancelFragment = intent.getSerializableExtra(ON_CANCEL_FRAGMENT_TO_SHOW);
            if (null != cancelFragment) {
                // This cast checks only that the extra is a Class. A non-Class value throws
                // ClassCastException, and a Class that is not a Fragment passes unnoticed.
                mOnCancelFragmentClass = (Class<? extends Fragment>) cancelFragment;
            }

            // Signin fragment
            Serializable signinFragment = intent.getSerializableExtra(ON_LOGIN_FRAGMENT_TO_SHOW);
            // When staying on the fragment, the sign-in target is ignored and remains null.
            if (!mStayOnFragment && null != signinFragment) {
                mOnSigninFragmentClass = (Class<? extends Fragment>) signinFragment;
            }
        }

           setTitle("Sign In");
            if (mSignInMode == 1) {
                // in the default mode, the UP is visible
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(R.color.actionbar)));
         // transform intent to a fragment arguments object
        Bundle args = intentToFragmentArguments(intent);
        BaseFragment signInFragment = SignInFragment.getInstance();
        signInFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, signInFragment)
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's UP button as if it were the back button
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                // Pending requests are halted only in mode 0; cancelling happens in every mode.
                if (f instanceof SignInFragment && mSignInMode == 0) {
                    ((SignInFragment) f).haltServiceRequests();
                }
                cancelSignin();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Stop pending sign in requests before cancelling
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (f instanceof SignInFragment && mSignInMode == 0) {
            ((SignInFragment) f).haltServiceRequests();
        }
        cancelSignin();
    }

    private void cancelSignin() {

            // The session navigation is changed only if a cancel target was passed.
            if (mOnCancelFragmentClass != null) {
                setReturnNavMenuItem(mOnCancelFragmentClass);
            }

        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_signin;
    }

    @Override
    public void onSignInSuccess() {

            // Passes null when staying on the fragment, the given target when one was passed, and
            // HomeMyPlansFragment only when neither applies.
            setReturnNavMenuItem(mStayOnFragment || mOnSigninFragmentClass != null ?
                    mOnSigninFragmentClass
                    : HomeMyPlansFragment.class);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSignInError(String msg) {
    }

    private void setReturnNavMenuItem(Class<? extends Fragment> returnClass) {
        session.setNavigation(returnClass);
    }

    @Override
    public void onRegisterSuccess() {

        // Take 'em to the registration complete screen for next steps
        setReturnNavMenuItem(RegistrationCompleteFragment.class);

        // No result is set, so the caller receives the default RESULT_CANCELED.
        finish();
    }



}
