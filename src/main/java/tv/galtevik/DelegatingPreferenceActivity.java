/*
 * Routes a PreferenceActivity's view creation, content setting and lifecycle through one lazily
 * built AppCompatDelegate, so AppCompat widgets and theming work in an activity that is not an
 * AppCompatActivity. The delegate must install its view factory and receive onCreate before the
 * framework's onCreate inflates anything.
 */
package tv.galtevik;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatDelegate;

/**
 * A framework PreferenceActivity that lays out its content through an AppCompat delegate, so that
 * a Toolbar can be its action bar.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        // Called last, so that any layout the superclass sets by resource id already goes through
        // the overridden setContentView and the delegate's factory.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is placed in the delegate's content parent instead of straight into the
        // window; only this int overload is redirected.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // A null callback is passed; the delegate is created on first use and reused for the
            // activity's whole life.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
