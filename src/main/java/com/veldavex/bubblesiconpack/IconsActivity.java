/*
 * Shows every drawable named in the pack's icon_pack string array in a grid, and when one is
 * tapped returns that drawable as a decoded Bitmap under the "icon" extra with RESULT_OK, then
 * finishes. Names become drawable ids through iconId, both when a cell is drawn and when it is
 * tapped.
 */
package com.veldavex.bubblesiconpack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class IconsActivity extends Activity {

	/**
	 * Called when a launcher asks for an icon: shows every icon of the pack and hands back the one tapped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_picker);
		// Final so the click listener can index it. The adapter is built over this same array, so
		// a grid position is also an index here.
		final String[] icons = getResources().getStringArray(R.array.icon_pack);
		GridView grid = (GridView) findViewById(R.id.icon_grid);
		// Layout id 0 is passed because getView below builds its own ImageView and never inflates
		// one.
		grid.setAdapter(new ArrayAdapter<String>(this, 0, icons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				icon.setImageResource(iconId(getItem(position)));
				return icon;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole decoded Bitmap goes into the result, not the resource id.
				setResult(RESULT_OK, new Intent().putExtra("icon", BitmapFactory.decodeResource(getResources(), iconId(icons[position]))));
				finish();
			}
		});
	}

	private int iconId(String name) {
		// Returns 0 when the package has no drawable of that name.
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}
}
