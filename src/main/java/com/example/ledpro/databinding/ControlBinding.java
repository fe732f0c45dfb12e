package com.example.ledpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.example.ledpro.view.CustomViewPager;

/**
 * Binding of control, the control screen (written as the data binding compiler would generate
 * it).
 */
public abstract class ControlBinding extends ViewDataBinding {
    @NonNull
    public final LayoutControlItemBinding include;

    /**
     * The pager holding the mode pages.
     */
    @NonNull
    public final CustomViewPager page;

    protected ControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutControlItemBinding include, CustomViewPager page) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        // Marks include as contained in this binding, so a rebind it requests runs through this
        // one.
        setContainedBinding(this.include);
        this.page = page;
    }
}
