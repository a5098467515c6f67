/*
 * Runs when billing setup reports back. A response code of 0 starts a details query for the single
 * product id "remove_adds", and the answer goes to a SkuDetailsListener bound to the same
 * Settings. Any other code shows a dialog on the Settings screen saying billing is unavailable.
 */
package app.game;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.zalrivio.wordie.Settings;

import java.util.ArrayList;

// Billing client is set up. Query the details of the remove-adds product
public class BillingSetupListener implements c.a.a.a.e_2 {
    public final Settings settings;
    
    public void a(c.a.a.a.g_2 result) {
        // Only a code of 0 starts the query; every other value goes to the dialog branch.
        if (result.a==0) {
            ArrayList skuList = new ArrayList<>();
            skuList.add("remove_adds");
            // skus is a second list copied from skuList, and that copy is the one handed to the
            // query.
            ArrayList skus = new ArrayList<>(skuList);

            // query sku details according to the list (only one item at the scope)
            c.a.a.a.c_2 billingClient = settings.billingClient;
            SkuDetailsListener listener=new SkuDetailsListener(this.settings);
            c.a.a.a.d_2 client = (c.a.a.a.d_2) billingClient;
            if (!client.d()) {
                c.a.a.a.g_2 disconnectedResult = c.a.a.a.v.l;
                throw null;
            }
            if (TextUtils.isEmpty("inapp")) {
                c.c.b.b.h.j.b_2.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
                c.a.a.a.g_2 emptyTypeResult = c.a.a.a.v.g;
                throw null;
            }
            // The query runs with a 30000 ms limit, and the same listener is passed both to the
            // query object and to the object given alongside that limit.
            if (client.f(new c.a.a.a.a0(client, "inapp", skus, null, listener), 30000L, new c.a.a.a.c0(listener)) == null) {
                client.h();
                throw null;
            }
        } else {
            // Showing the dialog is wrapped in a try, so a failure only prints a stack trace and
            // does not escape this callback.
            try {
        		new android.app.AlertDialog.Builder(this.settings).setMessage("Billing service is unavailable. Please try again later!").create().show();
        	} catch (Exception e) {
                    e.printStackTrace();
            }
	}
    }
    
    public BillingSetupListener(Settings settings) {
        this.settings = settings;
    }
}
