/*
 * Turns the product details answer into a purchase. An empty list shows an error dialog. Otherwise
 * the first entry is wrapped in purchase parameters, checked, and used to build a request. The
 * client runs that request in the background and returns a response bundle. Code 0 opens
 * ProxyBillingActivity with the returned pending intent. A non-zero code is delivered at once
 * through client.d.b.a.a. Timeouts and other errors become fixed results passed to client.e. A
 * final code of 7 marks ads as removed in Settings.
 */
package app.game;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.zalrivio.wordie.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SkuDetailsListener implements c.a.a.a.k {
    public final Settings settings;

    @Override
    public void a(final c.a.a.a.g_2 billingResult, final List<c.a.a.a.j> skuDetailsList) {
        // The list alone decides this branch, whatever billingResult holds. The try keeps a
        // failure to show the dialog from escaping the callback.
        if (skuDetailsList.size() == 0) {
            try {
                new android.app.AlertDialog.Builder(this.settings).setMessage(
                    "Error occurred. Remove adds product is unavailable.Please try again later!").create().show();
            } catch(Exception e) {
            }
            return;
        }
        // Only the first entry is used, since the query asked for the single id "remove_adds".
        c.a.a.a.j removeAddsInfo = skuDetailsList.get(0);
        // Purchase the item
        ArrayList<c.a.a.a.j> skuDetails = new ArrayList<>();
        skuDetails.add(removeAddsInfo);

        // Validate the billing flow parameters
        if (skuDetails.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (c.a.a.a.j details : skuDetails) {
            if (details == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuDetails.size() > 1) {
            c.a.a.a.j first = skuDetails.get(0);
            String type = first.b();
            for (c.a.a.a.j details : skuDetails) {
                if (!type.equals(details.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.c();
            if (TextUtils.isEmpty(packageName)) {
                for (c.a.a.a.j details : skuDetails) {
                    if (!TextUtils.isEmpty(details.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            } else {
                for (c.a.a.a.j details : skuDetails) {
                    if (!packageName.equals(details.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
        }
        // Every optional field is left null, 0 or false. As a result the bundle below gets no
        // proration, account, profile, replacement or "vr" entries, and isUpdate is false.
        c.a.a.a.f_2 params = new c.a.a.a.f_2(null);
        params.a = null;
        params.b = null;
        params.e = null;
        params.c = null;
        params.d = null;
        params.f = 0;
        params.g = skuDetails;
        params.h = false;

        // Launch the billing flow
        c.a.a.a.d_2 client = (c.a.a.a.d_2) settings.billingClient;
        c.a.a.a.g_2 result;
        // Results already delivered to the purchases listener are not reported again
        boolean reportResult = true;
        // When client.d() is false, every check is skipped and the fixed result c.a.a.a.v.l is
        // reported through client.e.
        if (client.d()) {
            ArrayList<c.a.a.a.j> detailsList = new ArrayList<>();
            detailsList.addAll(params.g);
            c.a.a.a.j firstDetails = detailsList.get(0);
            String skuType = firstDetails.b();
            // The first entry's b() value picks the path: "subs" without client.h ends with
            // c.a.a.a.v.n.
            if (skuType.equals("subs") && !client.h) {
                c.c.b.b.h.j.b_2.h("BillingClient", "Current client doesn't support subscriptions.");
                result = c.a.a.a.v.n;
            } else {
                // isUpdate depends only on params.c, so with the parameters built above this check
                // never blocks the purchase.
                boolean isUpdate = params.c != null;
                if (isUpdate && !client.i) {
                    c.c.b.b.h.j.b_2.h("BillingClient", "Current client doesn't support subscriptions update.");
                    result = c.a.a.a.v.o;
                } else {
                    // allHavePackageName turns false at the first entry whose c() is empty;
                    // params.g is never empty here, so the loop always sees at least one entry.
                    boolean allHavePackageName = true;
                    for (c.a.a.a.j details : params.g) {
                        if (details.c().isEmpty()) {
                            allHavePackageName = false;
                            break;
                        }
                    }
                    // With the fields set above, only allHavePackageName can make this true. Then
                    // client.j must be set, or the result is c.a.a.a.v.h.
                    boolean hasExtraParams = params.h || params.b != null || params.a != null || params.e != null
                            || params.f != 0 || allHavePackageName;
                    if (hasExtraParams && !client.j) {
                        c.c.b.b.h.j.b_2.h("BillingClient",
                                "Current client doesn't support extra params for buy intent.");
                        result = c.a.a.a.v.h;
                    } else {
                        // skuNames joins the entries' string forms with ", ", for example "X, Y"
                        // for two entries, and is used only in log messages.
                        String skuNames = "";
                        for (int i = 0; i < detailsList.size(); i++) {
                            skuNames = skuNames + detailsList.get(i);
                            if (i < detailsList.size() - 1) {
                                skuNames = skuNames + ", ";
                            }
                        }
                        c.c.b.b.h.j.b_2.e("BillingClient",
                                "Constructing buy intent for " + skuNames + ", item type: " + skuType);
                        Callable callable;
                        // With client.j the request carries a Bundle of extra values. Without it,
                        // isUpdate chooses between the c.a.a.a.m and c.a.a.a.p callables, and no
                        // bundle is built.
                        if (client.j) {
                            boolean supportsApi9 = client.l;
                            boolean pendingPurchasesEnabled = client.p;
                            String libraryVersion = client.b;
                            Bundle bundle = new Bundle();
                            // Each optional key is added only when its value is non-empty,
                            // non-zero or true, so absent values leave no key in the bundle.
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = params.f;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(params.b)) {
                                bundle.putString("accountId", params.b);
                            }
                            if (!TextUtils.isEmpty(params.e)) {
                                bundle.putString("obfuscatedProfileId", params.e);
                            }
                            if (params.h) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(params.c)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{params.c})));
                            }
                            if (!TextUtils.isEmpty(params.d)) {
                                bundle.putString("oldSkuPurchaseToken", params.d);
                            }
                            // enablePendingPurchases is sent only when both client.l and client.p
                            // are true.
                            if (supportsApi9 && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            // The token and package name come from the first entry only; later
                            // entries contribute just their a() values under "additionalSkus".
                            if (!firstDetails.b.optString("skuDetailsToken").isEmpty()) {
                                bundle.putString("skuDetailsToken", firstDetails.b.optString("skuDetailsToken"));
                            }
                            if (!TextUtils.isEmpty(firstDetails.c())) {
                                bundle.putString("skuPackageName", firstDetails.c());
                            }
                            if (!TextUtils.isEmpty(client.r)) {
                                bundle.putString("accountName", client.r);
                            }
                            if (detailsList.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(detailsList.size() - 1);
                                for (int i = 1; i < detailsList.size(); i++) {
                                    additionalSkus.add(detailsList.get(i).a());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                            }
                            // The version is 9 when client.l is set, else 7 when params.h is true,
                            // else 6. Since params.h is false here, this gives 9 or 6.
                            int apiVersion = client.l ? 9 : params.h ? 7 : 6;
                            callable = new c.a.a.a.n(client, apiVersion, firstDetails, skuType, params, bundle);
                        } else {
                            callable = isUpdate ? new c.a.a.a.m(client, params, firstDetails)
                                    : new c.a.a.a.p(client, firstDetails, skuType);
                        }
                        // The Future from client.f is awaited for at most 5000 ms, so a response
                        // that does not arrive in time ends in the TimeoutException branch.
                        Future future = client.f(callable, 5000L, null);
                        try {
                            Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = c.c.b.b.h.j.b_2.a(buyBundle, "BillingClient");
                            String debugMessage = c.c.b.b.h.j.b_2.g(buyBundle, "BillingClient");
                            // A non-zero code is built into a result with its debug message and
                            // delivered at once. reportResult is cleared so client.e does not
                            // report it a second time.
                            if (responseCode != 0) {
                                c.c.b.b.h.j.b_2.h("BillingClient",
                                        "Unable to buy item, Error response code: " + responseCode);
                                c.a.a.a.g_2.a_2 resultBuilder = c.a.a.a.g_2.a();
                                resultBuilder.a = responseCode;
                                resultBuilder.b = debugMessage;
                                result = resultBuilder.a();
                                client.d.b.a.a(result, null);
                                reportResult = false;
                            } else {
                                // Code 0 starts ProxyBillingActivity with the BUY_INTENT from the
                                // bundle and client.s as the result receiver. The purchase itself
                                // is therefore not finished within this method.
                                Intent intent = new Intent(settings, ProxyBillingActivity.class);
                                intent.putExtra("result_receiver", client.s);
                                intent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                settings.startActivity(intent);
                                // c.a.a.a.v.k is kept only for the code-7 check below; it is not
                                // reported.
                                result = c.a.a.a.v.k;
                                reportResult = false;
                            }
                        } catch (TimeoutException | CancellationException e) {
                            c.c.b.b.h.j.b_2.h("BillingClient",
                                    "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                            result = c.a.a.a.v.m;
                        } catch (Exception e) {
                            c.c.b.b.h.j.b_2.h("BillingClient",
                                    "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                            result = c.a.a.a.v.l;
                        }
                    }
                }
            }
        } else {
            result = c.a.a.a.v.l;
        }
        // Only paths that have not already delivered a result reach client.e: the feature checks,
        // the not-ready case and the two exception branches.
        if (reportResult) {
            client.e(result);
        }
        // The check runs on whichever result the paths above produced, including one built from a
        // non-zero buy response code.
        if (7 == result.a) {
            // This means you already own this item
            settings.markAdsRemoved();
        }
    }

    public SkuDetailsListener(Settings settings) {
        this.settings = settings;
    }
}
