package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import actionclick.SnackbarActionListener;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.h_2;
import com.karumi.dexter.R;

import java.util.ArrayList;

public class SnackbarUtils {

    /**
     * Builds a snackbar under the nearest suitable ancestor of v and enqueues it. The action is
     * set only when both actionTitle and clickListener are non-null. A null dismissListener adds
     * nothing.
     */
    public static void show(View v, String message, int duration, String actionTitle, View.OnClickListener clickListener, BaseTransientBottomBar.d_2<Snackbar> dismissListener) {
        ViewGroup parent = null;
        View view = v;
        // Walk up the hierarchy to find a parent that can host the snackbar
        for (int[] styleAttrs = Snackbar.C; view != null; styleAttrs = styleAttrs) {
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
        LayoutInflater inflateLayout = LayoutInflater.from(context);
        TypedArray actionTextColorAlpha = context.obtainStyledAttributes(Snackbar.C);
        int bgColorId = actionTextColorAlpha.getResourceId(0, -1);
        int actionTextId = actionTextColorAlpha.getResourceId(1, -1);
        actionTextColorAlpha.recycle();
        // If either styled attribute is unresolved (-1), the design layout is used instead of the
        // mtrl one.
        int contentLayoutId = (bgColorId == -1 || actionTextId == -1) ? 0 : 1;
        SnackbarContentLayout content = (SnackbarContentLayout) inflateLayout.inflate(contentLayoutId != 0 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);

        final Snackbar snackbar = new Snackbar(context, parent, content, content);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
        snackbar.k = duration;
        if (actionTitle != null && clickListener != null) {
            Button action = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
            // A title that is empty but not null hides the button and drops its listener.
            if (TextUtils.isEmpty(actionTitle)) {
                action.setVisibility(8);
                action.setOnClickListener(null);
                snackbar.B = false;
            } else {
                snackbar.B = true;
                action.setVisibility(0);
                action.setText(actionTitle);
                action.setOnClickListener(new SnackbarActionListener(snackbar, clickListener));
            }
        }
        if (dismissListener != null) {
            // The list is created only when the first dismiss listener arrives.
            if (snackbar.r == null) {
                snackbar.r = new ArrayList();
            }
            snackbar.r.add(dismissListener);
        }
        // Hand the snackbar to the manager, which shows it now or queues it
        h_2 manager = h_2.b();
        int snackbarDuration = snackbar.h();
        BaseTransientBottomBar$c managerCallback = snackbar.t;
        // All queue changes happen while holding manager.a. If c already holds this callback, only
        // its duration changes: pending messages for that record are removed before d is called
        // again.
        synchronized (manager.a) {
            if (manager.c(managerCallback)) {
                h_2.c_2 record = manager.c;
                record.b = snackbarDuration;
                manager.b.removeCallbacksAndMessages(record);
                manager.d(manager.c);
            } else {
                boolean isNext = true;
                // A pending record for the same callback is reused with the new duration rather
                // than added twice.
                if (manager.d == null || managerCallback == null || manager.d.a.get() != managerCallback) {
                    isNext = false;
                }
                if (isNext) {
                    manager.d.b = snackbarDuration;
                } else {
                    manager.d = new h_2.c_2(snackbarDuration, managerCallback);
                }
                h_2.c_2 current = manager.c;
                // The pending record is promoted when nothing is current or a(current, 4) returns
                // false. If its callback reference yields null, nothing is left current.
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null;
                    h_2.c_2 next = manager.d;
                    if (next != null) {
                        manager.c = next;
                        manager.d = null;
                        h_2.b_2 nextCallback = next.a.get();
                        if (nextCallback != null) {
                            nextCallback.b();
                        } else {
                            manager.c = null;
                        }
                    }
                }
            }
        }
    }
}
