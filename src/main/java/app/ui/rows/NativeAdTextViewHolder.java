/*
 * Holder for a text-only native ad row with headline and body views. Binding applies the base
 * alpha, tag and clickability, then reads AdService.settings, and any exception is reported
 * through MiscHelpers.reportException instead of being thrown.
 */
package app.ui.rows;

import android.view.View;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdService;
import app.game.BillingManager;
import app.crypto.MiscHelpers;

public final class NativeAdTextViewHolder extends ScreenItemViewHolder {
    public NativeAdTextViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        // Construction fails with ClassCastException unless the row's root view is a NativeAdView.
        NativeAdView adView = (NativeAdView) view;
        TextView headlineText = (TextView) view.findViewById(R.id.nativeAdHeadline);
        TextView bodyText = (TextView) view.findViewById(R.id.nativeAdBody);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        try {
            BillingManager preferences = AdService.settings;
            return;
        } catch (Exception e) {
            MiscHelpers.reportException(e);
            return;
        }
    }
}
