package com.jalritix.wildanimalspuzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Shown past the last picture: the instructions' layout and button, with the end of the game as
 * its text.
 */
public class endDialog extends instructionsDialog {

	public endDialog(Context context, Typeface font) {
		// The base constructor sets the instructions text first, so this replaces it.
		super(context, font);
		((TextView) findViewById(R.id.text))
				.setText("Congratulations! You have solved all the animals.");
	}
}
