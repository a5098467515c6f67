// Stand-in for Google Mobile Ads' InitializationStatus: what initialization reports when it completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
