/*
 * Builds the solved-puzzle dialog: the picture, a message picked by replay, the attribution as
 * HTML with live links, and close and next buttons in the given font. Either button plays the
 * click sound, dismisses the dialog and then reports to the listener whether next was pressed.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shown when a puzzle is solved: the picture and its attribution. Next tells the listener to go
 * on to the next level, Close to stay.
 */
public class winDialog extends Dialog implements View.OnClickListener {

	public interface ReadyListener {
		public void ready(boolean nextlevel);
	}

	private ReadyListener readyListener;

	public winDialog(Context context, boolean replay, ReadyListener readyListener,
			Typeface font, Bitmap image, String html) {
		super(context, R.style.Dialog_NoTitle);
		this.readyListener = readyListener;
		setContentView(R.layout.windialog);

		((ImageView) findViewById(R.id.image)).setImageBitmap(image);

		TextView text = findViewById(R.id.text);
		text.setTypeface(font);
		// replay changes only this text; both buttons behave the same either way.
		if (replay) {
			text.setText("Solved again!");
		} else {
			text.setText("Well done! The next animal is unlocked.");
		}

		TextView club = findViewById(R.id.club);
		club.setText(Html.fromHtml(html));
		// Without LinkMovementMethod the links in the attribution would render but not open on a
		// tap.
		club.setMovementMethod(LinkMovementMethod.getInstance());

		Button close = findViewById(R.id.close);
		close.setTypeface(font);
		close.setOnClickListener(this);
		Button next = findViewById(R.id.next);
		next.setTypeface(font);
		next.setOnClickListener(this);
	}

	public void onClick(View v) {
		SoundManager.playSound(2);
		// The dialog is dismissed before the listener runs, so any dialog the listener opens
		// appears with this one gone.
		dismiss();
		readyListener.ready(v.getId() == R.id.next);
	}
}
