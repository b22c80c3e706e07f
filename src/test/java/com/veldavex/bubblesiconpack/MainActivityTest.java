/*
 * Checks that the package's launch intent opens MainActivity under the theme_title string, and
 * that each field of the generated R.drawable class holds an id whose entry name in the packaged
 * resources equals the field name.
 */
package com.veldavex.bubblesiconpack;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchIntentOpensMainActivityUnderItsTitle() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		assertEquals(context.getString(R.string.theme_title), controller.get().getTitle().toString());
	}

	@Test
	public void packagedDrawablesHaveTheIdsOfR() throws IllegalAccessException {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// Reflection reads every public field; the fields are static, so getInt takes null.
		for (Field field : R.drawable.class.getFields()) {
			// Fails if an id in R points at a different entry than its field name, for example
			// when R and the packaged resources differ.
			assertEquals(field.getName(), resources.getResourceEntryName(field.getInt(null)));
		}
	}
}
