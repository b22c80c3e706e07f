/*
 * Walks the pack as a home-screen launcher would and prints what it finds: the launch activity and
 * its title, the activities that answer each theme action, the theme strings and five previews,
 * the appfilter mapping applied to the components in the apps property when both icon-pack
 * booleans are true, a check of the picker xml, and an optional pick through the picker activity.
 * Every lookup goes through id and drawable, which read the res and pack fields, so run sets both
 * fields first.
 */
package com.veldavex.bubblesiconpack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.xmlpull.v1.XmlPullParser;

/**
 * Example, not a test: plays a home-screen launcher that uses the pack, as no package serves one.
 * Runs only when named: mvn -q test -Dtest=LauncherExample -Dapps=PACKAGE/CLASS,... -Dpick=NAME
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

	/**
	 * Each action is queried separately; the order only changes the print order.
	 */
	private static final String[] THEME_ACTIONS = {
			"org.adw.launcher.THEMES", "com.anddoes.launcher.THEME", "com.novalauncher.THEME", "com.gau.go.launcherex.theme"};

	/**
	 * Set in run before any call to id or drawable, which both read it.
	 */
	private Resources res;
	private String pack;

	@Test
	public void run() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		pack = RuntimeEnvironment.getApplication().getPackageName();

		Intent home = pm.getLaunchIntentForPackage(pack);
		// The activity class is loaded from the resolved component name, so whatever the manifest
		// names as launcher activity is the one opened.
		Class<? extends Activity> opened = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("home screen opens: " + Robolectric.buildActivity(opened, home).setup().get().getTitle());

		for (String action : THEME_ACTIONS) {
			for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
				System.out.println("theme found by " + action + ": " + info.activityInfo.packageName + "/" + info.activityInfo.name);
			}
		}
		res = pm.getResourcesForApplication(pack);
		System.out.println("title: " + res.getString(id("theme_title", "string")));
		System.out.println("description: " + res.getString(id("theme_description", "string")));
		System.out.println("developer: " + res.getString(id("developer_name", "string")));
		for (int i = 1; i <= 5; i++) {
			// Each preview is a string resource whose value is a drawable name; a missing
			// theme_previewN gives id 0 and getString throws.
			System.out.println("preview " + i + ": " + drawable(res.getString(id("theme_preview" + i, "string"))));
		}

		if (res.getBoolean(id("enableIconPack", "bool")) && res.getBoolean(id("config_iconpack", "bool"))) {
			Map<String, String> filter = new HashMap<>();
			XmlResourceParser parser = res.getXml(id("appfilter", "xml"));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Events other than a start tag map to an empty tag so that none of the checks
				// below match.
				String tag = event == XmlPullParser.START_TAG ? parser.getName() : "";
				if (tag.equals("item")) {
					// Items map the full component string to a drawable name.
					filter.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
				} else if (tag.equals("iconback") || tag.equals("iconupon") || tag.equals("scale")) {
					// The three fallback tags share the map under their own tag names, reading
					// img1 for the images and factor for scale.
					filter.put(tag, parser.getAttributeValue(null, tag.equals("scale") ? "factor" : "img1"));
				}
			}
			// A value such as com.a/com.a.Main is looked up as ComponentInfo{com.a/com.a.Main}.
			// With no apps property the split yields one empty string, whose key ComponentInfo{}
			// misses and prints the fallback line.
			for (String app : System.getProperty("apps", "").split(",")) {
				String icon = filter.get("ComponentInfo{" + app.trim() + "}");
				System.out.println(app.trim() + ": " + (icon != null ? "icon " + drawable(icon)
						: "own icon at scale " + filter.get("scale") + " on back " + drawable(filter.get("iconback"))
						+ " under upon " + drawable(filter.get("iconupon"))));
			}
		}

		int count = 0;
		XmlResourceParser icons = res.getXml(id("drawable", "xml"));
		for (int event = icons.getEventType(); event != XmlPullParser.END_DOCUMENT; event = icons.next()) {
			if (event == XmlPullParser.START_TAG && "item".equals(icons.getName())) {
				count++;
				String name = icons.getAttributeValue(null, "drawable");
				// Id 0 means no drawable by that name; it is printed instead of thrown so the
				// count still completes.
				if (id(name, "drawable") == 0) {
					System.out.println("no drawable for picker icon: " + name);
				}
			}
		}
		System.out.println("icon picker lists " + count + " icons");

		String pick = System.getProperty("pick");
		if (pick != null) {
			Intent ask = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
			// The picker is found through the action, the same way a launcher would reach it.
			Class<? extends Activity> picker = Class.forName(pm.resolveActivity(ask, 0).activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(picker, ask).setup().get();
			GridView grid = (GridView) activity.findViewById(id("icon_grid", "id"));
			// indexOf gives -1 when the pick name is not in icon_pack.
			int position = Arrays.asList(res.getStringArray(id("icon_pack", "array"))).indexOf(pick);
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
			// The result set by the picker's click handler is read back from the Robolectric
			// shadow.
			Bitmap icon = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("icon");
			int code = Shadows.shadowOf(activity).getResultCode();
			System.out.println("picked " + pick + ": " + (code == Activity.RESULT_OK ? "RESULT_OK" : "result " + code)
					+ ", bitmap " + icon.getWidth() + "x" + icon.getHeight());
		}
	}

	private int id(String name, String type) {
		// Looks up resources in the pack's own package; returns 0 when the name does not exist.
		return res.getIdentifier(name, type, pack);
	}

	private String drawable(String name) {
		// Id 0 from a missing name makes getDrawable throw. The text returned has the form "name
		// WIDTHxHEIGHT".
		Drawable drawable = res.getDrawable(id(name, "drawable"), null);
		return name + " " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
	}
}
