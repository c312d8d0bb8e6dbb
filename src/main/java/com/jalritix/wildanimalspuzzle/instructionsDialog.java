/*
 * Builds the how-to-play dialog from the shared text layout and sets the given font on its text
 * and its one button. A click on the button plays the click sound and closes the dialog.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * How to play. Shown on a first game and from the menu.
 */
public class instructionsDialog extends Dialog implements View.OnClickListener {

	/**
	 * endDialog reuses this constructor and then replaces the text, so the layout must keep its
	 * text and close views.
	 */
	public instructionsDialog(Context context, Typeface font) {
		super(context, R.style.Dialog_NoTitle);
		setContentView(R.layout.textdialog);

		TextView text = findViewById(R.id.text);
		text.setTypeface(font);
		text.setText("Drag a piece onto another piece to swap them.\n\n"
				+ "Put every piece in its place to solve the picture and unlock the next animal.\n\n"
				+ "Peek shows the whole picture.\n\n"
				+ "The Menu holds the levels, the sound and these instructions.");

		Button close = findViewById(R.id.close);
		close.setTypeface(font);
		close.setOnClickListener(this);
	}

	public void onClick(View v) {
		SoundManager.playSound(2);
		dismiss();
	}
}
