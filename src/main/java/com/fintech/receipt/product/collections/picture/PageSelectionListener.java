/*
 * Page-change listener that, on each selected page, makes the position container visible and
 * writes the one-based page number into the position text. Both views arrive in Ref.ObjectRef
 * holders whose element must already be a View and a TextView, or the casts fail.
 */
package com.fintech.receipt.product.collections.picture;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;
import unnamed.SimplePageChangeListener;

public final class PageSelectionListener extends SimplePageChangeListener {

    final Ref.ObjectRef positionContainer, positionText;

    PageSelectionListener(Ref.ObjectRef positionContainer, Ref.ObjectRef positionText) {
        this.positionContainer = positionContainer;
        this.positionText = positionText;
    }

    @Override
    public void onPageSelected(int position) {
        View layoutPosition = (View) positionContainer.element;
        layoutPosition.setVisibility(View.VISIBLE);

        TextView tvPosition = (TextView) positionText.element;
        // Converts the zero-based position to what the user sees, for example page 0 shows "1".
        tvPosition.setText(String.valueOf(position + 1));
    }
}
