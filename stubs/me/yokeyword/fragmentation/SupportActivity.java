// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportActivity: loads sibling root fragments, shows one and hides the rest, handles back.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds the fragments to the container (tagged with their class names); only the one at showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * The fragment of that class loaded by loadMultipleRootFragment, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Shows the fragment and hides its shown siblings in the same container.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(show);
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != show && fragment.getId() == show.getId() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Pops the fragment back stack if it holds more than one entry, otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Pops the top fragment off the back stack; does nothing when the stack is empty.
     */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }
}
