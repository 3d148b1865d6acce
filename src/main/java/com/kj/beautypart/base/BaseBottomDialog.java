/*
 * Bottom-anchored, full-width DialogFragment base. onCreate drops the title bar, and onCreateView
 * inflates the subclass's layout and passes the root to bindView before returning it. Once the
 * dialog exists, onStart reshapes its window. Subclasses implement only getLayoutRes and bindView,
 * and show(FragmentManager) saves callers from choosing a tag.
 */
package com.kj.beautypart.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog along the bottom edge, full width; subclasses give the layout and wire its views.
 */
public abstract class BaseBottomDialog extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // With a transparent window background, only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT replaces the default dialog width; the height keeps whatever value the
        // window already had.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void show(FragmentManager manager) {
        // The tag is the concrete subclass's simple name, so two dialogs of the same class share
        // one tag, and findFragmentByTag returns only one of them.
        show(manager, getClass().getSimpleName());
    }
}
