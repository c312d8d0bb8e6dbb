/*
 * Renders the started game into one PNG. With native graphics, the activity's window is drawn into
 * a bitmap of the window's size, and any dialog that is showing is drawn centred on top. The file
 * is then written, and the title, level, moves and peek labels are printed to standard output.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game in Robolectric, its host here, and saves the screen to target/screen.png:
 * mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		Smuzzle smuzzle = Robolectric.buildActivity(Smuzzle.class).setup().get();
		// Idling the main looper runs the posted layout and dialog work, so the window has its
		// size and content before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View window = smuzzle.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		window.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			// The dialog's window has its own decor view with no position in the activity's
			// window, so it is centred by hand.
			canvas.translate((window.getWidth() - top.getWidth()) / 2f,
					(window.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// The target folder must already exist, since FileOutputStream does not create folders.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		for (int id : new int[] { R.id.title, R.id.guilevel, R.id.guimoves, R.id.preview }) {
			System.out.println(((TextView) smuzzle.findViewById(id)).getText());
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
