/*
 * Looks up the child views of one inflated card layout by ID and holds them in public final
 * fields, so callers need not repeat findViewById calls. inflate creates the view and hands it to
 * bind, which checks each required child in a fixed order and builds the holder only when all are
 * found, throwing otherwise. getRoot then returns the CardView that was bound.
 */
package app.ui.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.syrano.fishandmore.R;
import com.syrano.utils.ExpandableTextView;

public final class ItemViewHolderBinding {
    /**
     * Each field is set once by the constructor; when built through bind, none of them is null.
     */
    public final CardView rootView;
    public final CardSliderIndicator indicator;
    public final ExpandableTextView txtItemDescription;
    public final TextView txtItemName;
    public final TextView txtQty;
    public final CardSliderViewPager viewPager;

    public ItemViewHolderBinding(CardView cardView, CardSliderIndicator indicator, ImageView imageView2, LinearLayout layoutImage, ExpandableTextView txtItemDescription, TextView txtItemName, TextView txtQty, CardSliderViewPager viewPager) {
        this.rootView = cardView;
        this.indicator = indicator;
        this.txtItemDescription = txtItemDescription;
        this.txtItemName = txtItemName;
        this.txtQty = txtQty;
        this.viewPager = viewPager;
    }

    public CardView getRoot() {
        return rootView;
    }

    /** Inflates the cart's offer row (layout_item_recyclerview_cart_offer) and binds it. */
    public static ItemViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself while parent still
        // supplies its layout parameters; the view is then added by hand, so parent must be
        // non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.layout_item_recyclerview_cart_offer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemViewHolderBinding bind(View view) {
        // i holds the ID of the lookup in progress, so when the chain falls through the message
        // names the first missing view in this order, for example txtItemName when the indicator,
        // image, layout and description were all found but it was not.
        int i = R.id.indicator;
        CardSliderIndicator indicator = (CardSliderIndicator) view.findViewById(R.id.indicator);
        if (indicator != null) {
            i = R.id.itemImage;
            ImageView imageView = (ImageView) view.findViewById(R.id.itemImage);
            if (imageView != null) {
                i = R.id.layoutImage;
                LinearLayout layoutImage = (LinearLayout) view.findViewById(R.id.layoutImage);
                if (layoutImage != null) {
                    i = R.id.txtItemDescription;
                    ExpandableTextView txtItemDescription = (ExpandableTextView) view.findViewById(R.id.txtItemDescription);
                    if (txtItemDescription != null) {
                        i = R.id.txtItemName;
                        TextView txtItemName = (TextView) view.findViewById(R.id.txtItemName);
                        if (txtItemName != null) {
                            i = R.id.txtQty;
                            TextView txtQty = (TextView) view.findViewById(R.id.txtQty);
                            if (txtQty != null) {
                                i = R.id.viewPager;
                                CardSliderViewPager viewPager = (CardSliderViewPager) view.findViewById(R.id.viewPager);
                                if (viewPager != null) {
                                    // The root is cast to CardView, so a root of any other type
                                    // throws ClassCastException here.
                                    return new ItemViewHolderBinding((CardView) view, indicator, imageView, layoutImage, txtItemDescription, txtItemName, txtQty, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
