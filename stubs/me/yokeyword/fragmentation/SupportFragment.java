// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportFragment: calls onSupportVisible/onSupportInvisible as it is shown, hidden, resumed and paused.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean mSupportVisible;

    /**
     * Called when the fragment is resumed and not hidden.
     */
    @Override
    public void onSupportVisible() {
    }

    /**
     * Called when a visible fragment is hidden or paused.
     */
    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchSupportVisible(!hidden && isResumed());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }
}
