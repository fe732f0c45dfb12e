package com.example.ledpro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_child_tab; no view of it is read, only its root (written as the data binding
 * compiler would generate it).
 */
public abstract class LayoutChildTabBinding extends ViewDataBinding {

    protected LayoutChildTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // The Impl passes 0 local fields, so nothing observable is watched.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
