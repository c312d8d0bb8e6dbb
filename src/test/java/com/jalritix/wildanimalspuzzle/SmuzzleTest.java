/*
 * Drives Smuzzle through Robolectric and checks its labels, its savegame preferences, its sounds,
 * its dialogs and the intents it starts. The helpers read the board as a TableLayout of TableRows
 * of ImageViews and fake drags with raw touch events. They also solve a board from the piece
 * positions saved in the preferences. Each test then checks one feature through these helpers and
 * asserts what the activity is expected to show or store.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jirbo.adcolony.AdColonyVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game through Smuzzle as Robolectric starts it, one part of the game a test.
 */
@RunWith(RobolectricTestRunner.class)
public class SmuzzleTest {

	/** Each test is a new process for the game, whose sound starts on. */
	@Before
	public void soundOn() {
		SoundManager.setMute(false);
	}

	private static Smuzzle start() {
		// setup runs create, start, postCreate, resume and visible, so the first puzzle and any
		// start dialog exist when this returns.
		return Robolectric.buildActivity(Smuzzle.class).setup().get();
	}

	/** Starts on a saved game at the given level, with the given levels solved. */
	private static Smuzzle startAt(int level, int unlockedlevels) {
		// commit writes synchronously, so these values are in place before the activity reads
		// them; currentimagename has to match the level.
		savegame().edit().putInt("currentphotogui", level)
				.putString("currentimagename", "image_" + level)
				.putInt("unlockedlevels", unlockedlevels).putBoolean("firstgame", true).commit();
		return start();
	}

