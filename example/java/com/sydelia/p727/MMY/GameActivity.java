/*
 * Hosts the game screen and forwards its Android lifecycle to one XMActivityStubImpl: onCreate
 * runs applicationInit and then onCreate on it, onResume and onPause pass straight through, and
 * onDestroy ends with applicationDestroy. Two buttons call into the stub's instance for its
 * usercenter API, one to go to login and one to pay with fixed arguments.
 */
package com.sydelia.p727.MMY;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torberio.game.proxy.XMActivityStubImpl;

/**
 * The example game: its activity does the host's part, driving the SDK's adapter through the game-proxy
 * framework's lifecycle, with one button for the SDK's login and one for its pay.
 */
public class GameActivity extends Activity {
	final XMActivityStubImpl stub = new XMActivityStubImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// applicationInit runs before stub.onCreate and pairs with applicationDestroy in
		// onDestroy, so the stub's whole lifetime is bounded by this activity's.
		stub.applicationInit(this);
		stub.onCreate(this);
		findViewById(R.id.btn_demo_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stub.instance.getUsercenterApi().go2Login();
			}
		});
		findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stub.instance.getUsercenterApi().pay(GameActivity.this, "s1", "勇者", "金币礼包", "6", "600 枚金币");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		stub.onResume(this);
	}

	@Override
	protected void onPause() {
		// The stub hears onPause before the activity's own pause work, the mirror of onResume,
		// where the stub goes after super.
		stub.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		stub.applicationDestroy(this);
		super.onDestroy();
	}
}
