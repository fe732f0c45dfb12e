/*
 * Concrete binding for layout_control_item that looks up all 25 views by id in one pass and binds
 * no expressions. ControlBindingImpl creates it on the include's root and forwards invalidation
 * and execution to it. Its single dirty flag is the only state it tracks.
 */
package com.example.ledpro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.ledpro.R;

/**
 * Binding of layout_control_item; it binds no expressions, it only holds the views.
 */
public class LayoutControlItemBindingImpl extends LayoutControlItemBinding {

    /**
     * All bits set at first; invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutControlItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each lookup is cast to its field's type, so a layout view of another type throws
        // ClassCastException here; the order must match the parent constructor's parameters.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.finish),
                (LinearLayout) root.findViewById(R.id.cct),
                (ImageView) root.findViewById(R.id.cctimg),
                (TextView) root.findViewById(R.id.ccttxt),
                (LinearLayout) root.findViewById(R.id.hsl),
                (ImageView) root.findViewById(R.id.hslimg),
                (TextView) root.findViewById(R.id.hsltxt),
                (LinearLayout) root.findViewById(R.id.rgb),
                (ImageView) root.findViewById(R.id.rgbimg),
                (TextView) root.findViewById(R.id.rgbtxt),
                (LinearLayout) root.findViewById(R.id.xy),
                (ImageView) root.findViewById(R.id.xyimg),
                (TextView) root.findViewById(R.id.xytxt),
                (LinearLayout) root.findViewById(R.id.gel),
                (ImageView) root.findViewById(R.id.gelimg),
                (TextView) root.findViewById(R.id.geltxt),
                (LinearLayout) root.findViewById(R.id.effetcs),
                (ImageView) root.findViewById(R.id.effetcsimg),
                (TextView) root.findViewById(R.id.effetcstxt),
                (LinearLayout) root.findViewById(R.id.sequence),
                (ImageView) root.findViewById(R.id.sequenceimg),
                (TextView) root.findViewById(R.id.sequencetxt),
                (LinearLayout) root.findViewById(R.id.camera),
                (ImageView) root.findViewById(R.id.cameraimg),
                (TextView) root.findViewById(R.id.cameratxt));
        // Clears the layout tag, then setRootTag stores this binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, even though there is nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock shared with invalidateAll and executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole execution, since no view has bound values.
            mDirtyFlags = 0;
        }
    }
}
