package com.jalritix.wildanimalspuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Asks the player to rate the game. Rate opens the game's market page, Later only closes.
 */
public class RateDialog extends Dialog implements View.OnClickListener {

	public RateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.ratedialog);

		findViewById(R.id.rate).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Plays on both buttons; SoundManager's own mute flag decides whether it is heard.
		SoundManager.playSound(2);
		if (v.getId() == R.id.rate) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The market id is this game's own package.
			intent.setData(Uri.parse("market://details?id=com.jalritix.wildanimalspuzzle"));
			getContext().startActivity(intent);
		}
		// Both buttons close the dialog; Rate also starts the market page first.
		dismiss();
	}
}
