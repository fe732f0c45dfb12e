/*
 * Abstract binding for layout_control_item, the control screen's mode bar. It holds a finish view
 * and eight mode entries, cct, hsl, rgb, xy, gel, effetcs, sequence and camera. Each entry is a
 * LinearLayout container with an ImageView icon and a TextView label. The fields are final and set
 * only through the constructor, which LayoutControlItemBindingImpl calls with views found by
 * matching ids.
 */
package com.example.ledpro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_control_item, the mode bar of the control screen (written as the data
 * binding compiler would generate it).
 */
public abstract class LayoutControlItemBinding extends ViewDataBinding {
    /**
     * Text view with id finish, kept apart from the eight mode entries.
     */
    @NonNull
    public final TextView finish;

    /**
     * Container of the cct entry; cctimg and ccttxt are its icon and label.
     */
    @NonNull
    public final LinearLayout cct;

    @NonNull
    public final ImageView cctimg;

    @NonNull
    public final TextView ccttxt;

    /**
     * Container of the hsl entry, with hslimg and hsltxt.
     */
    @NonNull
    public final LinearLayout hsl;

    @NonNull
    public final ImageView hslimg;

    @NonNull
    public final TextView hsltxt;

    /**
     * Container of the rgb entry, with rgbimg and rgbtxt.
     */
    @NonNull
    public final LinearLayout rgb;

    @NonNull
    public final ImageView rgbimg;

    @NonNull
    public final TextView rgbtxt;

    /**
     * Container of the xy entry, with xyimg and xytxt.
     */
    @NonNull
    public final LinearLayout xy;

    @NonNull
    public final ImageView xyimg;

    @NonNull
    public final TextView xytxt;

    /**
     * Container of the gel entry, with gelimg and geltxt.
     */
    @NonNull
    public final LinearLayout gel;

    @NonNull
    public final ImageView gelimg;

    @NonNull
    public final TextView geltxt;

    /**
     * Container of the effetcs entry, with effetcsimg and effetcstxt.
     */
    @NonNull
    public final LinearLayout effetcs;

    @NonNull
    public final ImageView effetcsimg;

    @NonNull
    public final TextView effetcstxt;

    /**
     * Container of the sequence entry, with sequenceimg and sequencetxt.
     */
    @NonNull
    public final LinearLayout sequence;

    @NonNull
    public final ImageView sequenceimg;

    @NonNull
    public final TextView sequencetxt;

    /**
     * Container of the camera entry, with cameraimg and cameratxt.
     */
    @NonNull
    public final LinearLayout camera;

    @NonNull
    public final ImageView cameraimg;

    @NonNull
    public final TextView cameratxt;

    /**
     * Parameters come in the same order as the fields, so a caller must pass them in this order,
     * since views of the same type would otherwise be swapped without any error.
     */
    protected LayoutControlItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView finish,
            LinearLayout cct,
            ImageView cctimg,
            TextView ccttxt,
            LinearLayout hsl,
            ImageView hslimg,
            TextView hsltxt,
            LinearLayout rgb,
            ImageView rgbimg,
            TextView rgbtxt,
            LinearLayout xy,
            ImageView xyimg,
            TextView xytxt,
            LinearLayout gel,
            ImageView gelimg,
            TextView geltxt,
            LinearLayout effetcs,
            ImageView effetcsimg,
            TextView effetcstxt,
            LinearLayout sequence,
            ImageView sequenceimg,
            TextView sequencetxt,
            LinearLayout camera,
            ImageView cameraimg,
            TextView cameratxt) {
        // The base class takes the root and the count of observed fields, which is 0 from the
        // subclass because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.finish = finish;
        this.cct = cct;
        this.cctimg = cctimg;
        this.ccttxt = ccttxt;
        this.hsl = hsl;
        this.hslimg = hslimg;
        this.hsltxt = hsltxt;
        this.rgb = rgb;
        this.rgbimg = rgbimg;
        this.rgbtxt = rgbtxt;
        this.xy = xy;
        this.xyimg = xyimg;
        this.xytxt = xytxt;
        this.gel = gel;
        this.gelimg = gelimg;
        this.geltxt = geltxt;
        this.effetcs = effetcs;
        this.effetcsimg = effetcsimg;
        this.effetcstxt = effetcstxt;
        this.sequence = sequence;
        this.sequenceimg = sequenceimg;
        this.sequencetxt = sequencetxt;
        this.camera = camera;
        this.cameraimg = cameraimg;
        this.cameratxt = cameratxt;
    }
}
