// Stand-in for Play Core's ReviewInfo: a review that may be shown.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
