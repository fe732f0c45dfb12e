/*
 * Binding for the control layout that binds no expressions. It wraps the pager and a child binding
 * for the included mode bar. Invalidation, the pending check and execution each handle this
 * binding's own flag and then pass on to that child. Views are found once, in the constructor.
 */
package com.example.ledpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.ledpro.R;
import com.example.ledpro.view.CustomViewPager;

/**
 * Binding of control; it binds no expressions, it holds the views and the included mode bar's
 * binding, built from the include's root.
 */
public class ControlBindingImpl extends ControlBinding {

    /**
     * All bits set until the constructor's invalidateAll narrows it to the single flag in use.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The child binding is built on the include's root view, which is found by the include id.
        super(bindingComponent, root, 0,
                new LayoutControlItemBindingImpl(bindingComponent, root.findViewById(R.id.include)),
                (CustomViewPager) root.findViewById(R.id.page));
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Also marks the child binding dirty, so both rebind together.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if either this binding or the included one is dirty.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return include.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the child is executed.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this one.
        executeBindingsOn(include);
    }
}
