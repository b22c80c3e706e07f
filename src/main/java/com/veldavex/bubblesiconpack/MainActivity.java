package com.veldavex.bubblesiconpack;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Activity requires this super call, and no content view is set here.
		super.onCreate(savedInstanceState);
	}


}
