/*
 * Hosts screen fragments in a single container, full-screen, and swaps or shows them by class. On
 * first creation it asks the subclass for a default fragment, adds it and shows it. On recreation
 * it restores two saved fields and re-shows the last visible class when several fragments are in
 * play. Each attached fragment is tracked through weak references, which showFragment and
 * getFragments read. Transaction failures with IllegalStateException are swallowed, so a dropped
 * change leaves visibleFragmentClass already updated.
 */
package app.game.screen;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.NoopListener;

import app.navigation.ListUtil;
import app.util.InstanceCache;

import ch.belrolin.brain.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class FragmentHostActivity extends AppCompatActivity {

    public static final NoopListener LOG = InstanceCache.getInstance(NoopListener.class);

    /**
     * When true, replaceFragment and recreation also call showFragment, so other tracked fragments
     * get hidden; kept across recreation through the saved state.
     */
    public boolean hasSeveralFragments = false;
    /**
     * Class of the fragment last passed to replaceFragment or showFragment; saved as a
     * Serializable under "visibleFragmentClass".
     */
    public Class visibleFragmentClass;
    /**
     * One weak reference per attach, in attach order; cleared references stay in the list and are
     * skipped by readers.
     */
    public final ArrayList fragmentRefs = new ArrayList();
    /**
     * Weak references keyed by fragment class name, so a later attach of the same class replaces
     * the earlier entry.
     */
    public final HashMap fragmentsByName = new HashMap();

    /**
     * Método a ser sobrescrito pelas subclasses para criar o fragment que será exibido por padrão nesta
     * activity.
     *
     * @return A instância do fragment de exibição padrão, criada pelas subclasses.
     */
    public abstract ContentFragment createContentFragment();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the container check so the else branch sees the restored fields; with a null
        // bundle (first launch) the defaults stay.
        restoreState(bundle);
        // 1024 = fullscreen window flag
        getWindow().setFlags(1024, 1024);
        setRequestedOrientation(1);
        setContentView(R.layout.frame_layout);
        // An empty container means the fragment manager restored nothing, so a fresh default
        // fragment is needed.
        if (getSupportFragmentManager().findFragmentById(R.id.containerSingleFragment) == null) {
            ContentFragment contentFragment = this.createContentFragment();
            ListUtil.addFragment(getSupportFragmentManager(), contentFragment);
            this.showFragment(contentFragment.getClass());
        } else {
            Class visibleClass = this.visibleFragmentClass;
            // Without several fragments the restored single fragment is left as the fragment
            // manager rebuilt it.
            if (visibleClass != null && this.hasSeveralFragments) {
                this.showFragment(visibleClass);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("hasSeveralFragments", this.hasSeveralFragments);
        bundle.putSerializable("visibleFragmentClass", this.visibleFragmentClass);
    }

    /**
     * Reads the same keys written in onSaveInstanceState.
     */
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            this.hasSeveralFragments = bundle.getBoolean("hasSeveralFragments");
            this.visibleFragmentClass = (Class) bundle.getSerializable("visibleFragmentClass");
        }
    }

    public final void setToolbarTitle(String str) {
        ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.setDisplayShowTitleEnabled(true);
            appBar.setTitle(str);
            // Clears any subtitle left by an earlier screen so only the new title shows.
            appBar.setSubtitle(null);
        }
    }

    @Override
    public final void setTitle(int i) {
        ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.setDisplayShowTitleEnabled(true);
            // i is a string resource id, resolved through the action bar's context.
            String string = appBar.getThemedContext().getString(i);
            appBar.setTitle(string);
            appBar.setSubtitle(null);
        }
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        this.fragmentRefs.add(new WeakReference(fragment));
        // The tag used in replaceFragment is also the class name, so both lookups agree.
        this.fragmentsByName.put(fragment.getClass().getName(), new WeakReference(fragment));
    }

    /**
     * Returns a new list of the fragments still alive, in attach order, dropping collected ones.
     */
    public final ArrayList getFragments() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.fragmentRefs.iterator();
        while (it.hasNext()) {
            Fragment fragment = (Fragment) ((WeakReference) it.next()).get();
            if (fragment != null) {
                arrayList.add(fragment);
            }
        }
        return arrayList;
    }

    public final void replaceFragment(Fragment fragment, boolean z) {
        // Set before the transaction, so it holds even if the commit below throws and is ignored.
        this.visibleFragmentClass = fragment.getClass();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        try {
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            backStackRecord.replace(R.id.containerSingleFragment, fragment, fragment.getClass().getName());
            // z only adds the back stack entry, and the commit runs either way.
            if (z) {
                backStackRecord.addToBackStack(null);
            }
            backStackRecord.commit();
        } catch (IllegalStateException e) {
        }
        // The newly added fragment is attached by now only if the commit ran, since showFragment
        // only touches tracked fragments.
        if (this.hasSeveralFragments) {
            this.showFragment(fragment.getClass());
        }
    }

    /**
     * Shows the attached fragment of the given class and hides all other attached fragments.
     */
    public final void showFragment(Class fragmentClass) {
        this.visibleFragmentClass = fragmentClass;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        try {
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            Iterator it = this.fragmentRefs.iterator();
            while (it.hasNext()) {
                Fragment fragment = (Fragment) ((WeakReference) it.next()).get();
                if (fragment != null) {
                    // Exact class equality: a subclass does not match, and every live instance of
                    // the class is shown.
                    if (fragment.getClass().equals(fragmentClass)) {
                        backStackRecord.show(fragment);
                    } else {
                        backStackRecord.hide(fragment);
                    }
                }
            }
            // One commit applies all show and hide calls together.
            backStackRecord.commit();
        } catch (IllegalStateException e) {
        }
    }

}
