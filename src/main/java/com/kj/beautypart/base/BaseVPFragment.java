package com.kj.beautypart.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment that reports when it is shown or hidden: in a pager that sets the user-visible hint,
 * through setUserVisibleHint; in one that resumes only its current page, or outside a pager,
 * through onResume/onPause. onFragmentFirstVisible runs once, before the first
 * onFragmentVisibleChange(true).
 */
public abstract class BaseVPFragment extends Fragment {
    private boolean firstVisible = true;
    private boolean visible;

    protected abstract void onFragmentFirstVisible();

    protected abstract void onFragmentVisibleChange(boolean isVisible);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        changeVisible(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    private void changeVisible(boolean isVisible) {
        if (isVisible == visible) {
            return;
        }
        visible = isVisible;
        if (isVisible && firstVisible) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }
}
