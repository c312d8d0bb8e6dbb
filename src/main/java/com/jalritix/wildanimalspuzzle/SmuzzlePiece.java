package com.jalritix.wildanimalspuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * The piece that follows the finger while it is dragged. It covers the board's frame and draws
 * the piece with its top-left corner at the last point it was given.
 */
public class SmuzzlePiece extends View {

	private Bitmap image;
	private Point position = new Point();

	public SmuzzlePiece(Context context) {
		super(context);
	}

	public void setImage(Bitmap puzzlepiece, Point point) {
		image = puzzlepiece;
		moveImage(point);
	}

	public void moveImage(Point point) {
		// Copies the coordinates, so the caller may reuse its Point.
		position.set(point.x, point.y);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// setImage must come before the first draw, since image starts null.
		canvas.drawBitmap(image, position.x, position.y, null);
	}
}
