/*
 * Restores an earlier pro purchase. If the player is already pro, it just shows a message;
 * otherwise it creates a BillingStore with this fragment as the callback. When the store reports
 * onItemUnavailable, the fragment asks it to restore purchases. A successful restore or an
 * acknowledged purchase returns home, and every other outcome writes a message into the screen's
 * first item via showMessage.
 */
package app.game.screen;

import android.os.Bundle;
import android.view.View;

import androidx.datastore.preferences.protobuf.Navigation;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

import app.ads.BillingStore;
import app.game.ProStatus;
import app.screen.AppScreenFragment;

public class RestorePurchasesFragment extends AppScreenFragment implements BillingStore.StoreCallback {
    public BillingStore billing;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (ProStatus.isPro()) {
            showMessage(R.string.c_in_app_purchase_already_active_many);
            return;
        }
        // billing stays null when the player is already pro, since no store is created in that
        // case.
        billing = new BillingStore(getActivity(), this);
    }

    @Override
    public final void onPurchaseAcknowledged() {
        if (!isAdded()) {
            return;
        }
        Navigation.goHome(getActivity());
    }

    @Override
    public final void onSetupFailed() {
        if (!isAdded()) {
            return;
        }
        showMessage(R.string.c_store_restore_purchases_error);
    }

    @Override
    public final void onItemUnavailable() {
        if (!isAdded()) {
            return;
        }
        billing.restorePurchases();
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
        showMessage(R.string.c_store_restore_purchases_nothing_found);
    }

    @Override
    public final void onPurchasePending() {
        if (!isAdded()) {
            return;
        }
        showMessage(R.string.c_store_purchase_pending);
    }

    @Override
    public final void onError() {
        if (!isAdded()) {
            return;
        }
        showMessage(R.string.c_error_occurred);
    }

    /**
     * Rewrites item 0 and redraws only that row; getResources needs an attached fragment, which is
     * why the callbacks check isAdded first.
     */
    public final void showMessage(int stringId) {
        String message = getResources().getString(stringId);
        ((AppScreenItem) screen.items.get(0)).setText(message);
        notifyRowChanged(0);
    }
}
