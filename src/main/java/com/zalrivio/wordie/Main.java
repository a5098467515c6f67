/*
 * Shows the start menu, and when ads are enabled runs the Mobile Ads initialization inline before
 * wiring the menu buttons. The initialization takes a lock on the manager's shared object and
 * picks one of three branches, either queueing the completion callback or doing the full setup
 * once. Each of the five buttons then opens its own activity without extras.
 */
package com.zalrivio.wordie;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.game.Config;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import c.c.b.b.h.a.am2;
import c.c.b.b.h.a.e0;
import c.c.b.b.h.a.en2;
import c.c.b.b.h.a.f_2;
import c.c.b.b.h.a.ib;
import c.c.b.b.h.a.ko2;
import c.c.b.b.h.a.mo2;
import c.c.b.b.h.a.no2;
import c.c.b.b.h.a.ob;
import c.c.b.b.h.a.po2;
import c.c.b.b.h.a.q;
import c.c.b.b.h.a.rl;

public class Main extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Settings.restorePurchases(this);
		if( Config.enabled ){
			// The completion callback does nothing; it is only registered so the queue receives a
			// listener.
			OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
		
				}
			};
			
			// Mobile Ads SDK initialization
			ko2 settingManager = ko2.e();
			// Because d is set to true inside this lock before setup, a later caller only queues
			// its callback and never repeats the setup branch.
			synchronized (settingManager.b) {
				if (settingManager.d) {
					ko2.e().a.add(initializationCompleteCallback);
				} else if (settingManager.e) {
					settingManager.a();
				} else {
					settingManager.d = true;
					ko2.e().a.add(initializationCompleteCallback);
					try {
						if (ib.b == null) {
							ib.b = new ib();
						}
						ib.b.a(this, null);
						settingManager.d(this);
						settingManager.c_4.a2(settingManager.new a_2(null));
						settingManager.c_4.q6(new ob());
						settingManager.c_4.X0();
						en2 adService = settingManager.c_4;
						no2 initCallback = new no2(settingManager, this);
						adService.k9(null, new c.c.b.b.f.b_2<>(initCallback));
						// The stored RequestConfiguration is pushed only when either of its first
						// two values differs from -1.
						if (settingManager.g.a != -1 || settingManager.g.b != -1) {
							RequestConfiguration requestConfiguration = settingManager.g;
							try {
								settingManager.c_4.P1(new f_2(requestConfiguration));
							} catch (RemoteException e) {
								// A failure here is logged and setup continues.
								c.c.b.b.e.r.f_2.U3("Unable to set request configuration parcel.", e);
							}
						}
						e0.a(this);
						q<Boolean> initFlag = e0.G2;
						// The logged message says initialization is unavailable for this session
						// while ad requests still work; the completion callback is still passed on
						// in this branch.
						if (!am2.j.f.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
							c.c.b.b.e.r.f_2.B4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
							settingManager.h = new po2(settingManager);
							rl.b.post(new mo2(settingManager, initializationCompleteCallback));
						}
					} catch (RemoteException e) {
						// Any RemoteException during setup is logged and the menu is still built.
						c.c.b.b.e.r.f_2.h4("MobileAdsSettingManager initialization failed", e);
					}
				}
			}
		}

		((Button)findViewById(R.id.btnPlay)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started without a "level" extra, GameSimple selects the highest level and
				// reloads its saved board when one exists.
				Intent i = new Intent(Main.this, Game.class);
				startActivity(i);
			}
		});

		((Button)findViewById(R.id.btnPlaySimple)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Main.this, GameSimple.class);
				startActivity(i);
			}
		});

		((Button)findViewById(R.id.btnPlayTimed)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Main.this, TimedSetup.class);
				startActivity(i);
			}
		});
		
		((Button)findViewById(R.id.btnMulti)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Main.this, MultiSetup.class);
				startActivity(i);
			}
		});
		
		((Button)findViewById(R.id.btnSettings)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Main.this, Settings.class);
				startActivity(i);
			}
		});

	}
	
}
