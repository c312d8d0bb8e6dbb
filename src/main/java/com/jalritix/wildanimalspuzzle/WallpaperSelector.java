/*
 * Shows one grid cell per level, numbered from 1, and colours each one as current, locked or open.
 * A tap on an open cell hands that level back to the caller and finishes the activity. The
 * caller's extras supply the level count, the solved count, the current level and the mute flag.
 * isLocked is shared by the cell colouring and the click handler, so the two always agree on which
 * levels are open.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Lets the player choose a level. Every solved level and the one after it are open, the rest
 * are locked. A choice returns the level's drawable as "resID" and its number as "photo".
 */
public class WallpaperSelector extends Activity {

	private int unlockedlevels;
	private int currentlevel;
	private boolean muteSound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaperselector);

		Bundle b = getIntent().getExtras();
		// b is taken as non-null, so a start without extras fails here. A missing key reads as 0
		// or false: no solved count opens only level 1, and no picture count gives an empty grid.
		unlockedlevels = b.getInt("unlockedlevels");
		currentlevel = b.getInt("currentlevel");
		muteSound = b.getBoolean("mutesound");

		String[] levels = new String[b.getInt("numberofpictures")];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = String.valueOf(i + 1);
		}

		GridView grid = findViewById(R.id.levels);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				levels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView level = (TextView) super.getView(position, convertView, parent);
				level.setTextColor(Color.WHITE);
				// Current is tested before locked, so a current level outside the open range still
				// shows as current.
				if (position + 1 == currentlevel) {
					level.setBackgroundColor(0xFFE65100);
				} else if (isLocked(position + 1)) {
					level.setBackgroundColor(0xFF616161);
				} else {
					level.setBackgroundColor(0xFF2E7D32);
				}
				return level;
			}
		});
		grid.setOnItemClickListener(new ChooseLevel());
	}

	private boolean isLocked(int level) {
		// With 3 solved, levels 1 to 4 are open and level 5 is locked.
		return level > unlockedlevels + 1;
	}

	private class ChooseLevel implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int photo = position + 1;
			// A locked tap sets no result and leaves the activity open.
			if (isLocked(photo)) {
				return;
			}
			if (!muteSound) {
				SoundManager.playSound(2);
			}

			Intent data = new Intent();
			// getIdentifier gives 0 when no drawable is named image_ plus the level, and the
			// result then carries resID 0.
			data.putExtra("resID", getResources().getIdentifier("image_" + photo, "drawable",
					getPackageName()));
			data.putExtra("photo", photo);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
