/*
 * Runs a picture puzzle. Each level's image is scaled to a square as wide as the screen, cut into
 * an N by N grid of ImageViews in a TableLayout, and shuffled by swapping pieces between cells.
 * Dragging a piece shows a floating copy in the frame layout; on release it swaps with the piece
 * in the cell under the finger, counts a move and checks whether every cell again holds its own
 * piece. ImageReferences and SmuzzleReferences are parallel lists indexed by cell, and every swap
 * moves the view's drawable together with the listener's image and win ID so the two stay in step.
 * Progress goes to the private "savegame" preferences after each board change, and solving a new
 * level raises unlockedlevels, which lets earlier levels be replayed and skipped. Around the game
 * sit a banner, an interstitial on every other level advance, a rewarded video that adds peeks,
 * and a rate prompt driven by a stop counter.
 */
package com.jalritix.wildanimalspuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class Smuzzle extends Activity implements AdColonyAdListener {

	/**
	 * One floating view shared by all pieces; on touch-down it is detached from any earlier parent
	 * and added to fr, and it is removed again on release.
	 */
	private SmuzzlePiece smuzzlepiece;
	private FrameLayout fr;
	private FrameLayout tempparent;
	/**
	 * Set only by checkwinningstate; while true, onTouch ignores input and NextPuzzle may advance.
	 */
	private boolean winningstate;
	/**
	 * Counts swaps between two different cells; startnextPuzzle resets it to 0 for each board.
	 */
	private int currentmoves;
	private TextView guilevel;
	private TextView guimoves;
	private int resID;
	private Bitmap puzzlepiece;
	private TableLayout tl;
	/**
	 * Side length of the grid in pieces; startnextPuzzle overwrites this starting value from
	 * setdifficulty before every board is built.
	 */
	private int difficulty = 3;	//Edit for Small, Medium and Large puzzles
	/**
	 * Scratch value for switchPieces: the distance left after each subtracted piece width or
	 * height.
	 */
	private int thresholdpieceline;
	/**
	 * Scratch references for the swap code in shufflePieces and onTouch; shufflePieces clears them
	 * afterwards so they hold no drawable or bitmap between swaps.
	 */
	private ImageViewOnTouchListener ivotli;
	private ImageViewOnTouchListener ivotl;
	private ImageView iv;
	private ImageView ivi;
	private Drawable temporary;
	private Bitmap temporaryImage;
	private int temporarywinID;
	/**
	 * Cell column and row found by the latest switchPieces call.
	 */
	private int piececolumn;
	private int piecerow;
	private SharedPreferences savegame;
	private SharedPreferences.Editor editor;
	private int randomnumber;
	private Bitmap image;
	/**
	 * Peeks left on the current board; startnextPuzzle resets it to 1, and each granted video adds
	 * PEEKS_COUNT.
	 */
	private int previewsleft;
	private static final int PEEKS_COUNT = 2;
	private String imagename;
	/**
	 * One-based level number; it names the drawable as image_N and indexes ClubName.NAME_CLUB at N
	 * - 1.
	 */
	private int currentphotogui;
	/**
	 * Level count; going past it makes startnextPuzzle step back and show the end dialog instead
	 * of a board.
	 */
	private static final int numberofpictures = 125;
	/**
	 * Changed in step with currentphotogui and taken from the level picker's resID extra; the
	 * board image is looked up through imagename, while this value feeds currentLevel and the
	 * save.
	 */
	private int currentphoto;
	/**
	 * Highest level solved so far; levels up to it count as replays whose Next button works
	 * without solving.
	 */
	private int unlockedlevels = 0;
	/**
	 * Parallel to SmuzzleReferences: index k is the cell at row k / difficulty, column k %
	 * difficulty, and those cells never move, only the images inside them.
	 */
	private ArrayList<ImageView> ImageReferences;
	private ArrayList<ImageViewOnTouchListener> SmuzzleReferences;
	private Point touchpoint = new Point();
	/**
	 * Level thresholds: startnextPuzzle takes the highest index whose value is below the level and
	 * adds 3. Level 12 is above 0, 5 and 10, giving index 2 and a 5 by 5 grid; levels 1 to 5 give
	 * 3 by 3, and level 81 upward gives 7 by 7.
	 */
	private static final int[] setdifficulty = { 0, 5, 10, 30, 80 };	//Edit for Small, Medium and Large puzzles
	private int width;
	private int height;
	private Matrix matrix; 
	private Typeface myFont;	
	private static final CharSequence titlepuzzle = "  Wild Animals";	//Edit here for a custom title
	/**
	 * Set on the first board only; later boards reuse the first image's width, height and scale
	 * matrix.
	 */
	private boolean MATRIXDETERMINED = false;
	private Button nextpuzzle;
	private Button nonextpuzzle;
	private Button preview;
	private Button nopreview;
	/**
	 * Used for both scale factors, so the board is a square as wide as the screen.
	 */
	private int screenwidth;
	private Random rg = new Random();
	private int piecenumber;
	public final String COUNT_RATE = "count";
	public int count_rate = 0;
	public SharedPreferences prefs;
	
	/**
	 * Item IDs shared by the options menu and the context menu handlers.
	 */
	public static final int MENU_LEVEL = Menu.FIRST;
	public static final int MENU_RESHUFFLE = Menu.FIRST + 1;
	public static final int MENU_SOUND = Menu.FIRST + 2;
	public static final int MENU_INSTRUCTIONS = Menu.FIRST + 3;
	public static final int MENU_MORE = Menu.FIRST + 4;
	public static final int MENU_QUIT = Menu.FIRST + 5;
	public static final int MENU_GAME = Menu.FIRST + 6;
	private boolean muteSound;
	/**
	 * Request code for the level picker; onActivityResult acts only on results under this code.
	 */
	private static final int WALLPAPER_ACTIVITY_CODE = 1;
	private Intent intent;
	/**
	 * True when the current level is at most unlockedlevels, letting NextPuzzle advance without a
	 * win.
	 */
	private boolean replaylevel;

	private LinearLayout adview;
	/**
	 * Built once by createQuitGame and reused by quitGame; each show() opens a new dialog from it.
	 * The menu handlers declare their own local builders with the same name.
	 */
	private AlertDialog.Builder editDialog;
	private Bundle b;
	private static final String admodmedia = "YOUR_BANNER_AD_UNIT_ID";
	public Handler btnHandler;
	public Runnable btnRunnable;

	private static final String interstitialKey = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitialAd;
	private InterstitialAd interstitialAdVideo;
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	private static final String admodColony = "YOUR_VIDEO_AD_UNIT_ID";
	public AdColonyVideoAd adcolony;

	/**
	 * Levels advanced straight from the win dialog since the last interstitial, 0 or 1; see
	 * OnReadyListener.
	 */
	private int countAds = 0;
	/**
	 * Tells the interstitial close callback whether to advance a level (false) or finish the
	 * activity (true).
	 */
	private Boolean isFinish = false;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Both set to currentphoto by startnextPuzzle. While they are equal, running out of peeks
	 * offers the video dialog, and choosing to add peeks sets previewLevel to -1 so the offer is
	 * not repeated on this board.
	 */
	private int currentLevel = -1;
	private int previewLevel = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		/*
		 * Let the volume keys control the music stream
		 */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		/*********FLURRY*********/
		FlurryAgent.setContinueSessionMillis(0);
		// Paired with onEndSession in onDestroy.
		FlurryAgent.onStartSession(this);
		
		/*
		 * Load the sound manager and preload the sounds
		 */
		SoundManager.getInstance();
		// Sounds are loaded here, before any playSound call made by loadGame or the buttons.
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		// Banner, interstitial and startup splash are set up before the game views; the video
		// interstitial setup also configures AdColony.
		initAds();
		initInterstitialAds();
		initStartApp();
		StartAppAd.showSplash(
				Smuzzle.this,
				savedInstanceState,
				new SplashConfig()
						.setTheme(SplashConfig.Theme.DEEP_BLUE)
						.setLogo(R.drawable.icon360)
						.setOrientation(SplashConfig.Orientation.PORTRAIT));

		initInterstitialAdsVideo();

		/*
		 * Set the font type, and other views
		 */
		myFont = Typeface.createFromAsset(getAssets(), "tahomabd.ttf");

		// View lookups must follow setContentView and precede loadGame, which reaches the
		// playfield and buttons through startnextPuzzle.
		fr = findViewById(R.id.frame);
		tl = findViewById(R.id.playfield);
		guilevel = findViewById(R.id.guilevel);
		guimoves = findViewById(R.id.guimoves);
		TextView title = findViewById(R.id.title);
		
		Button menu = findViewById(R.id.menu);
		nextpuzzle = findViewById(R.id.next);
		nonextpuzzle = findViewById(R.id.nonext);
		preview = findViewById(R.id.preview);
		nopreview = findViewById(R.id.nopreview);

		// The menu button is also registered for a context menu, which pressMenu opens on tablets.
		menu.setOnClickListener(new pressMenu());
		registerForContextMenu(menu);
		// Both Next buttons share one listener, as do both Peek buttons; the game only switches
		// which of each pair is visible.
		nextpuzzle.setOnClickListener(new NextPuzzle());
		nonextpuzzle.setOnClickListener(new NextPuzzle());
		preview.setOnClickListener(new PreviewImage());
		nopreview.setOnClickListener(new PreviewImage());
		
		guilevel.setTypeface(myFont);
		guimoves.setTypeface(myFont);
		title.setTypeface(myFont);
		menu.setTypeface(myFont);
		nextpuzzle.setTypeface(myFont);
		nonextpuzzle.setTypeface(myFont);
		preview.setTypeface(myFont);
		nopreview.setTypeface(myFont);
		
		title.setText(titlepuzzle);
		
		Display display = getWindowManager().getDefaultDisplay();
		screenwidth = display.getWidth();
		
		smuzzlepiece = new SmuzzlePiece(getApplicationContext());
		// The quit dialog is built once here; quitGame only shows it.
		createQuitGame();

		// Restores the saved level and starts its board.
		loadGame();
	}

	/**
	 * Places the shared banner from AdIDManager into the ad layout and reads the advertising ID on
	 * a worker thread, since that call blocks and must not run on the main thread.
	 */
	private void initAds() {
		AdIDManager.getInstance();
		AdIDManager.initAdManager(this, AdSize.SMART_BANNER, admodmedia);

		adview = findViewById(R.id.ad);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		adview.addView(AdIDManager.adviewLayout, layoutParams);
		AdIDManager.setAdview(adview);

		Thread idThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					getIdThread();

				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				}
			}
		});
		idThread.start();
	}

	/**
	 * Missing Play services and I/O errors are caught here, leaving idInfo null so the method
	 * returns early.
	 */
	public void getIdThread() throws IllegalStateException,
			GooglePlayServicesRepairableException {
		AdvertisingIdClient.Info idInfo = null;
		try {
			idInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);

		} catch (GooglePlayServicesNotAvailableException e) {

		} catch (IOException e) {

		}
		if (idInfo == null) {
			return;
		}
		idInfo.getId();
		idInfo.isLimitAdTrackingEnabled();

	}

	@Override
	public void onPause() {
		super.onPause();
		// AdColony is paused here and resumed in onResume, matching the activity's own pause and
		// resume.
		AdColony.pause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		// Puts the shared banner back into this activity's ad layout.
		AdIDManager.addtoParent(adview);
		AdColony.resume(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the analytics session started in onCreate and releases the sounds.
		FlurryAgent.onEndSession(this);
		SoundManager.cleanup();

	}

	@Override
	protected void onStart() {

		super.onStart();

		// count_rate counts onStop calls; the rate dialog appears only on the starts where that
		// count is 3 or 8, that is the fourth and ninth start.
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		count_rate = prefs.getInt(COUNT_RATE, 0);

		if (count_rate == 3) {
			creatRateDialog();
		}
		if (count_rate == 8) {
			creatRateDialog();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// prefs was set in onStart, which runs before onStop.
		this.editor = prefs.edit();
		count_rate++;
		editor.putInt(COUNT_RATE, count_rate);
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the quit dialog; returning false for every key reports it as not handled
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.playSound(2);
			quitGame();
		}

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			SoundManager.playSound(2);
		}

		return false;
	}

	public void createQuitGame() {

		editDialog = new AlertDialog.Builder(this);
		editDialog.setTitle("Quit");
		editDialog.setMessage("Please support us and rate us 5 Stars.");
		editDialog.setIcon(R.drawable.icon);

		// Rate and Our apps open store pages through ACTION_VIEW market URIs.
		editDialog.setNeutralButton("Rate",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SoundManager.playSound(2);
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://details?id=com.jalritix.wildanimalspuzzle"));
						startActivity(intent);

					}
				});
		// Quit plays a click and ends the activity through showExitApp2.
		editDialog.setPositiveButton("Quit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SoundManager.playSound(2);
						showExitApp2();
					}
				});

		editDialog.setNegativeButton("Our apps (ad)",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SoundManager.playSound(2);
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
						startActivity(intent);
					}
				});

	}

	public void quitGame() {

		editDialog.show();

	}

	public void loadGame() {

		// Missing keys fall back to defaults, so a fresh install reads level 0 and no unlocked
		// levels.
		SharedPreferences loadgame = getSharedPreferences("savegame", MODE_PRIVATE);

		currentphoto = loadgame.getInt("currentphoto", 0);
		imagename = loadgame.getString("currentimagename", null);
		currentphotogui = loadgame.getInt("currentphotogui", 0);
		unlockedlevels = loadgame.getInt("unlockedlevels", 0);
		muteSound = loadgame.getBoolean("muteSound", false);
		// firstgame is written true by every updateSavegame, so the instructions appear only until
		// the first save, which startnextPuzzle makes right away.
		boolean firstgame = loadgame.getBoolean("firstgame", false);

		if (firstgame == false) {
			instructionsDialog dialog = new instructionsDialog(this,
					myFont);
			dialog.show();
		}

		// A level of 0 means nothing was saved: start at level 1 with nothing unlocked.
		if (currentphotogui == 0) {
			currentphoto = R.drawable.image_1;
			currentphotogui = 1;
			imagename = "image_" + currentphotogui;
			unlockedlevels = 0;
		}

		// Each load builds a freshly shuffled board for the saved level.
		startnextPuzzle();
	}

	/**
	 * Saves, per cell, the win ID of the piece now in it, plus level, moves, unlocks and sound
	 * state. It reads ImageReferences and SmuzzleReferences, so it needs a board built by
	 * createField.
	 */
	public void updateSavegame() {

		savegame = getSharedPreferences("savegame", MODE_PRIVATE);
		editor = savegame.edit();

		for (int i = 0; i < ImageReferences.size(); i++) {
			editor.putInt("fieldsquare" + i, SmuzzleReferences.get(i)
					.getWinID());
		}

		editor.putBoolean("winningstate", winningstate);
		editor.putBoolean("muteSound", muteSound);
		editor.putBoolean("firstgame", true);
		editor.putInt("currentphoto", currentphoto);
		editor.putString("currentimagename", imagename);
		editor.putInt("currentphotogui", currentphotogui);
		editor.putInt("moves", currentmoves);
		editor.putInt("unlockedlevels", unlockedlevels);

		editor.commit();
	}

	public void startnextPuzzle() {
		currentLevel = currentphoto;
		previewLevel = currentLevel;
		Log.e("Curent>>> level ", currentLevel+" previewLevel>>>"+previewLevel);
		// Past the last level: step back to level 125, show the end dialog and save, leaving the
		// previous board in place.
		if (currentphotogui > numberofpictures) {
			SoundManager.playSound(5);

			currentphoto--;
			currentphotogui--;
			imagename = "image_" + currentphotogui;

			endDialog dialog = new endDialog(this,
					myFont);
			dialog.show();

			updateSavegame();

		} else {
			SoundManager.playSound(3);

			// Null only before the first board; createField replaces both lists anyway.
			if (ImageReferences != null) {
				ImageReferences.clear();
				SmuzzleReferences.clear();
			}

			// Thresholds ascend, so the last match is the highest; see setdifficulty for worked
			// levels.
			for (int i = 0; i < setdifficulty.length; i++) {
				if (currentphotogui > setdifficulty[i]) {
					difficulty = i;
				}
			}

			difficulty = difficulty + 3;

			// Replays show the enabled Next button at once; a new level shows the locked one until
			// solved.
			if (currentphotogui <= unlockedlevels) {
				replaylevel = true;
				nonextpuzzle.setVisibility(View.GONE);
				nextpuzzle.setVisibility(View.VISIBLE);

			} else {
				replaylevel = false;
				nonextpuzzle.setVisibility(View.VISIBLE);
				nextpuzzle.setVisibility(View.GONE);
			}

			// Restores the Peek button if the last board used up its peeks, before the count is
			// reset to 1.
			if (previewsleft == 0) {
				nopreview.setVisibility(View.GONE);
				preview.setVisibility(View.VISIBLE);
			}

			tl.removeAllViews();

			winningstate = false;
			currentmoves = 0;
			previewsleft = 1;

			// Looks the drawable up by name, so levels map to drawables named image_1 up to
			// image_125.
			resID = getResources().getIdentifier(imagename, "drawable",
					getPackageName());

			image = BitmapFactory.decodeResource(getResources(), resID);

			// Scales so width and height both become screenwidth; for example a 480 by 640 image
			// on a 720-pixel screen scales by 1.5 and 1.125, giving 720 by 720.
			if (MATRIXDETERMINED == false) {

				MATRIXDETERMINED = true;

				width = image.getWidth();
				height = image.getHeight();
				float scaleWidth = ((float) screenwidth) / width;
				float scaleHeight = ((float) screenwidth) / height;

				matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
			}

			// Uses the stored width and height, so each image goes through the first image's
			// matrix.
			image = Bitmap.createBitmap(image, 0, 0, width, height, matrix,
					true);
			
			// Build in order, then shuffle, then save and refresh; createField resets both lists,
			// and shufflePieces relies on them being filled.
			ImageReferences = createField(image);
			shufflePieces(ImageReferences);

			updateSavegame();
			updateGUI();

		}

	}

	/**
	 * The loop stops at the first cell whose piece is not its own; only if it runs off the end is
	 * the board solved. On a 3 by 3 board a mismatch at cell 4 leaves i at 4, not 9.
	 */
	public void checkwinningstate() {

		int i = 0;

		for (i = 0; i < SmuzzleReferences.size(); i++) {

			if (i != SmuzzleReferences.get(i).getWinID()) {
				break;
			}
		}

		if (i == SmuzzleReferences.size()) {

			SoundManager.playSound(4);
			
			winningstate = true;
			
			nextpuzzle.setVisibility(View.VISIBLE);
			nonextpuzzle.setVisibility(View.GONE);

			FlurryAgent.onPageView();
			
			// A first solve raises unlockedlevels and passes false to the win dialog; a replay
			// passes true. The dialog's Next reaches OnReadyListener.
			if (currentphotogui > unlockedlevels) {
				unlockedlevels = currentphotogui;
				
				// currentphotogui is one-based, hence the - 1 into the name array.
				winDialog dialog = new winDialog(this,
						false, new OnReadyListener(), myFont, image,
						ClubName.NAME_CLUB[currentphotogui - 1]);
				dialog.show();
			} else {
				winDialog dialog = new winDialog(this, true,
						new OnReadyListener(), myFont, image,
						ClubName.NAME_CLUB[currentphotogui - 1]);
				dialog.show();

			}
			updateSavegame();
			updateGUI();

		} else {
			winningstate = false;
			
			updateSavegame();
			updateGUI();

		}

	}

	public void updateGUI() {

		guilevel.setText("   Animal: " + currentphotogui + " of " + numberofpictures);
		guimoves.setText("   Moves: " + currentmoves);
		preview.setText("      Peek: " + previewsleft);
		
	}

	/**
	 * Cuts the scaled image row by row into difficulty by difficulty pieces and wires each
	 * ImageView to its own listener, so cell id equals row * difficulty + column. Integer division
	 * drops leftover pixels: 722 pixels across 5 columns gives 144-pixel pieces and an unused
	 * 2-pixel edge.
	 */
	public ArrayList<ImageView> createField(Bitmap image) {

		ImageReferences = new ArrayList<ImageView>();
		SmuzzleReferences = new ArrayList<ImageViewOnTouchListener>();

		int id = 0;

		int puzzlewidth = image.getWidth();
		int puzzleheight = image.getHeight();

		int piecewidth = puzzlewidth / difficulty;
		int pieceheight = puzzleheight / difficulty;

		for (int i = 0; i < difficulty; i++) {

			TableRow tr = new TableRow(this);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			tr.setLayoutParams(lp);

			for (int j = 0; j < difficulty; j++) {

				ImageView iv = new ImageView(getApplicationContext());

				puzzlepiece = Bitmap.createBitmap(image, piecewidth * j,
						pieceheight * i, piecewidth, pieceheight);
				iv.setImageBitmap(puzzlepiece);
				iv.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				ImageViewOnTouchListener ivotl = new ImageViewOnTouchListener(
						puzzlepiece, iv, i, j, id);

				id++;

				iv.setOnTouchListener(ivotl);
				tr.addView(iv);
				ImageReferences.add(iv);
				SmuzzleReferences.add(ivotl);

			}

			tl.addView(tr, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		}

		// Clears the field so it keeps no piece after the board is built.
		puzzlepiece = null;
		return ImageReferences;

	}

	/**
	 * Visits each cell once and swaps its contents with another cell, moving drawables between
	 * views and images and win IDs between listeners, while views and listeners stay in place.
	 */
	public void shufflePieces(ArrayList<ImageView> ImageReferences) {

		for (int i = 0; i < ImageReferences.size(); i++) {

			randomnumber = i;
			// Starting equal to i forces a draw; the partner comes from 0 to size - 2 and is
			// redrawn while it equals i, so no cell swaps with itself here.
			while (i == randomnumber) {
				randomnumber = rg.nextInt(ImageReferences.size() - 1);
			}

			ivi = ImageReferences.get(i);
			iv = ImageReferences.get(randomnumber);
			ivotli = SmuzzleReferences.get(i);
			ivotl = SmuzzleReferences.get(randomnumber);

			temporary = ivi.getDrawable();
			ivi.setImageDrawable(iv.getDrawable());
			iv.setImageDrawable(temporary);

			temporaryImage = ivotli.getImage();
			temporarywinID = ivotli.getWinID();
			ivotli.setImage(ivotl.getImage());
			ivotli.setWinID(ivotl.getWinID());
			ivotl.setImage(temporaryImage);
			ivotl.setWinID(temporarywinID);

		}

		// Drop the scratch references so they keep no drawable or bitmap alive.
		ivi = null;
		iv = null;
		ivotli = null;
		ivotl = null;
		temporary = null;
		temporaryImage = null;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adding the sound item also reapplies the saved mute state to SoundManager.
		menu.add(0, MENU_LEVEL, 0, "Levels").setIcon(R.drawable.selectlevel);
		if (muteSound) {
			menu.add(0, MENU_SOUND, 0, "Sound Off").setIcon(
					R.drawable.soundoff);
			SoundManager.setMute(muteSound);
		} else {
			menu.add(0, MENU_SOUND, 0, "Sound On").setIcon(R.drawable.soundon);
			SoundManager.setMute(muteSound);
		}
		menu.add(0, MENU_INSTRUCTIONS, 0, "Instructions").setIcon(
				R.drawable.instructions);
		menu.add(0, MENU_MORE, 0, "More Puzzles (ad)").setIcon(
				R.drawable.morepuzzles);
		menu.add(0, MENU_GAME, 0, "Privacy Policy").setIcon(
				R.drawable.morepuzzles);
		menu.add(0, MENU_QUIT, 0, "Quit Game").setIcon(R.drawable.quitgame);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Opens the level picker with the unlock count, current level, level count and sound
		// state; the chosen level comes back in onActivityResult.
		case MENU_LEVEL: {

			SoundManager.playSound(2);
			intent = new Intent(getApplicationContext(),
					WallpaperSelector.class);
			b = new Bundle();
			b.putInt("unlockedlevels", unlockedlevels);
			b.putInt("currentlevel", currentphotogui);
			b.putInt("numberofpictures", numberofpictures);
			b.putBoolean("mutesound", muteSound);
			intent.putExtras(b);

			startActivityForResult(intent, WALLPAPER_ACTIVITY_CODE);
			return true;
		}

		// Restarting rebuilds and reshuffles the same level through startnextPuzzle, resetting
		// moves and peeks.
		case MENU_RESHUFFLE: {
			SoundManager.playSound(2);
			AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
			editDialog.setTitle("Restart this Level");
			editDialog
					.setMessage("Your progress in this level will be reset. Are you sure about this?");
			editDialog.setIcon(R.drawable.icon);

			editDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startnextPuzzle();

						}
					});
			editDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SoundManager.playSound(2);

						}
					});
			editDialog.show();

			return true;
		}

		case MENU_SOUND: {

			// Flips mute, relabels the item and saves; the click sound plays only after unmuting.
			if (!muteSound) {

				muteSound = true;
				SoundManager.setMute(muteSound);
				item.setIcon(R.drawable.soundoff);
				item.setTitle("Sound Off");
				Toast.makeText(this, "Sound Off",
						Toast.LENGTH_SHORT).show();

			} else {

				muteSound = false;
				SoundManager.setMute(muteSound);
				item.setIcon(R.drawable.soundon);
				item.setTitle("Sound On");
				SoundManager.playSound(2);
				Toast.makeText(this, "Sound On",
						Toast.LENGTH_SHORT).show();

			}

			updateSavegame();
			return true;
		}
		case MENU_INSTRUCTIONS: {
			SoundManager.playSound(2);
			instructionsDialog dialog = new instructionsDialog(
					this, myFont);
			dialog.show();

			return true;

		}
		case MENU_QUIT: {

			SoundManager.playSound(2);
			quitGame();
			return true;

		}
		case MENU_MORE: {
			SoundManager.playSound(2);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
			startActivity(intent);
			return true;

		}
		case MENU_GAME: {
			SoundManager.playSound(2);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://studio.example/p/privacy-policy.html"));
			startActivity(intent);
			return true;

		}

		default:
			return false;

		}

	}

	/**
	 * Same items as the options menu, opened from the menu button on tablets; here MENU_GAME is
	 * labelled More Animals, and onContextItemSelected opens a store page for it.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, MENU_LEVEL, 0, "Levels").setIcon(R.drawable.selectlevel);
		if (muteSound) {
			menu.add(0, MENU_SOUND, 0, "Sound Off").setIcon(
					R.drawable.soundoff);
			SoundManager.setMute(muteSound);
		} else {
			menu.add(0, MENU_SOUND, 0, "Sound On").setIcon(R.drawable.soundon);
			SoundManager.setMute(muteSound);
		}
		menu.add(0, MENU_INSTRUCTIONS, 0, "Instructions").setIcon(
				R.drawable.instructions);
		menu.add(0, MENU_MORE, 0, "More Puzzles").setIcon(
				R.drawable.morepuzzles);
		menu.add(0, MENU_GAME, 0, "More Animals").setIcon(
				R.drawable.morepuzzles);
		menu.add(0, MENU_QUIT, 0, "Quit Game").setIcon(R.drawable.quitgame);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case MENU_LEVEL: {

			SoundManager.playSound(2);
			intent = new Intent(getApplicationContext(),
					WallpaperSelector.class);
			b = new Bundle();
			b.putInt("unlockedlevels", unlockedlevels);
			b.putInt("currentlevel", currentphotogui);
			b.putInt("numberofpictures", numberofpictures);
			b.putBoolean("mutesound", muteSound);
			intent.putExtras(b);

			startActivityForResult(intent, WALLPAPER_ACTIVITY_CODE);
			return true;
		}

		case MENU_RESHUFFLE: {
			SoundManager.playSound(2);
			AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
			editDialog.setTitle("Restart this Level");
			editDialog
					.setMessage("Your progress in this level will be reset. Are you sure about this?");
			editDialog.setIcon(R.drawable.icon);

			editDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startnextPuzzle();

						}
					});
			editDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SoundManager.playSound(2);

						}
					});
			editDialog.show();

			return true;
		}

		case MENU_SOUND: {
			if (!muteSound) {

				muteSound = true;
				SoundManager.setMute(muteSound);
				item.setIcon(R.drawable.soundoff);
				item.setTitle("Sound Off");
				Toast.makeText(this, "Sound Off",
						Toast.LENGTH_SHORT).show();

			} else {
				muteSound = false;
				SoundManager.setMute(muteSound);
				item.setIcon(R.drawable.soundon);
				item.setTitle("Sound On");
				SoundManager.playSound(2);
				Toast.makeText(this, "Sound On",
						Toast.LENGTH_SHORT).show();
			}
			updateSavegame();
			return true;
		}
		case MENU_INSTRUCTIONS: {
			SoundManager.playSound(2);
			instructionsDialog dialog = new instructionsDialog(
					this, myFont);
			dialog.show();
			return true;

		}
		case MENU_QUIT: {

			SoundManager.playSound(2);
			quitGame();
			return true;

		}
		case MENU_MORE: {
			SoundManager.playSound(2);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
			startActivity(intent);
			return true;
		}
		case MENU_GAME: {
			SoundManager.playSound(2);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.jalritix.puzzleboxanimals"));
			startActivity(intent);
			return true;

		}

		default:
			return false;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying data starts the chosen level: resID becomes currentphoto, and photo
		// is the one-based level number behind the image name.
		if (requestCode == WALLPAPER_ACTIVITY_CODE && data != null) {
			b = data.getExtras();
			currentphoto = b.getInt("resID");
			currentphotogui = b.getInt("photo");
			imagename = "image_" + currentphotogui;
			startnextPuzzle();
		}
	}

	/**
	 * Shows the rate prompt; onStart calls it on the counted starts.
	 */
	public void creatRateDialog() {
		RateDialog dialog = new RateDialog(this, R.style.Dialog_NoTitle);
		dialog.show();
	}

	/**
	 * One per cell. pieceid and origin, the cell's top-left in board pixels, never change; image
	 * and winid follow whichever piece is swapped into the cell.
	 */
	private class ImageViewOnTouchListener implements View.OnTouchListener {

		private ImageView tableimage;
		private int pieceid;
		private Bitmap image;
		private int pieceheight;
		private int piecewidth;
		private int winid;
		private Point origin = new Point();

		public ImageViewOnTouchListener(Bitmap puzzlepiece, ImageView iv,
				int i, int j, int id) {

			this.image = puzzlepiece;
			this.tableimage = iv;
			this.piecewidth = puzzlepiece.getWidth();
			this.pieceheight = puzzlepiece.getHeight();
			// Cell origin in board pixels; row 1, column 2 with 144-pixel pieces is at (288, 144).
			this.origin.x = piecewidth * j;
			this.origin.y = pieceheight * i;
			this.pieceid = id;
			this.winid = id;

		}

		/**
		 * Converts a board pixel position into a cell index by repeated subtraction. A negative
		 * coordinate gives column or row 0. A position past the last column gives the last
		 * column, and the caller drops indexes past the last row.
		 */
		public int switchPieces(Point point) {

			piececolumn = 0;
			piecerow = 0;

			// Worked example: piecewidth 144 and x 300 give 156, then 12, then -132, so column 2.
			// The column count stops at the last column, while the row count has no cap.
			thresholdpieceline = point.x;
			thresholdpieceline = thresholdpieceline - piecewidth;

			while (thresholdpieceline >= 0 && piececolumn < difficulty - 1) {
				thresholdpieceline = thresholdpieceline - piecewidth;
				piececolumn++;
			}

			thresholdpieceline = point.y;
			thresholdpieceline = thresholdpieceline - pieceheight;

			while (thresholdpieceline >= 0) {
				thresholdpieceline = thresholdpieceline - pieceheight;
				piecerow++;

			}

			// Row-major index matching createField's ids; a drop below the last row gives an index
			// of at least size, which onTouch ignores.
			return (piecerow * difficulty) + piececolumn;

		}

		public boolean onTouch(View v, MotionEvent event) {

			boolean handled = false;

			// After a win the board accepts no drags until a new one is built.
			if (winningstate == false) {

				// Event coordinates are relative to the touched view, so adding origin gives board
				// coordinates; the half-piece shift gives the position handed to the floating
				// piece.
				touchpoint.x = origin.x + (int) event.getX()
						- piecewidth / 2;
				touchpoint.y = origin.y + (int) event.getY()
						- pieceheight / 2;

				// Later MOVE and UP events go to the view that received DOWN, even outside its
				// bounds, so origin stays that of the dragged cell.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Shows the floating copy and hides the cell; a view can have only one parent,
					// hence the removal from any earlier one before adding to fr.
					smuzzlepiece.setImage(image, touchpoint);
					smuzzlepiece.setHapticFeedbackEnabled(true);
					tableimage.setVisibility(View.INVISIBLE);

					tempparent = (FrameLayout) smuzzlepiece.getParent();

					if (tempparent != null) {
						tempparent.removeView(smuzzlepiece);
						tempparent = null;
					}
					fr.addView(smuzzlepiece);
					handled = true;

				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

					smuzzlepiece.moveImage(touchpoint);
					handled = true;

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					fr.removeView(smuzzlepiece);
					tableimage.setVisibility(View.VISIBLE);

					// The drop cell is found from the unshifted finger position.
					touchpoint.x = origin.x + (int) event.getX();
					touchpoint.y = origin.y + (int) event.getY();

					piecenumber = switchPieces(touchpoint);

					// Out-of-range drops are ignored and the piece simply reappears in its cell.
					if (piecenumber < SmuzzleReferences.size()) {

						SoundManager.playSound(1);

						// Same swap as shufflePieces, between the dragged cell and the drop cell.
						ivi = ImageReferences.get(pieceid);
						iv = ImageReferences.get(piecenumber);
						ivotli = SmuzzleReferences.get(pieceid);
						ivotl = SmuzzleReferences.get(piecenumber);

						temporary = ivi.getDrawable();
						ivi.setImageDrawable(iv.getDrawable());
						iv.setImageDrawable(temporary);

						temporaryImage = ivotli.getImage();
						temporarywinID = ivotli.getWinID();
						ivotli.setImage(ivotl.getImage());
						ivotli.setWinID(ivotl.getWinID());
						ivotl.setImage(temporaryImage);
						ivotl.setWinID(temporarywinID);

						// Dropping on its own cell swaps it with itself: no move is counted, but
						// the win check still runs.
						if (pieceid != piecenumber) {
							currentmoves = currentmoves + 1;
						}

						checkwinningstate();

					}

					handled = true;
				}
			}

			return handled;
		}

		public void setImage(Bitmap puzzlepiece) {
			image = puzzlepiece;
		}

		public Bitmap getImage() {
			return image;
		}

		public void setWinID(int id) {
			winid = id;
		}

		public int getWinID() {
			return winid;
		}

	}

	/**
	 * Tablets get the context menu registered on the button, phones the options menu.
	 */
	private class pressMenu implements View.OnClickListener {
		public void onClick(View v) {
			SoundManager.playSound(2);
			
			if (isTablet(Smuzzle.this)) {
				openContextMenu(v);
				
			} else {
				Smuzzle.this.openOptionsMenu();
			}
			Log.e("Open Menu option tablet", "openOptionsMenu >> istable>>> "+ isTablet(Smuzzle.this));
		}
	}

	private class NextPuzzle implements View.OnClickListener {
		public void onClick(View v) {
			SoundManager.playSound(2);		

			// Advances on a solved board or a replayed level; otherwise shows only a hint toast.
			if (winningstate == true || replaylevel == true) {

				currentphoto++;
				currentphotogui++;
				imagename = "image_" + currentphotogui;
				
				startnextPuzzle();

			} else {
				Toast.makeText(Smuzzle.this,
						"Solve this puzzle to unlock a new level",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
	
	private class PreviewImage implements View.OnClickListener {
		public void onClick(View v) {
			SoundManager.playSound(2);
			
			// Each board starts with one peek; using the last one swaps in the disabled Peek
			// button.
			if (previewsleft > 0) {

				previewsleft--;
				updateGUI();

				previewDialog previewdialog = new previewDialog(
						Smuzzle.this, image, myFont,
						muteSound);
				previewdialog.show();

				if (previewsleft == 0) {
					Smuzzle.this.preview.setVisibility(View.GONE);
					Smuzzle.this.nopreview.setVisibility(View.VISIBLE);
				}

			} else {
				// With no peeks left, the video offer appears only while previewLevel still
				// matches currentLevel, that is once per board.
				if(previewLevel == currentLevel){
				showAdcolonyDialog();
				}else{
					Toast.makeText(Smuzzle.this,
							"No more peeks available in this level",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * On every second "next" from the win dialog, an interstitial is shown instead of advancing at
	 * once. The ad's close callback, or the not-loaded fallback, advances the level. countAds counts
	 * the levels advanced at once and is reset to 0 by an ad, so an ad appears on every other level.
	 */
	private class OnReadyListener implements winDialog.ReadyListener {
		public void ready(boolean nextlevel) {
			if (nextlevel) {
				// nextlevel false leaves the board as it is.
				if (countAds == 1) {
					showInterstitialAd();
					countAds = 0;
				} else {

					currentphoto++;
					currentphotogui++;
					imagename = "image_" + currentphotogui;

					startnextPuzzle();
					countAds++;
				}
			}
		}
	}

	/**
	 * Advances one level; reached when an interstitial closes or when none was loaded.
	 */
	private void showNextLevelAds() {

		currentphoto++;
		currentphotogui++;
		imagename = "image_" + currentphotogui;

		startnextPuzzle();

	}
	
	private void showFinishApp(){
		finish();
	}

	/**
	 * Loads the next interstitial; called at start, after each close and after each failure, so a
	 * failed load retries at once.
	 */
	private void requestAds() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	private void initInterstitialAds() {
		// Create an interstitial ad.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialKey);

		interstitialAd.setAdListener(new AdIDListener(this) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("interstitialAd", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				requestAds();
				Log.e("interstitialAd", "onAdFailedToLoad");

			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("interstitialAd", "onAdOpened");

			}

			@Override
			public void onAdClosed() {
				// A new ad is requested before acting on isFinish: false advances a level, true
				// finishes the activity.
				super.onAdClosed();
				requestAds();
				if (isFinish == false) {
					showNextLevelAds();
				} else {
					showFinishApp();
				}
				Log.e("interstitialAd", "onAdClosed");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("interstitialAd", "onAdLeftApplication");

			}
		});

		// Invoke loadAd() with the appropriate ad request.
		requestAds();

	}

	/**
	 * If no ad is loaded, the level advances at once.
	 */
	private void showInterstitialAd() {
		isFinish = false;
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.e("interstitialAd", "Interstitial ad was not ready to be shown.");
			showNextLevelAds();
		}
	}

	/**
	 * Same as showInterstitialAd but ends the activity, after the ad closes or at once if none is
	 * loaded.
	 */
	private void showFinishAds() {
		isFinish = true;
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.e("interstitialAd", "Interstitial ad was not ready to be shown.");
			showFinishApp();
		}
	}

	// Configure AdColony
	public void initAdcolony() {
		// Configures AdColony with this activity as the ad listener and prepares a runnable that
		// creates and shows a fresh video ad each time it runs; results come back through
		// onAdColonyAdAttemptFinished.
		AdColony.configure(this, "version:4.1,store:google", APP_ID, ZONE_ID);
		AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
			public void onAdColonyAdAvailabilityChange(boolean available,
					String zoneID) {
			}
		});
		adcolony = new AdColonyVideoAd(ZONE_ID);
		adcolony.withListener(this);

		btnHandler = new Handler();

		btnRunnable = new Runnable() {
			@Override
			public void run() {
				adcolony = new AdColonyVideoAd(ZONE_ID)
						.withListener(Smuzzle.this);
				adcolony.show();

			}
		};
	}

	public void showAdcolonyDialog() {

		AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		// PEEKS_COUNT is 2, so the dialog reads "2 more peeks".
		editDialog.setTitle(PEEKS_COUNT+" more peeks");
		editDialog
				.setMessage("Add "+PEEKS_COUNT+" more peeks to this level.");
		editDialog.setIcon(R.drawable.icon);

		editDialog.setPositiveButton("Add peeks",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SoundManager.playSound(2);
						showInterstitialAdVideo();
						// Marks the offer as used for this board; startnextPuzzle restores
						// previewLevel.
						previewLevel = -1;

					}
				});
		editDialog.setNegativeButton("Close",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SoundManager.playSound(2);
					}
				});

		editDialog.show();
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Log.e("AdColony", "onAdColonyAdAttemptFinished");
		Log.d("AdColony", "ad.shown()" + ad.shown());
		Log.d("AdColony", "ad.notShown()" + ad.notShown());
		Log.d("AdColony", "ad.skipped()" + ad.skipped());
		Log.d("AdColony", "ad.canceled()" + ad.canceled());
		Log.d("AdColony", "ad.noFill()" + ad.noFill());

		// Peeks are added only when shown() is true.
		if (ad.shown()) {
			Toast.makeText(this, PEEKS_COUNT+" peeks added",
					Toast.LENGTH_LONG).show();
			previewsleft+=PEEKS_COUNT;
			updateGUI();
			preview.setVisibility(View.VISIBLE);
			nopreview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Log.e("AdColony", "onAdColonyAdStarted");
	}

	/**
	 * Requests the video interstitial through AdMob, with the AdColony zone passed as network
	 * extras.
	 */
	private void requestAdsVideo() {
		AdColonyBundleBuilder.setZoneId(ZONE_ID);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdColonyAdapter.class,
						AdColonyBundleBuilder.build())
				.build();

		interstitialAdVideo.loadAd(adRequest);
	}

	private void initInterstitialAdsVideo() {
		// Create an interstitial ad.
		AdColony.configure(this, "version:4.1,store:google", APP_ID, ZONE_ID);
		interstitialAdVideo = new InterstitialAd(this);
		interstitialAdVideo.setAdUnitId(admodColony);

		interstitialAdVideo.setAdListener(new AdIDListener(this) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("interstitialAd video", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				requestAdsVideo();
				Log.e("interstitialAd video", "onAdFailedToLoad");

			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("interstitialAd video", "onAdOpened");

			}

			// Closing the video grants the peeks and loads the next one.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				requestAdsVideo();
				showFinishVideo(PEEKS_COUNT+" peeks added");
				Log.e("interstitialAd video", "onAdClosed");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("interstitialAd video", "onAdLeftApplication");

			}
		});

		// Invoke loadAd() with the appropriate ad request.
		requestAdsVideo();

	}

	/**
	 * If no video is loaded, the peeks are granted at once.
	 */
	private void showInterstitialAdVideo() {
		if (interstitialAdVideo.isLoaded()) {
			interstitialAdVideo.show();
		} else {
			Log.e("interstitialAd video", "Interstitial ad was not ready to be shown.");
			showFinishVideo(PEEKS_COUNT+" peeks added");
		}
	}

	/**
	 * Adds PEEKS_COUNT peeks, so 0 becomes 2, and shows the enabled Peek button again.
	 */
	private void showFinishVideo(String textplay) {
		Toast.makeText(this, textplay, Toast.LENGTH_LONG).show();
		previewsleft+=PEEKS_COUNT;
		updateGUI();
		preview.setVisibility(View.VISIBLE);
		nopreview.setVisibility(View.GONE);
	}

	/**
	 * Counts large and xlarge screen layouts as tablets by masking the size bits.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	private void initStartApp() {
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
	}
	
	/**
	 * Finishes the activity once the StartApp ad is hidden or could not be shown.
	 */
	private void showExitApp1() {
		// Show an ad, then close the activity
		startAppAd.showAd(new AdDisplayListener() {
			@Override
			public void adNotDisplayed(Ad ad) {
				finish();
			}
			@Override
			public void adHidden(Ad ad) {
				finish();
			}
			@Override
			public void adDisplayed(Ad ad) {
			}
			@Override
			public void adClicked(Ad ad) {
			}
		});
	}
	
	private void showExitApp2() {
		// The activity finishes first; the StartApp back handler runs after.
		finish();
		startAppAd.onBackPressed();
	}
}
