/*
 * Runs the game's settings screen and keeps its state in JSON files under the app's files
 * directory: preferences, stats and a rate-prompt counter. The screen lets the player pick a word
 * language, toggle vibration, reset progress and buy ad removal. Ad removal is tracked by a marker
 * file named remove_adds together with the shared Config.enabled flag; markAdsRemoved and
 * restorePurchases set or clear both. onResume adds a banner only while the flag is true, and
 * onPause or onDestroy take it out again. The static helpers take a Context so other screens can
 * call them without this activity.
 */
package com.zalrivio.wordie;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.y;
import app.game.SpinnerItemListener;
import app.game.BillingSetupListener;
import app.game.ResetConfirmListener;
import app.game.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class Settings extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Holds the client built by the remove-ads button; it is replaced on every tap.
     */
    public c_2 billingClient = null;
    /**
     * Callback given to the client built on the remove-ads tap. It is an inner class so it can
     * call markAdsRemoved on the enclosing activity, which writes the marker file and hides the
     * buttons.
     */
    public class PurchaseListener implements c.a.a.a.i {

        public Context context;

        @Override
        public void a(c.a.a.a.g_2 billingResult, List<c.a.a.a.h> purchases) {
            // With code 0 and a list, every purchase whose a() returns 1 removes ads and is passed
            // to acknowledgePurchase; other purchases are skipped. Code 0 with a null list fails
            // this test and, not being 7, reaches the error dialog.
            if (purchases != null && billingResult.a == 0){
                for (c.a.a.a.h p : purchases) {


                    if(p.a() == 1){
                        markAdsRemoved();

                        Settings.acknowledgePurchase(p, context);
                    }

                }
            } else if (billingResult.a == 7) {

                // Result code 7 takes the ad-removal path without looking at the purchase list and
                // without acknowledging anything.
                markAdsRemoved();

            } else {
                //handle any other error codes
                try {
                    // Dialog failures, such as a context that cannot host a window, are swallowed
                    // so the callback never throws.
                    new AlertDialog.Builder(context)
                            .setMessage("Error occurred while handling purchase. Please try again later! " + billingResult.a)
                            .create().show();
                }catch (Exception ex2){}

            }
        }

        public PurchaseListener(Context c){
            context = c;
        }
    }

    public com.google.android.gms.ads.AdView adView = null;

    /**
     * Progress data persisted to stats.json by Gson. Gson builds it through the implicit
     * no-argument constructor, so fields absent from the JSON keep these defaults.
     */
    public static class Stats {
        public int lives = 10;
        public Hashtable<Integer, Integer> levelStars = new Hashtable<Integer, Integer>();

        /**
         * A level with no stored entry reports 1 star, so an empty table gives 1 for level 5 and
         * callers never see null.
         */
        public int getLevelStars(int level) {
            Integer i = levelStars.get(level);
            return i== null ? 1 : i;
        }
    }

    /**
     * Serialized as a whole to settings.json, with the language stored as both its resource id and
     * its display name.
     */
    public static class Preferences {
        public WordLanguage language = null;
        public boolean vibrate = true;
    }

    /**
     * Ordering and equality use the display name, not the resource id. An id outside the switch
     * leaves displayName empty.
     */
    public static class WordLanguage implements Comparable {
        public int resId = 0;
        public String displayName = "";

        public WordLanguage(int resId) {
            this.resId = resId;
            switch (resId) {
                case R.raw.de:
                    displayName = "German-Deutsche";
                    break;
                case R.raw.ru:
                    displayName = "Russian-Русский";
                    break;
                case R.raw.pt:
                    displayName = "Portuguese-Português";
                    break;
                case R.raw.it:
                    displayName = "Italian-Italiano";
                    break;
                case R.raw.fr:
                    displayName = "French-Français";
                    break;
                case R.raw.engb:
                    displayName = "English-GB";
                    break;
                case R.raw.enus:
                    displayName = "English-US";
                    break;
                case R.raw.es:
                    displayName = "Spanish-Español";
                    break;
                case R.raw.bg:
                    displayName = "Bulgarian-Български";
                    break;
            }
        }

        @Override
        public int compareTo(Object o) {
            // Compares against the other object's toString, which for another WordLanguage is its
            // displayName, ignoring case. Arrays.sort and binarySearch in onCreate rely on this
            // ordering.
            return displayName.compareToIgnoreCase(o+"");
        }

        @Override
        public String toString() {
            return displayName;
        }

        @Override
        public boolean equals(Object o) {
            // Matching only on displayName lets a language read back from JSON equal the one built
            // in onCreate.
            if (this == o) return true;
            if (o == null || WordLanguage.class != o.getClass()) return false;
            WordLanguage that = (WordLanguage) o;
            return Objects.equals(displayName, that.displayName);
        }
    }

    public Preferences prefs = null;

    public WordLanguage[] languages = new WordLanguage[0];

    /**
     * Only asks for confirmation: the reset itself runs in ResetConfirmListener on Yes, and No
     * just closes the dialog.
     */
    public static void showResetDialog(final Settings context) {
        new AlertDialog.Builder(context)
                .setTitle("Reset")
                .setMessage("Do you really want to reset game's progress? Climb and Play will start from level 1")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new ResetConfirmListener(context))
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Reads the whole file into a buffer sized from its length, then parses it with Gson. A
     * missing or unreadable file, bad JSON, or an empty file (where Gson yields null) all fall
     * back to a fresh Stats with 10 lives and no star entries.
     */
    public static Stats loadStats(Context context) {
        Stats s = null;

        System.out.println("load stats");
        try {
            File file = new File(context.getFilesDir() + "/stats.json");
            byte[] data = new byte[(int) file.length()];
            FileInputStream stream = new FileInputStream(file);
            stream.read(data);
            stream.close();
            String json = new String(data, "utf8");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            s = gson.fromJson(json, Stats.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (s == null) {
            s = new Stats();
        }

        return s;
    }

    /**
     * Overwrites stats.json with the full Gson form of stats. Write failures are only printed, so
     * the caller cannot tell whether the save worked.
     */
    public static void saveStats(Context context, Stats stats) {
        System.out.println("save stats");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(stats);
        try {
            FileOutputStream outputStream = new FileOutputStream(context.getFilesDir() + "/stats.json");
            outputStream.write(json.getBytes("utf8"));
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both as the product id matched in restorePurchases and as the name and content of the
     * marker file.
     */
    private final static String removeAddsKey = "remove_adds";

    /**
     * Only purchases whose a() returns 1 are handled; any others are ignored without feedback.
     */
    public static void acknowledgePurchase(c.a.a.a.h purchase, final  Context context) {
        if (purchase.a() == 1) {
            try {
                // A separate client with an empty update callback is built on each call, so
                // acknowledgement does not depend on the activity's billingClient field.
                c_2.a_2 builder = c_2.b(context);
                builder.c = new c.a.a.a.i() {
                    @Override
                    public void a(c.a.a.a.g_2 billingResult, List<c.a.a.a.h> list) {

                    }
                };
                builder.a = true;
                c_2 billingClient = builder.a();

                // The acknowledged flag defaults to true, so acknowledgement is sent only when the
                // purchase JSON explicitly holds false.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    JSONObject jo = purchase.c;
                    // Prefers the "token" key and falls back to "purchaseToken".
                    String purchaseToken = jo.optString("token", jo.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    c.a.a.a.a_2 acknowledgePurchaseParams = new c.a.a.a.a_2(null);
                    acknowledgePurchaseParams.a = purchaseToken;

                    c.a.a.a.b_2 acknowledgePurchaseResponseListener = new c.a.a.a.b_2() {
                        public void a(c.a.a.a.g_2 billingResult) {
                            try {
                                // Shows the response code appended to the text; any error while
                                // showing the dialog is ignored.
                                new AlertDialog.Builder(context).setMessage("Purchase completed!" + billingResult.a).create().show();
                            } catch (Exception ex2) {
                            }
                        }
                    };

                    billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            } catch (Exception e) {
                try {
                    // Any failure while building the client or sending the request shows a generic
                    // message. If even the dialog fails, the trace is printed, and it is printed
                    // again afterward.
                    new AlertDialog.Builder(context).setMessage("Billing service error. Please try again later or please try deleting play store cache!").create().show();
                } catch (Exception ex2) {
                    e.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * The marker file gives an immediate answer: ads are switched off before the store is queried.
     */
    public static void restorePurchases(Context context) {
        try {
            if (new File(context.getFilesDir() + "/" + removeAddsKey).exists()) {
                Config.enabled = false;
            }

            c_2.a_2 builder = c_2.b(context);
            builder.c = new c.a.a.a.i() {
                @Override
                public void a(c.a.a.a.g_2 billingResult, List<c.a.a.a.h> list) {

                }
            };
            builder.a = true;
            c_2 billingClient = builder.a();

            // Queries "inapp" purchases through a fresh client. result.a holds the list; when it
            // is null, the marker and the flag are left as they were.
            c.a.a.a.h.a_2 result = billingClient.c("inapp");

            if (result.a != null) {
                boolean bought = false;
                for (c.a.a.a.h purchase : result.a) {

                    // Stops at the first remove_adds purchase whose a() returns 1 and acknowledges
                    // it if needed. The marker file is not written here.
                    if (purchase.c.optString("productId").equals(removeAddsKey) && purchase.a() == 1) {
                        bought = true;
                        acknowledgePurchase(purchase, context);

                        break;
                    }
                }

                // No matching purchase while a marker exists is treated as outdated: the marker is
                // deleted and ads are turned back on.
                if (!bought) {
                    if (new File(context.getFilesDir() + "/" + removeAddsKey).exists()) {
                        new File(context.getFilesDir() + "/" + removeAddsKey).delete();
                        Config.enabled = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a "game_mode" analytics event with the level stored as a string, so level 12 becomes
     * "12". Failures are only printed, so gameplay continues.
     */
    public static void logGameMode(Context context, String mode, int level) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            bundle.putString("mode", mode);
            bundle.putString("level", "" + level);

            firebaseAnalytics.a.e(null, "game_mode", bundle, false, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static but needs the activity for its prefs field. The vibrate checkbox calls it on every
     * change, so the file mirrors the current prefs.
     */
    public static void saveSettings(Settings context) {
        System.out.println("save settings");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(context.prefs);
        try {
            FileOutputStream outputStream = new FileOutputStream(context.getFilesDir() + "/settings.json");
            outputStream.write(json.getBytes("utf8"));
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the marker file is written first, so if writing throws, Config.enabled and
     * the buttons stay unchanged. The file's content is never read; restorePurchases only checks
     * that it exists.
     */
    public void markAdsRemoved() {
        try {
            FileOutputStream outputStream = new FileOutputStream(getFilesDir() + "/" + removeAddsKey);
            outputStream.write(removeAddsKey.getBytes());
            outputStream.close();

            Config.enabled = false;

            findViewById(R.id.btnRemoveAds).setVisibility(View.INVISIBLE);
            findViewById(R.id.tvRemoveAds).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");

        // Prefs must be loaded before the widgets below read language and vibrate.
        prefs = Settings.loadSettings(this);

        TextView tvWordLang = findViewById(R.id.tvWordLang);
        tvWordLang.setText("Words language");

        Spinner languageSpinner = findViewById(R.id.spnWordLang);
        languages = new WordLanguage[]{
                new WordLanguage(R.raw.bg),
                new WordLanguage(R.raw.de),
                new WordLanguage(R.raw.engb),
                new WordLanguage(R.raw.enus),
                new WordLanguage(R.raw.es),
                new WordLanguage(R.raw.fr),
                new WordLanguage(R.raw.it),
                new WordLanguage(R.raw.pt),
                new WordLanguage(R.raw.ru),
        };
        // Sorting by display name is required because binarySearch below assumes sorted order. The
        // result puts Bulgarian first and Spanish last.
        Arrays.sort(languages);
        ArrayAdapter<WordLanguage> adapter = new ArrayAdapter<WordLanguage>(this, android.R.layout.simple_spinner_dropdown_item, languages);
        languageSpinner.setAdapter(adapter);
        // The stored language is found through compareTo on its display name, so a language saved
        // by an earlier run still selects the matching row.
        languageSpinner.setSelection(Arrays.binarySearch(languages, prefs.language));
        // SpinnerItemListener receives this activity; the selection handling lives there.
        languageSpinner.setOnItemSelectedListener(new SpinnerItemListener(this));


        ((CheckBox) findViewById(R.id.chVibrate)).setChecked(prefs.vibrate);
        ((CheckBox) findViewById(R.id.chVibrate)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                prefs.vibrate = isChecked;
                // Saves right away so the choice survives even if the activity is killed before
                // the user leaves.
                saveSettings(Settings.this);
            }
        });

        findViewById(R.id.btnResetProgress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResetDialog(Settings.this);
            }
        });
        ((Button) findViewById(R.id.btnRemoveAds)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings settings = Settings.this;
                System.out.println("removeAds");
                c_2 client;
                try {
                    c_2.a_2 builder = c_2.b(settings);
                    // settings.new binds the listener to this activity instance, so purchase
                    // results update this screen's buttons.
                    builder.c = settings.new PurchaseListener(settings);
                    builder.a = true;
                    // On success, both the local and the field refer to the new client. On
                    // failure, the handler returns before any connection attempt.
                    client = settings.billingClient = builder.a();
                } catch (Exception e) {
                    try {
                        new AlertDialog.Builder(settings)
                                .setMessage("Billing service is unavailable. Please try again later or please try deleting play store cache!")
                                .create().show();
                    } catch (Exception ex2) {
                        e.printStackTrace();
                    }
                    e.printStackTrace();
                    return;
                }

                // Connect to the billing service and report the setup result to the listener
                BillingSetupListener setupListener = new BillingSetupListener(settings);
                // The rest of this handler performs the connection steps directly on the client
                // cast to d_2: it checks the current state, binds to the Play Store service and
                // hands a result to setupListener.
                d_2 clientImpl = (d_2) client;
                c.a.a.a.g_2 result;
                // When d() is true the client counts as connected, and setupListener gets v.k
                // straight away.
                if (clientImpl.d()) {
                    c.c.b.b.h.j.b_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                    result = c.a.a.a.v.k;
                } else {
                    // The log texts show what this field tracks: 1 while a connection is in
                    // progress and 3 once the client is closed. Both cases report a result without
                    // retrying.
                    int state = clientImpl.a;
                    if (state == 1) {
                        c.c.b.b.h.j.b_2.h("BillingClient",
                                "Client is already in the process of connecting to billing service.");
                        result = c.a.a.a.v.d;
                    } else if (state == 3) {
                        c.c.b.b.h.j.b_2.h("BillingClient",
                                "Client was already closed and can't be reused. Please create another instance.");
                        result = c.a.a.a.v.l;
                    } else {
                        // Setting 1 before binding makes a second tap during this attempt take the
                        // in-progress branch.
                        clientImpl.a = 1;
                        c.a.a.a.x broadcastManager = clientImpl.d;
                        y receiver = broadcastManager.b;
                        Context appContext = broadcastManager.a;
                        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        // receiver.b records that registration already happened, so the
                        // PURCHASES_UPDATED receiver is registered at most once per client.
                        if (!receiver.b) {
                            appContext.registerReceiver(receiver.c_4.b, filter);
                            receiver.b = true;
                        }
                        c.c.b.b.h.j.b_2.e("BillingClient", "Starting in-app billing setup.");
                        // setupListener goes into the connection object stored in g, so a
                        // successful bind reports through that object rather than through the call
                        // at the end.
                        clientImpl.g = clientImpl.new a_2(setupListener, null);
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        // Only the first resolved service is tried, and only if it belongs to the
                        // com.android.vending package and has a class name.
                        List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                        if (services != null && !services.isEmpty()) {
                            ServiceInfo serviceInfo = services.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String name = serviceInfo.name;
                                String message;
                                if ("com.android.vending".equals(packageName) && name != null) {
                                    ComponentName component = new ComponentName(packageName, name);
                                    Intent explicitIntent = new Intent(intent);
                                    explicitIntent.setComponent(component);
                                    // The explicit intent carries the client's b value as the
                                    // library version extra.
                                    explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                                    if (clientImpl.e.bindService(explicitIntent, clientImpl.g, 1)) {
                                        c.c.b.b.h.j.b_2.e("BillingClient", "Service was bonded successfully.");
                                        // Returning here skips both the state reset and the
                                        // setupListener call below.
                                        return;
                                    }
                                    message = "Connection to Billing service is blocked.";
                                } else {
                                    message = "The device doesn't have valid Play Store.";
                                }
                                c.c.b.b.h.j.b_2.h("BillingClient", message);
                            }
                        }
                        // Every failed path ends here: the state goes back to 0 so a later tap can
                        // try again, and setupListener gets v.c_4.
                        clientImpl.a = 0;
                        c.c.b.b.h.j.b_2.e("BillingClient", "Billing service unavailable on device.");
                        result = c.a.a.a.v.c_4;
                    }
                }
                setupListener.a(result);
            }
        });

        // The remove-ads button and label start hidden. Nothing in this class makes them visible
        // again, and markAdsRemoved also hides them.
        findViewById(R.id.btnRemoveAds).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvRemoveAds).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Config.enabled is read on every resume, so a purchase made or restored elsewhere
            // takes effect the next time this screen comes back.
            if (Config.enabled) {

                // A new banner is built on each resume; onPause removes it, so banners do not
                // stack up in the layout.
                adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.g);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adView.setPadding(0, 20, 0, 0);

                TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

                adView.setLayoutParams(params);

                ((LinearLayout) findViewById(R.id.layoutSettingsV)).addView(adView);

                //Create ad request
                AdRequest adRequest = new AdRequest.Builder().build();

                //Start loading the ad
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same read-and-parse pattern as loadStats, and any failure yields default prefs. A
     * null language, from a missing file or JSON without one, becomes English-US so onCreate
     * always has a language to search for.
     */
    public static Preferences loadSettings(Context context) {
        Preferences prefs = null;

        System.out.println("load settings");
        try {
            File file = new File(context.getFilesDir() + "/settings.json");
            byte[] data = new byte[(int) file.length()];
            FileInputStream stream = new FileInputStream(file);
            stream.read(data);
            stream.close();
            String json = new String(data, "utf8");

            System.out.println("json:" + json);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            prefs = gson.fromJson(json, Preferences.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (prefs == null) {
            prefs = new Preferences();
        }

        if (prefs.language == null) {
            prefs.language = new WordLanguage(R.raw.enus);
        }
        return prefs;
    }

    /**
     * Counts calls in the x of a Point saved as JSON in files/rate and returns true on every fifth
     * call. With no file the count starts at 0, so successive calls give 1, 2, 3, 4, 5 and only
     * the fifth returns true; y is never changed.
     */
    public static boolean shouldPromptRate(Context context) {
        Point point = new Point();
        File file = new File(context.getFilesDir() + "/rate");
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];

            fileInputStream.read(data);
            fileInputStream.close();
            String json = new String(data);

            com.google.gson.Gson gson = new com.google.gson.Gson();
            point = gson.fromJson(json, point.getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count is incremented and written back even when reading failed, so it keeps
        // advancing from 0.
        point.x++;

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(new com.google.gson.Gson().toJson(point).getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (point.x % 5 == 0);
    }

    /**
     * Detaches the banner and then calls its a(). adView stays set, so a later call repeats the
     * removal on the same view.
     */
    public final void removeAdView() {
        if (adView != null) {
            ((LinearLayout) findViewById(R.id.layoutSettingsV)).removeView(adView);
            adView.a();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onPause has normally removed the view already by the time this runs.
        removeAdView();
    }

    @Override
    public void onPause() {
        // Pairs with onResume, which adds a new banner each time.
        super.onPause();

        removeAdView();
    }
}
