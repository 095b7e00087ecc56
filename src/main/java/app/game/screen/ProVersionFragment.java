package app.game.screen;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.tasks.BuyIntentTask;
import app.tasks.LegacyBuyIntentTask;
import app.tasks.PurchaseFlowParams;
import app.tasks.StoreClient;
import app.tasks.StoreLogEvents;
import app.tasks.StoreLoggerImpl;
import app.tasks.StoreProduct;

import androidx.datastore.preferences.protobuf.n_2;

import ch.belrolin.brain.android.R;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.belrolin.brain.model.AppScreenItem;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.play_billing.h_2;
import com.google.android.gms.internal.play_billing.v_2;

import app.ads.BillingStore;
import app.flip.GameScreens;
import app.game.ProStatus;
import app.game.TextFormatter;
import app.screen.AppScreenFragment;
import host.ActivityHost;
import lists.ArrayFixedList;
import lists.FixedList;
import util.ScreenScoreHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Store screen that receives BillingStore callbacks and reports each outcome in a dialog or in row
 * 1 of the screen.
 */
public class ProVersionFragment extends AppScreenFragment implements BillingStore.StoreCallback {
    public BillingStore billing;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A new BillingStore is built each time the view is created, with this fragment as its
        // callback target.
        billing = new BillingStore(getHostActivity(), this);
    }

    @Override
    public final View.OnClickListener createClickListener(ScreenRow row) {
        // Every row gets the same buy listener, whichever row is tapped.
        return new BuyClickListener();
    }

    @Override
    public final void onPurchaseAcknowledged() {
        // Store callbacks can arrive after the fragment is detached. Each callback returns early
        // then, so neither the host activity nor the screen rows are touched.
        if (!isAttached()) {
            return;
        }
        n_2.o(getHostActivity());
    }

    @Override
    public final void onRestoreSuccess() {
        if (!isAttached()) {
            return;
        }
        n_2.o(getHostActivity());
    }

    @Override
    public final void onNothingToRestore() {
        if (!isAttached()) {
            return;
        }
        GameScreens.showMessageDialog(getHostActivity(), R.string.c_store_restore_purchases_nothing_found);
    }

    @Override
    public final void onPurchasePending() {
        if (!isAttached()) {
            return;
        }
        GameScreens.showMessageDialog(getHostActivity(), R.string.c_store_purchase_pending);
    }

    @Override
    public final void onError() {
        if (!isAttached()) {
            return;
        }
        GameScreens.showMessageDialog(getHostActivity(), R.string.c_store_purchase_error);
    }

    @Override
    public final void onSetupFailed() {
        if (!isAttached()) {
            return;
        }
        // Row 1 holds the buy label. A setup failure replaces it with the unavailable text, and
        // notifyRowChanged(1) redraws only that row.
        String message = getScreenResources().getString(R.string.c_store_unavailable);
        ((AppScreenItem) screen.items.get(1)).setText(message);
        notifyRowChanged(1);
    }

    @Override
    public final void onItemUnavailable() {
        if (!isAttached()) {
            return;
        }

        // Shows the offer's formatted price when a one-time offer is loaded. Otherwise it falls
        // back to the generic buy label.
        StoreProduct.OneTimeOffer productDetails = billing.stateListener.getOneTimeOffer();
        String text = productDetails != null ? productDetails.formattedPrice : TextFormatter.getText("c_store_buy");
        ((AppScreenItem) screen.items.get(1)).setText(text);
        notifyRowChanged(1);
    }
    
    public final class BuyClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            ActivityHost host = getHostActivity();

            // Users who already have pro get a message and no purchase flow.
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
            // Only a connectionState of 3 gets past this point. Any other value logs and returns
            // without reaching the store.
            if (store.connectionState != 3) {
                BillingStore.log("buyProVersion", "store is not available");
                return;
            }
            PurchaseFlowParams.ProductEntry.Builder entryBuilder = new PurchaseFlowParams.ProductEntry.Builder();
            StoreProduct product = store.stateListener;
            entryBuilder.product = product;
            // The offer token is copied only when there is a one-time offer and its token is
            // non-null. Otherwise the builder keeps its default.
            if (product.getOneTimeOffer() != null) {
                String offerToken = product.getOneTimeOffer().offerToken;
                if (offerToken != null) {
                    entryBuilder.offerToken = offerToken;
                }
            }
            StoreProduct builtProduct = entryBuilder.product;
            // The builder needs a product, and a subscription product also needs an offer token.
            if (builtProduct == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (builtProduct.subscriptionOffers != null && entryBuilder.offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            PurchaseFlowParams.ProductEntry entry = new PurchaseFlowParams.ProductEntry(entryBuilder);
            FixedList.Itr emptyIterator = FixedList.EMPTY_ITR;
            Object[] elements = {entry};
            b1_2.c(1, elements);
            // The single entry is wrapped in a one-element list, so the checks below run over
            // exactly one entry.
            ArrayFixedList fixedEntries = FixedList.fromArray(1, elements);
            ArrayList entries = new ArrayList<>(fixedEntries);
            boolean hasEntries = !entries.isEmpty();
            if (!hasEntries) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            PurchaseFlowParams.ProductEntry firstEntry = (PurchaseFlowParams.ProductEntry) entries.get(0);
            for (int i = 0; i < entries.size(); i++) {
                PurchaseFlowParams.ProductEntry current = (PurchaseFlowParams.ProductEntry) entries.get(i);
                if (current == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0) {
                    StoreProduct currentProduct = current.product;
                    // Entries after the first must share its productType. "play_pass_subs" is
                    // allowed to differ.
                    if (!currentProduct.productType.equals(firstEntry.product.productType)
                            && !currentProduct.productType.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            String packageName = firstEntry.product.json.optString("packageName");
            for (PurchaseFlowParams.ProductEntry current : (ArrayList<PurchaseFlowParams.ProductEntry>) entries) {
                // Package names must match the first entry unless either side is "play_pass_subs".
                // optString returns "" for a missing key, so two entries without packageName count
                // as matching.
                if (!firstEntry.product.productType.equals("play_pass_subs")
                        && !current.product.productType.equals("play_pass_subs")
                        && !packageName.equals(current.product.json.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            PurchaseFlowParams params = new PurchaseFlowParams();
            // True only when the first product's JSON has a non-empty packageName. It later counts
            // as an extra param and raises the API version to 15.
            params.hasProductPackage = hasEntries
                    && !((PurchaseFlowParams.ProductEntry) entries.get(0)).product.json.optString("packageName").isEmpty();
            params.accountId = null;
            params.profileId = null;
            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasOriginalTransaction = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasOriginalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // No old purchase token, transaction id, replacement mode or proration mode is set.
            PurchaseFlowParams.ReplacementParams replacement = new PurchaseFlowParams.ReplacementParams();
            replacement.oldPurchaseToken = null;
            replacement.replacementMode = 0;
            replacement.prorationMode = 0;
            replacement.originalTransactionId = null;
            params.replacementParams = replacement;
            // skuDetailsList stays empty, so the ProductDetails branch builds the extras below.
            params.skuDetailsList = new ArrayList<>();
            params.offerPersonalized = false;
            params.productEntries = h_2.z(entries);
            StoreClient client = store.client;
            Activity activity = store.activity;
            a_2 result;
            // Each failure inside this block sets result, logs it and breaks out. This means
            // result is always assigned before the final log.
            launch:
            {
                // Without a purchase receiver and its listener, the failure is only logged.
                // notifyResult is not called.
                if (client.purchaseReceiver != null && client.purchaseReceiver.listener != null) {
                    if (!client.isReady()) {
                        result = b_2.j;
                        ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(2, 2, result));
                        client.notifyResult(result);
                    } else {
                        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(params.skuDetailsList);
                        h_2 productEntries = params.productEntries;
                        Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
                        SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                        Iterator entryIterator = productEntries.iterator();
                        PurchaseFlowParams.ProductEntry firstProductEntry =
                                (PurchaseFlowParams.ProductEntry) (entryIterator.hasNext() ? entryIterator.next() : null);
                        if (firstSku != null) {
                            throw null;
                        }
                        StoreProduct firstProduct = firstProductEntry.product;
                        String productId = firstProduct.productId;
                        String productType = firstProduct.productType;
                        // Capability checks run in a fixed order: subscriptions, extra params,
                        // multi-item, ProductDetails. The first one that fails logs its own code
                        // (9, 18, 19, 20) and stops the launch.
                        if (productType.equals("subs") && !client.supportsSubscriptions) {
                            v_2.e("BillingClient", "Current client doesn't support subscriptions.");
                            result = b_2.l;
                            ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(9, 2, result));
                            client.notifyResult(result);
                        } else {
                            PurchaseFlowParams.ReplacementParams replacementParams = params.replacementParams;
                            // True as soon as any optional field differs from its default. With
                            // the values set above, it equals hasProductPackage.
                            boolean hasExtraParams = !(params.accountId == null && params.profileId == null
                                    && replacementParams.originalTransactionId == null
                                    && replacementParams.replacementMode == 0
                                    && replacementParams.prorationMode == 0
                                    && !params.hasProductPackage && !params.offerPersonalized);
                            if (hasExtraParams && !client.supportsExtraParams) {
                                v_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = b_2.f;
                                ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(18, 2, result));
                                client.notifyResult(result);
                            } else if (skuDetailsList.size() > 1 && !client.supportsMultiItem) {
                                v_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = b_2.m;
                                ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(19, 2, result));
                                client.notifyResult(result);
                            } else if (!productEntries.isEmpty() && !client.supportsProductDetails) {
                                v_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                result = b_2.o;
                                ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(20, 2, result));
                                client.notifyResult(result);
                            } else {
                                Future future;
                                int failureCode;
                                // Clients with extra-param support send a Bundle through
                                // BuyIntentTask. Other clients use LegacyBuyIntentTask with only
                                // product id and type.
                                if (client.supportsExtraParams) {
                                    boolean pendingPurchases = client.enablePendingPurchases;
                                    boolean alternativeBilling = client.alternativeBilling;
                                    String libraryVersion = client.libraryVersion;
                                    Bundle extras = new Bundle();
                                    extras.putString("playBillingLibraryVersion", libraryVersion);
                                    // prorationMode wins. replacementMode is written under the
                                    // same "prorationMode" key only when prorationMode is 0.
                                    if (replacementParams.prorationMode != 0) {
                                        extras.putInt("prorationMode", replacementParams.prorationMode);
                                    } else if (replacementParams.replacementMode != 0) {
                                        extras.putInt("prorationMode", replacementParams.replacementMode);
                                    }
                                    if (!TextUtils.isEmpty(params.accountId)) {
                                        extras.putString("accountId", params.accountId);
                                    }
                                    if (!TextUtils.isEmpty(params.profileId)) {
                                        extras.putString("obfuscatedProfileId", params.profileId);
                                    }
                                    if (params.offerPersonalized) {
                                        extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(params.replacementParams.oldPurchaseToken)) {
                                        extras.putString("oldSkuPurchaseToken", params.replacementParams.oldPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(params.replacementParams.originalTransactionId)) {
                                        extras.putString("originalExternalTransactionId",
                                                params.replacementParams.originalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("paymentsPurchaseParams", null);
                                    }
                                    if (pendingPurchases) {
                                        extras.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBilling) {
                                        extras.putBoolean("enableAlternativeBilling", true);
                                    }
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator<SkuDetails> skuTokenIterator = skuDetailsList.iterator();
                                        if (skuTokenIterator.hasNext()) {
                                            skuTokenIterator.next().getClass();
                                            throw null;
                                        }
                                        if (!skuTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                skuDetailsList.get(1).getClass();
                                                throw null;
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // The additional lists are sized entries minus one (0 for
                                        // one entry). They receive only the entries after the
                                        // first, because the first is passed separately as
                                        // productId and productType.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productEntries.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productEntries.size() - 1);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for (int i = 0; i < productEntries.size(); i++) {
                                            PurchaseFlowParams.ProductEntry current =
                                                    (PurchaseFlowParams.ProductEntry) productEntries.get(i);
                                            StoreProduct currentProduct = current.product;
                                            if (!currentProduct.detailsToken.isEmpty()) {
                                                detailsTokens.add(currentProduct.detailsToken);
                                            }
                                            // The offer token is added even when null. This gives
                                            // the list one slot per entry, so its positions line
                                            // up with the products.
                                            offerTokens.add(current.offerToken);
                                            if (!TextUtils.isEmpty(currentProduct.serializedDocId)) {
                                                serializedDocIds.add(currentProduct.serializedDocId);
                                            }
                                            if (i > 0) {
                                                additionalSkus.add(((PurchaseFlowParams.ProductEntry) productEntries.get(i)).product.productId);
                                                additionalSkuTypes.add(((PurchaseFlowParams.ProductEntry) productEntries.get(i)).product.productType);
                                            }
                                        }
                                        // This key is always written on this branch. Clients
                                        // without offer-token support therefore fail at the check
                                        // below with code 21.
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!detailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.supportsOfferTokens) {
                                        result = b_2.n;
                                        ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(21, 2, result));
                                        client.notifyResult(result);
                                        break launch;
                                    }
                                    if (firstSku != null) {
                                        throw null;
                                    }
                                    boolean hasPackageName;
                                    // hasPackageName feeds into the API version chosen below.
                                    if (!TextUtils.isEmpty(firstProductEntry.product.json.optString("packageName"))) {
                                        extras.putString("skuPackageName",
                                                firstProductEntry.product.json.optString("packageName"));
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }
                                    // If the launching activity's intent carries PROXY_PACKAGE,
                                    // the proxy name and its installed versionName go into extras.
                                    // A missing package is recorded as "package not found" instead
                                    // of failing the launch.
                                    Intent activityIntent = activity.getIntent();
                                    if (activityIntent == null) {
                                        v_2.e("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", proxyPackage);
                                        try {
                                            extras.putString("proxyPackageVersion",
                                                    client.context.getPackageManager()
                                                            .getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // API version: 17 for ProductDetails entries; otherwise 15
                                    // when package names are supported and present; otherwise 9
                                    // with pending purchases; otherwise 6. Example:
                                    // supportsProductDetails with one entry gives 17.
                                    int apiVersion = client.supportsProductDetails && !productEntries.isEmpty() ? 17
                                            : client.supportsPackageName && hasPackageName ? 15
                                            : client.enablePendingPurchases ? 9 : 6;
                                    // The task is submitted with a 5000 ms timeout. failureCode
                                    // records which task kind ran (78 for BuyIntentTask, 80 for
                                    // the legacy task).
                                    future = client.submit(new BuyIntentTask(client, apiVersion, productId, productType,
                                            params, extras), 5000L, null, client.handler);
                                    failureCode = 78;
                                } else {
                                    future = client.submit(new LegacyBuyIntentTask(client, productId, productType), 5000L,
                                            null, client.handler);
                                    failureCode = 80;
                                }
                                try {
                                    // submit can return null, which is reported with code 25.
                                    if (future == null) {
                                        result = b_2.j;
                                        ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(25, 2, result));
                                        client.notifyResult(result);
                                        break launch;
                                    }
                                    // Waits at most 5000 ms. A timeout or cancellation is logged
                                    // with code 4, and any other exception with code 5.
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = v_2.a("BillingClient", response);
                                    String debugMessage = v_2.c("BillingClient", response);
                                    if (responseCode != 0) {
                                        v_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        // The failure is logged with 23 when a response Bundle
                                        // exists, otherwise with the task's failureCode.
                                        result = b_2.a(debugMessage, responseCode);
                                        ((StoreLoggerImpl) client.logger).log(
                                                StoreLogEvents.failure(response != null ? 23 : failureCode, 2, result));
                                        client.notifyResult(result);
                                        break launch;
                                    }
                                    // The returned PendingIntent is handed to
                                    // ProxyBillingActivity, started from the store's activity.
                                    // result is set to success only after startActivity returns
                                    // without throwing.
                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    activity.startActivity(buyIntent);
                                } catch (TimeoutException | CancellationException e) {
                                    v_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    result = b_2.k;
                                    ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(4, 2, result));
                                    client.notifyResult(result);
                                    break launch;
                                } catch (Exception e) {
                                    v_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    result = b_2.j;
                                    ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(5, 2, result));
                                    client.notifyResult(result);
                                    break launch;
                                }
                                result = b_2.i;
                            }
                        }
                    }
                } else {
                    result = b_2.q;
                    ((StoreLoggerImpl) client.logger).log(StoreLogEvents.failure(12, 2, result));
                }
            }
            // result is assigned on every path through the labeled block, so result.a is always
            // defined here.
            BillingStore.log("buyProVersion", "launch billing flow response code: " + result.a);
        }
    }
}
