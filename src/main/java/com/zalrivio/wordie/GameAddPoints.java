/*
 * Offers a rewarded video that grants points. The watch button starts disabled while a RewardedAd
 * is created with its unit id and a load request is sent with a RewardAdListener tied to this
 * activity. Pressing the button attaches a PointsAdListener, passes the activity wrapped in b_2
 * and disables the button again, so each press uses the current ad once. Remote call failures are
 * logged with a fixed message and leave the screen open.
 */
package com.zalrivio.wordie;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.PointsAdListener;
import app.game.RewardAdListener;
import c.c.b.b.e.r.f_2;
import c.c.b.b.f.b_2;
import c.c.b.b.h.a.bl2;
import c.c.b.b.h.a.cj;
import c.c.b.b.h.a.ej;
import c.c.b.b.h.a.ho2;
import c.c.b.b.h.a.ij;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class GameAddPoints extends AppCompatActivity {
	public RewardedAd rewardedAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_add_points);
		setTitle("Add points");
		((TextView) findViewById(R.id.tvText)).setText("If you watch the video when it's ready, you will receive 10");
		// Disabled until an ad is ready, since showing needs a loaded ad.
		findViewById(R.id.btnWatch).setEnabled(false);
	    rewardedAd = new RewardedAd(GameAddPoints.this, "ca-app-pub-0000000000000000/0000000003");
	    RewardAdListener loadListener = new RewardAdListener(GameAddPoints.this);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    cj adImpl = rewardedAd.a;
	    ho2 requestData = adRequest.a;
	    // load the rewarded ad through the ads service
	    try {
	        // The ad's request data and the load listener wrapped in ij are passed together in one
	        // remote call.
	        adImpl.a.T8(bl2.a(adImpl.b, requestData), new ij(loadListener));
	    } catch (RemoteException e) {
	        f_2.t4("#007 Could not call remote method.", e);
	    }
	    findViewById(R.id.btnWatch).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            GameAddPoints points = GameAddPoints.this;
	            PointsAdListener rewardListener = new PointsAdListener(points);
	            cj adImpl = points.rewardedAd.a;
	            // show the loaded ad and listen for the reward
	            try {
	                // The reward listener is attached before the call that passes the activity.
	                adImpl.a.Q3(new ej(rewardListener));
	                adImpl.a.G5(new b_2<>(points));
	            } catch (RemoteException e) {
	                f_2.t4("#007 Could not call remote method.", e);
	            }
	            // Disabled after a show, so another press needs a new ad.
	            points.findViewById(R.id.btnWatch).setEnabled(false);
	        }});
	}
}
