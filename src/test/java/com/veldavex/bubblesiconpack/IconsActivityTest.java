/*
 * Checks under Robolectric that the pick-icon action resolves to IconsActivity, that it opens
 * under its own title with one grid cell per icon_pack name, and that tapping one entry finishes
 * it with RESULT_OK and a bitmap that matches the packaged drawable.
 */
package com.veldavex.bubblesiconpack;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconsActivityTest {

	@Test
	public void pickingAnIconHandsBackItsBitmapAndFinishes() {
		Intent pick = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
		// Resolution goes through the manifest's intent filters, so this fails if the picker no
		// longer declares the action.
		assertEquals(IconsActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		IconsActivity activity = Robolectric.buildActivity(IconsActivity.class, pick).setup().get();
		assertEquals(activity.getString(R.string.title_activity_icons), activity.getTitle().toString());

		GridView grid = (GridView) activity.findViewById(R.id.icon_grid);
		String[] names = activity.getResources().getStringArray(R.array.icon_pack);
		assertEquals(names.length, grid.getAdapter().getCount());
		// indexOf gives -1 if the name is not in icon_pack, so the array must keep this entry.
		int position = asList(names).indexOf("whatsapp");
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bitmap icon = shadowOf(activity).getResultIntent().getParcelableExtra("icon");
		// Compared by width, height and one pixel, because each bitmap is decoded on its own; the
		// pixel at (24, 24) needs both images to be at least 25 by 25.
		Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.whatsapp);
		assertEquals(expected.getWidth(), icon.getWidth());
		assertEquals(expected.getHeight(), icon.getHeight());
		assertEquals(expected.getPixel(24, 24), icon.getPixel(24, 24));
	}
}
