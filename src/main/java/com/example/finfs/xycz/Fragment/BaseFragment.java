package com.example.finfs.xycz.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A lazy tab: onFragmentFirstVisible runs once, when the tab is first shown with its view, and
 * onFragmentVisibleChange on each change. onViewCreated checks the hint too (a ViewPager sets the
 * first page's hint before its view exists).
 */
public class BaseFragment extends Fragment {
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null)
            visible(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint())
            visible(true);
    }

    private void visible(boolean isVisible) {
        if (isVisible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        if (isVisible != isFragmentVisible) {
            isFragmentVisible = isVisible;
            onFragmentVisibleChange(isVisible);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void onFragmentFirstVisible() {
    }
}
