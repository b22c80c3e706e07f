/*
 * Checks the resources a launcher reads: each of four theme actions resolves to MainActivity,
 * appfilter maps a listed component to its drawable and leaves an unlisted one to the iconback,
 * iconupon and scale fallbacks, and every drawable name in the picker xml and in appfilter exists.
 * The values helper collects one attribute from matching tags in document order, so two lists read
 * from the same tags line up by index.
 */
package com.veldavex.bubblesiconpack;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class LauncherThemeTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void eachThemeActionResolvesToMainActivity() {
		for (String action : asList("org.adw.launcher.THEMES", "com.anddoes.launcher.THEME", "com.novalauncher.THEME",
				"com.gau.go.launcherex.theme")) {
			assertEquals(action, MainActivity.class.getName(),
					context.getPackageManager().resolveActivity(new Intent(action), 0).activityInfo.name);
		}
	}

	@Test
	public void appfilterGivesListedAppsTheirDrawableAndOthersBackUponAndScale() throws Exception {
		int appfilter = res.getIdentifier("appfilter", "xml", context.getPackageName());
		List<String> components = values(appfilter, "item", "component");
		// Its index in the component list also picks the matching entry from the drawable list; if
		// the component is absent, indexOf is -1 and get throws.
		int whatsapp = components.indexOf("ComponentInfo{com.whatsapp/com.whatsapp.Main}");
		assertEquals(R.drawable.whatsapp, drawable(values(appfilter, "item", "drawable").get(whatsapp)));
		// An unlisted component has no item, so a launcher falls back to the shared back, upon and
		// scale.
		assertFalse(components.contains("ComponentInfo{org.example.notes/org.example.notes.Main}"));

		assertEquals(asList("iconback"), values(appfilter, "iconback", "img1"));
		assertEquals(asList("iconupon"), values(appfilter, "iconupon", "img1"));
		// The factor is compared as the raw attribute string.
		assertEquals(asList("0.7"), values(appfilter, "scale", "factor"));
	}

	@Test
	public void everyNamedIconHasADrawable() throws Exception {
		List<String> pickerIcons = values(R.xml.drawable, "item", "drawable");
		// The picker xml must list the same names in the same order as the array that the grid
		// uses.
		assertEquals(asList(res.getStringArray(R.array.icon_pack)), pickerIcons);
		List<String> names = new ArrayList<>(pickerIcons);
		names.addAll(values(R.xml.appfilter, "item", "drawable"));
		names.addAll(values(R.xml.appfilter, "iconback", "img1"));
		names.addAll(values(R.xml.appfilter, "iconupon", "img1"));
		for (String name : names) {
			// getIdentifier gives 0 for a missing name, and that name is the failure message.
			assertNotEquals(name, 0, drawable(name));
		}
	}

	private int drawable(String name) {
		return res.getIdentifier(name, "drawable", context.getPackageName());
	}

	/** The values of one attribute of every such tag in an xml of the pack, in order. */
	private List<String> values(int xml, String tag, String attribute) throws Exception {
		List<String> values = new ArrayList<>();
		XmlResourceParser parser = res.getXml(xml);
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
				// getAttributeValue gives null when the attribute is absent, so the list can hold
				// nulls.
				values.add(parser.getAttributeValue(null, attribute));
			}
		}
		return values;
	}
}
