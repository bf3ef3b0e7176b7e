package com.evtetec.wdpro.android.mdx.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.WindowManager.LayoutParams;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.google.common.base.Preconditions;

/**
 * An Activity that can produce any single pane fragment. Pass the extras as bundle.
 */
public class SinglePaneFragmentActivity extends SinglePaneActivity implements NavigationExecutor {

    /**
     * The Intent key that carries the fragment's class name. It is shared with subclasses that
     * build their own Intents.
     */
    protected static final String FRAGMENT_CLASS = "fragment_class";
    private Class<? extends Fragment> fragmentClass;

    /**
     * Creates the Intent for the Activity with the given Fragment
     * 
     * @param context
     *            the Context that will create the Intent
     * @param fragmentClass
     *            the Class of the Fragment which this Activity will show
     * @return the Intent for this Activity
     */
    public static Intent getIntent(final Context context, final Class<? extends Fragment> fragmentClass) {
        Preconditions.checkNotNull(fragmentClass);
        Intent i = new Intent(context, SinglePaneFragmentActivity.class);
        i.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        return i;
    }

    /**
     * Creates the Intent for the Activity with the given Fragment
     * 
     * @param context
     *            the Context that will create the Intent
     * @param fragmentClass
     *            the Class of the Fragment which this Activity will show. The Fragment generated will have the extras
     *            passed as Arguments just as how {@link Fragment#getArguments()} works
     * @return the Intent for this Activity
     */
    public static Intent getIntent(final Context context, final Class<? extends Fragment> fragmentClass,
            final Bundle extras) {
        Preconditions.checkNotNull(fragmentClass);
        Intent i = new Intent(context, SinglePaneFragmentActivity.class);
        i.putExtra(FRAGMENT_CLASS, fragmentClass.getName());
        // putExtras runs after putExtra, so an extras entry under FRAGMENT_CLASS overrides the
        // class name.
        i.putExtras(extras);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set only when the caller passes this extra as true, and it defaults to
        // off. It keeps the window content out of screenshots and non-secure displays.
        if (getIntent().getBooleanExtra("EXTRA_KEY_IS_SECURE_CONTENT", false)) {
            getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
        }

        final ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar. Without one this line throws.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected final Fragment onCreatePane() {
        // The fragment class comes only from the Intent, so every Intent for this activity must
        // carry FRAGMENT_CLASS.
        String className = getIntent().getStringExtra(FRAGMENT_CLASS);
        try {
            fragmentClass = (Class<? extends Fragment>) Class.forName(className).asSubclass(Fragment.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("No such class found - " + className + " or the class is not a subclass of "
                    + "Fragment", e);
        }
        Fragment fragment;
        try {
            // Reflection needs a public no-argument constructor. Any failure is rethrown unchecked
            // and ends activity creation.
            fragment = fragmentClass.newInstance();

        } catch (Exception e) {
            throw new RuntimeException("Unable able to instanciate fragment class", e);
        }
        // All Intent extras become the fragment's arguments, including the class-name key and the
        // secure flag.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public final void navigate(final String requestId, final NavigationEntry<?> navigationEntry) {
        navigator.navigateTo(navigationEntry);
    }
}
