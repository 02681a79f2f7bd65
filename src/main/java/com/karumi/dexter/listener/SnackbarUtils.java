package com.karumi.dexter.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;


public class SnackbarUtils {

    /**
     * Builds a snackbar under the nearest suitable ancestor of v and enqueues it. The action is
     * set only when both actionTitle and clickListener are non-null. A null dismissListener adds
     * nothing.
     */
    public static void show(View v, String message, int duration, String actionTitle, View.OnClickListener clickListener, BaseTransientBottomBar.BaseCallback<Snackbar> dismissListener) {
        ViewGroup parent = null;
        View view = v;
        // Walk up the hierarchy to find a parent that can host the snackbar
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                } else {
                    parent = (ViewGroup) view;
                }
            }
            if (view != null) {
                ViewParent parent1 = view.getParent();
                if (parent1 instanceof View) {
                    view = (View) parent1;
                } else {
                    view = null;
                }
            }
        }
        // Reached when neither v nor any ancestor is a CoordinatorLayout or FrameLayout.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parent.getContext();
        final Snackbar snackbar = Snackbar.make(parent, message, duration);
        if (actionTitle != null && clickListener != null) {
            // A title that is empty but not null hides the button and drops its listener.
            snackbar.setAction(actionTitle, clickListener);
        }
        if (dismissListener != null) {
            snackbar.addCallback(dismissListener);
        }
        // Hand the snackbar to the manager, which shows it now or queues it
        snackbar.show();
    }
}