	private static SharedPreferences savegame() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("savegame",
				Context.MODE_PRIVATE);
	}

	private static String text(Activity activity, int id) {
		// Trimmed so that surrounding whitespace in a label cannot fail the exact comparisons
		// below.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	private static int side(Smuzzle smuzzle) {
		// The board is square, so its row count is its side: 3 for a 3 by 3 board.
		return ((TableLayout) smuzzle.findViewById(R.id.playfield)).getChildCount();
	}

	private static ImageView cell(Smuzzle smuzzle, int index) {
		TableLayout board = smuzzle.findViewById(R.id.playfield);
		// The index is row-major: on a 3 by 3 board, index 5 is row 1, column 2.
		return (ImageView) ((TableRow) board.getChildAt(index / side(smuzzle)))
				.getChildAt(index % side(smuzzle));
	}

	private static void touch(ImageView piece, int action, float x, float y) {
		// The coordinates are relative to the piece itself, so a drop in another cell is given by
		// values beyond its width or height.
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the piece in one cell and drops it in the middle of another, counted in cells. */
	private static void drag(Smuzzle smuzzle, int from, int tocolumn, int torow) {
		ImageView piece = cell(smuzzle, from);
		int width = piece.getDrawable().getIntrinsicWidth();
		int height = piece.getDrawable().getIntrinsicHeight();
		// These are the offsets from the piece's own cell to the middle of the target cell.
		// Example on a 3 by 3 board, from index 5 to column 0, row 2: x is (0 - 2 + 0.5) = -1.5
		// widths and y is (2 - 1 + 0.5) = 1.5 heights.
		float x = (tocolumn - from % side(smuzzle) + 0.5f) * width;
		float y = (torow - from / side(smuzzle) + 0.5f) * height;
		touch(piece, MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
		touch(piece, MotionEvent.ACTION_MOVE, x, y);
		touch(piece, MotionEvent.ACTION_UP, x, y);
	}

	/** The saved board tells which piece each cell holds: drag every piece to its own cell. */
	private static void solve(Smuzzle smuzzle) {
		// Works cell by cell in order. For each target cell, the piece saved as belonging there is
		// found among later cells and dragged in, which swaps the old occupant out. Earlier cells
		// are already done, so the search starts after the target. This relies on fieldsquare plus
		// a cell index holding that cell's piece and being updated after every drag. Example: if
		// cell 2 holds piece 0, it is dragged to column 0, row 0.
		int n = side(smuzzle);
		for (int target = 0; target < n * n; target++) {
			for (int from = target + 1; from < n * n; from++) {
				// -1 stands for a missing key and never equals a target.
				if (savegame().getInt("fieldsquare" + from, -1) == target) {
					drag(smuzzle, from, target % n, target / n);
				}
			}
		}
	}

	private static void clickDialog(int id) {
		// Clicks a view in the most recent dialog, so call it right after the action that opens
		// that dialog.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private static void clickAlert(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Alert button clicks are handled through the main looper, so it is idled before any
		// assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent nextStarted(Activity activity) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
		// next start in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsLevelOneAndTheInstructions() {
		Smuzzle smuzzle = start();

		// wasResourcePlayed matches the raw resource, so this shows that the new-puzzle sound went
		// through SoundManager's shared pool.
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.newpuzzle));
		assertEquals("Wild Animals", text(smuzzle, R.id.title));
		assertEquals("Animal: 1 of 125", text(smuzzle, R.id.guilevel));
		assertEquals("Moves: 0", text(smuzzle, R.id.guimoves));
		assertEquals("Peek: 1", text(smuzzle, R.id.preview));
		// Level 1 is a 3 by 3 board.
		assertEquals(3, side(smuzzle));
		assertEquals(View.VISIBLE, smuzzle.findViewById(R.id.nonext).getVisibility());
		assertEquals(View.GONE, smuzzle.findViewById(R.id.next).getVisibility());
		assertTrue(ShadowDialog.getLatestDialog() instanceof instructionsDialog);
		// The ad container is expected to hold just the one banner.
		assertEquals(1, ((LinearLayout) smuzzle.findViewById(R.id.ad)).getChildCount());
	}

	@Test
	public void levelNumberSetsTheBoardSize() {
		// Levels 5 and below are 3 by 3, level 6 is 4 by 4 and level 81 is 7 by 7. Each solved
		// count is one less than the level, so every saved level is open.
		assertEquals(3, side(startAt(5, 4)));
		assertEquals(4, side(startAt(6, 5)));
		assertEquals(7, side(startAt(81, 80)));
	}

	@Test
	public void dragSwapsPiecesAndCountsMoves() {
		Smuzzle smuzzle = start();
		FrameLayout frame = smuzzle.findViewById(R.id.frame);
		ImageView first = cell(smuzzle, 0);
		int piece0 = savegame().getInt("fieldsquare0", -1);
		int piece1 = savegame().getInt("fieldsquare1", -1);

		touch(first, MotionEvent.ACTION_DOWN, 10, 10);
		// While the piece is held it is hidden in its cell, and a SmuzzlePiece sits over the board
		// as the frame's second child.
		assertTrue(frame.getChildAt(1) instanceof SmuzzlePiece);
		assertEquals(View.INVISIBLE, first.getVisibility());
		touch(first, MotionEvent.ACTION_MOVE, 60, 10);
		// Released at x = width + 10, which is inside cell 1, so pieces 0 and 1 swap.
		touch(first, MotionEvent.ACTION_UP, first.getDrawable().getIntrinsicWidth() + 10, 10);

		// After the drop the floating piece is gone and the frame holds only the board again.
		assertEquals(1, frame.getChildCount());
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(piece1, savegame().getInt("fieldsquare0", -1));
		assertEquals(piece0, savegame().getInt("fieldsquare1", -1));
		assertEquals("Moves: 1", text(smuzzle, R.id.guimoves));

		// Onto its own cell, then past the bottom of the board: neither is a move
		drag(smuzzle, 0, 0, 0);
		// Row 3 is one past the last row of the 3 by 3 board.
		drag(smuzzle, 0, 0, 3);
		assertEquals(piece1, savegame().getInt("fieldsquare0", -1));
		assertEquals("Moves: 1", text(smuzzle, R.id.guimoves));
	}

	@Test
	public void solvingShowsTheWinDialogAndUnlocksTheLevel() {
		Smuzzle smuzzle = start();
		ShadowSoundPool sounds = shadowOf(SoundManager.soundPool);

		solve(smuzzle);

		winDialog dialog = (winDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.club)).getText().toString()
				.startsWith("1) License CC BY-SA 2.0"));
		assertTrue(sounds.wasResourcePlayed(R.raw.win));
		// Solving level 1 raises the solved count to 1, which opens level 2 in the level selector.
		assertEquals(1, savegame().getInt("unlockedlevels", 0));
		assertEquals(View.VISIBLE, smuzzle.findViewById(R.id.next).getVisibility());

		// A solved board takes no more moves
		String moves = text(smuzzle, R.id.guimoves);
		// Swaps cell 0 with cell 1 on the solved board, which would cost a move if the move were
		// counted.
		drag(smuzzle, 0, 1, 0);
		assertEquals(moves, text(smuzzle, R.id.guimoves));
	}

	@Test
	public void nextBeforeASolveOnlyToasts() {
		Smuzzle smuzzle = start();

		// nonext takes the place of next until the level is solved, as the first test shows.
		smuzzle.findViewById(R.id.nonext).performClick();

		assertEquals("Solve this puzzle to unlock a new level", ShadowToast.getTextOfLatestToast());
		assertEquals("Animal: 1 of 125", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void winDialogNextGoesOnAndEveryOtherLevelThroughAnInterstitial() {
		Smuzzle smuzzle = start();

		solve(smuzzle);
		// The first advance is expected to come with no interstitial. The second one opens the ad,
		// and the third goes on at once again, so three advances open exactly one ad. The stub
		// interstitial opens and closes within show, so the level changes in the same call.
		clickDialog(R.id.next);
		assertEquals("Animal: 2 of 125", text(smuzzle, R.id.guilevel));
		assertTrue(ShadowLog.getLogsForTag("interstitialAd").stream()
				.noneMatch(log -> log.msg.equals("onAdOpened")));

		solve(smuzzle);
		clickDialog(R.id.next);
		assertEquals("Animal: 3 of 125", text(smuzzle, R.id.guilevel));
		// The move counter starts again at 0 on each new level.
		assertEquals("Moves: 0", text(smuzzle, R.id.guimoves));
		assertTrue(ShadowLog.getLogsForTag("interstitialAd").stream()
				.anyMatch(log -> log.msg.equals("onAdOpened")));

		// The level after an ad goes on at once
		solve(smuzzle);
		clickDialog(R.id.next);
		assertEquals("Animal: 4 of 125", text(smuzzle, R.id.guilevel));
		assertEquals(1, ShadowLog.getLogsForTag("interstitialAd").stream()
				.filter(log -> log.msg.equals("onAdOpened")).count());
	}

	@Test
	public void winDialogCloseStaysOnTheLevel() {
		Smuzzle smuzzle = start();
		solve(smuzzle);

		// Close only dismisses the dialog and leaves the level as it was.
		clickDialog(R.id.close);

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Animal: 1 of 125", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void peeksRunOutThenTheVideoOfferAddsTwoOnce() {
		Smuzzle smuzzle = start();
		View preview = smuzzle.findViewById(R.id.preview);

		// Level 1 starts with one peek; using it leaves 0 and hides preview.
		preview.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof previewDialog);
		assertEquals("Peek: 0", text(smuzzle, R.id.preview));
		assertEquals(View.GONE, preview.getVisibility());

		smuzzle.findViewById(R.id.nopreview).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("2 more peeks", shadowOf(offer).getTitle().toString());
		// Accepting the offer gives 2 peeks and shows preview again. A second offer on the same
		// level only toasts.
		clickAlert(offer, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Peek: 2", text(smuzzle, R.id.preview));
		assertEquals(View.VISIBLE, preview.getVisibility());

		preview.performClick();
		preview.performClick();
		smuzzle.findViewById(R.id.nopreview).performClick();
		assertEquals("No more peeks available in this level", ShadowToast.getTextOfLatestToast());

		// A video shown with Smuzzle as its listener is expected to bring the count from 0 back to
		// 2, even though the offer no longer appears.
		new AdColonyVideoAd(Smuzzle.ZONE_ID).withListener(smuzzle).show();
		assertEquals("Peek: 2", text(smuzzle, R.id.preview));
	}

	@Test
	public void levelsMenuStartsAnOpenLevelOnly() {
		Smuzzle smuzzle = startAt(4, 3);
		// With 3 solved, the levels menu starts the selector; its intent is then replayed into a
		// real WallpaperSelector.
		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_LEVEL);
		Intent request = nextStarted(smuzzle);
		WallpaperSelector selector = Robolectric.buildActivity(WallpaperSelector.class, request)
				.setup().get();
		GridView levels = selector.findViewById(R.id.levels);

		// Position 4 is level 5, past the open levels 1 to 4, so the selector does not finish.
		levels.performItemClick(null, 4, 5);
		assertFalse(selector.isFinishing());

		// Position 1 is level 2, which is open, so the selector returns image_2 and finishes.
		levels.performItemClick(null, 1, 2);
		ShadowActivity chooser = shadowOf(selector);
		assertTrue(selector.isFinishing());
		assertEquals(R.drawable.image_2, chooser.getResultIntent().getIntExtra("resID", 0));
		// receiveResult hands the selector's result back to Smuzzle under the same request intent.
		shadowOf(smuzzle).receiveResult(request, chooser.getResultCode(), chooser.getResultIntent());
		assertEquals("Animal: 2 of 125", text(smuzzle, R.id.guilevel));
		// Level 2 is already solved here, since 3 levels are, so next shows at once.
		assertEquals(View.VISIBLE, smuzzle.findViewById(R.id.next).getVisibility());

		// Closed without a choice, the current puzzle stays
		shadowOf(smuzzle).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("Animal: 2 of 125", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void soundOffMutesAndIsSaved() {
		Smuzzle smuzzle = start();
		ShadowSoundPool sounds = shadowOf(SoundManager.soundPool);

		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_SOUND);
		assertEquals("Sound Off", ShadowToast.getTextOfLatestToast());
		assertTrue(savegame().getBoolean("muteSound", false));
		// clearPlayed empties the record, so the next check sees only plays made while muted.
		sounds.clearPlayed();
		smuzzle.findViewById(R.id.nonext).performClick();
		assertFalse(sounds.wasResourcePlayed(R.raw.click));

		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_SOUND);
		assertEquals("Sound On", ShadowToast.getTextOfLatestToast());
		assertFalse(savegame().getBoolean("muteSound", true));
		// The click is expected to be heard once sound is back on; the record was emptied while
		// muted, so it comes from this toggle.
		assertTrue(sounds.wasResourcePlayed(R.raw.click));
	}

	@Test
	public void menuOpensInstructionsPagesAndQuit() {
		Smuzzle smuzzle = start();

		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_MORE);
		assertEquals("market://search?q=pub:ExampleStudio", nextStarted(smuzzle).getDataString());
		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_GAME);
		assertEquals("http://studio.example/p/privacy-policy.html",
				nextStarted(smuzzle).getDataString());
		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_INSTRUCTIONS);
		assertTrue(ShadowDialog.getLatestDialog() instanceof instructionsDialog);
		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_QUIT);
		assertEquals("Quit",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	@Config(qualifiers = "large")
	public void menuButtonOnALargeScreenOpensTheContextMenu() {
		Smuzzle smuzzle = start();

		smuzzle.findViewById(R.id.menu).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The list is expected to hold six entries, with item 4 opening another game's market
		// page; the looper is idled because the list click is handled after a post.
		assertEquals(6, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(4);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("market://details?id=com.jalritix.puzzleboxanimals",
				nextStarted(smuzzle).getDataString());
	}

	@Test
	public void backOpensTheQuitDialog() {
		Smuzzle smuzzle = start();

		// Both halves of the back press are sent, so a handler on either one is reached.
		smuzzle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		smuzzle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(smuzzle.isFinishing());
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		// Neutral opens this game's market page and negative the publisher search. Neither one
		// finishes, so the same dialog can be clicked again.
		clickAlert(quit, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.jalritix.wildanimalspuzzle",
				nextStarted(smuzzle).getDataString());
		clickAlert(quit, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("market://search?q=pub:ExampleStudio", nextStarted(smuzzle).getDataString());
		assertFalse(smuzzle.isFinishing());

		// Only the positive button finishes the activity.
		clickAlert(quit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(smuzzle.isFinishing());
	}

	@Test
	public void rateDialogOnTheThirdCountedStart() {
		// The default preferences file, named after the package plus _preferences, holds the start
		// count.
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName()
						+ "_preferences", Context.MODE_PRIVATE);
		prefs.edit().putInt("count", 2).commit();

		ActivityController<Smuzzle> second = Robolectric.buildActivity(Smuzzle.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof instructionsDialog);
		second.pause().stop().destroy();
		// The count rises when the activity ends: after this start is destroyed it reads 3, and
		// only the next start shows the rate dialog.
		assertEquals(3, prefs.getInt("count", 0));

		Smuzzle third = start();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
		clickDialog(R.id.rate);
		assertEquals("market://details?id=com.jalritix.wildanimalspuzzle",
				nextStarted(third).getDataString());
	}

	@Test
	public void progressIsSavedAndLoadedOnANewStart() {
		// The full lifecycle runs to destroy, so the progress and the mute choice are written
		// before the second start reads them.
		ActivityController<Smuzzle> first = Robolectric.buildActivity(Smuzzle.class).setup();
		solve(first.get());
		clickDialog(R.id.next);
		shadowOf(first.get()).clickMenuItem(Smuzzle.MENU_SOUND);
		first.pause().stop().destroy();

		Smuzzle smuzzle = start();
		assertEquals("Animal: 2 of 125", text(smuzzle, R.id.guilevel));
		// A returning player does not get the instructions again.
		assertFalse(ShadowDialog.getLatestDialog() instanceof instructionsDialog);
		shadowOf(smuzzle).clickMenuItem(Smuzzle.MENU_LEVEL);
		Intent levels = nextStarted(smuzzle);
		assertEquals(1, levels.getIntExtra("unlockedlevels", 0));
		assertTrue(levels.getBooleanExtra("mutesound", false));
	}

	@Test
	public void endDialogPastTheLastPicture() {
		// Level 125 is the last one. Solving it and pressing next shows the end dialog and keeps
		// both the current level and the solved count at 125.
		Smuzzle smuzzle = startAt(125, 124);
		assertEquals("Animal: 125 of 125", text(smuzzle, R.id.guilevel));

		solve(smuzzle);
		clickDialog(R.id.next);

		assertTrue(ShadowDialog.getLatestDialog() instanceof endDialog);
		assertEquals(125, savegame().getInt("currentphotogui", 0));
		assertEquals(125, savegame().getInt("unlockedlevels", 0));
	}
}
