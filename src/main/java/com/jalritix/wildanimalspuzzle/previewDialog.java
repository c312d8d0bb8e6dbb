/*
 * Shows a given bitmap in a dialog with a close button in the given font. Closing plays the click
 * sound unless the caller passed muteSound as true.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Peek: the whole picture of the current puzzle.
 */
public class previewDialog extends Dialog implements View.OnClickListener {

	private boolean muteSound;

	public previewDialog(Context context, Bitmap image, Typeface font, boolean muteSound) {
		super(context, R.style.Dialog_NoTitle);
		this.muteSound = muteSound;
		setContentView(R.layout.previewdialog);

		((ImageView) findViewById(R.id.image)).setImageBitmap(image);

		Button close = findViewById(R.id.close);
		close.setTypeface(font);
		close.setOnClickListener(this);
	}

	public void onClick(View v) {
		// This flag is fixed when the dialog is built, and SoundManager also checks its own mute
		// flag when it plays.
		if (!muteSound) {
			SoundManager.playSound(2);
		}
		dismiss();
	}
}
