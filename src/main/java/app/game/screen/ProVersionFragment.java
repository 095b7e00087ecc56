/*
 * Shows the pro-version purchase screen and drives a one-time purchase through a BillingStore
 * created when the view is built, with this fragment as its callback. A tap on a row goes to
 * BuyClickListener. It refuses if the player is already pro; otherwise it reads the store's
 * connection state and either launches the buy flow or explains why it cannot. Store outcomes
 * arrive through the StoreCallback methods: an acknowledged or restored purchase returns to the
 * home screen, and other outcomes show a dialog or rewrite the text of the screen's second item.
 */
package app.game.screen;

import android.os.Bundle;
import android.view.View;

import androidx.datastore.preferences.protobuf.Navigation;
import androidx.fragment.app.FragmentActivity;

import ch.belrolin.brain.android.R;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.belrolin.brain.model.AppScreenItem;

import app.ads.BillingStore;
import app.flip.GameScreens;
import app.game.ProStatus;
import app.game.TextFormatter;
import app.enums.ScreenScoreHelper;
import app.screen.AppScreenFragment;

import java.util.Collections;

public class ProVersionFragment extends AppScreenFragment implements BillingStore.StoreCallback {
    /**
     * Null until onViewCreated runs; the click listener and onItemUnavailable read it, so they
     * rely on the view having been created first.
     */
    public BillingStore billing;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        billing = new BillingStore(getActivity(), this);
    }

    @Override
    public final View.OnClickListener createClickListener(FragmentHostActivity row) {
        return new BuyClickListener();
    }

    @Override
    public final void onPurchaseAcknowledged() {
        // Callbacks can arrive after the fragment is detached, and without an attached activity
        // there is nothing to navigate from or show on, so the result is dropped.
        if (!isAdded()) {
            return;
        }
        Navigation.goHome(getActivity());
    }

    @Override
    public final void onRestoreSuccess() {
        if (!isAdded()) {
            return;
        }
        Navigation.goHome(getActivity());
    }

    @Override
    public final void onNothingToRestore() {
        if (!isAdded()) {
            return;
        }
        GameScreens.showMessageDialog(getActivity(), R.string.c_store_restore_purchases_nothing_found);
    }

    @Override
    public final void onPurchasePending() {
        if (!isAdded()) {
            return;
        }
        GameScreens.showMessageDialog(getActivity(), R.string.c_store_purchase_pending);
    }

    @Override
    public final void onError() {
        if (!isAdded()) {
            return;
        }
        GameScreens.showMessageDialog(getActivity(), R.string.c_store_purchase_error);
    }

    @Override
    public final void onSetupFailed() {
        if (!isAdded()) {
            return;
        }
        // Item 1 is the row whose text this method and onItemUnavailable both rewrite; after
        // changing it, notifyRowChanged(1) redraws only that row.
        String message = getResources().getString(R.string.c_store_unavailable);
        ((AppScreenItem) screen.items.get(1)).setText(message);
        notifyRowChanged(1);
    }

    @Override
    public final void onItemUnavailable() {
        if (!isAdded()) {
            return;
        }

        ProductDetails.OneTimePurchaseOfferDetails productDetails = billing.stateListener.getOneTimePurchaseOfferDetails();
        // Falls back to the translated c_store_buy label when no one-time offer details are
        // available.
        String text = productDetails != null ? productDetails.getFormattedPrice() : TextFormatter.translate("c_store_buy");
        ((AppScreenItem) screen.items.get(1)).setText(text);
        notifyRowChanged(1);
    }
    
    public final class BuyClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            FragmentActivity host = getActivity();

            if (ProStatus.isPro()) {
                GameScreens.showMessageDialog(host, R.string.c_in_app_purchase_already_active_many);
                return;
            }

            // Connection state ordinal: 0 loading, 1 disabled, 2 ready, 3 unavailable
            switch (ScreenScoreHelper.ordinal(billing.connectionState)) {
                case 2:
                    buyProVersion();
                    break;
                case 0:
                    GameScreens.showMessageDialog(host, R.string.c_store_loading_description);
                    break;
                case 3:
                    GameScreens.showMessageDialog(host, R.string.c_store_unavailable_description);
                    break;
                case 1:
                    GameScreens.showMessageDialog(host, R.string.c_store_disabled_description);
                    break;
            }
        }

        // Builds the purchase parameters for the pro product and launches the store's buy flow.
        private void buyProVersion() {
            BillingStore store = ProVersionFragment.this.billing;
            // Launches only when connectionState equals 3; any other value is logged and the tap
            // does nothing further.
            if (store.connectionState != 3) {
                BillingStore.logMessage("buyProVersion", "store is not available");
                return;
            }
            BillingFlowParams.ProductDetailsParams entry = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(store.stateListener)
                    .build();
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(entry))
                    .build();
            // The result is only logged; this method shows no dialog, whatever the response code.
            BillingResult result = store.client.launchBillingFlow(store.context, params);
            BillingStore.logMessage("buyProVersion", "launch billing flow response code: " + result.getResponseCode());
        }
    }
}
