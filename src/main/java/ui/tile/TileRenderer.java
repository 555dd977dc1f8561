/*
 * Creates bitmaps filled with a solid color and draws a given bitmap centered on them. One Canvas
 * is kept and reused for every call, along with a white, centered, anti-aliased light sans-serif
 * paint set up in the constructor.
 */
package ui.tile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class TileRenderer {

  /**
   * This one canvas is rebound to each new bitmap, so calls must not overlap.
   */
  public final Canvas canvas = new Canvas();
  public final TextPaint textPaint = new TextPaint();

  public TileRenderer(Context context) {
    new Rect();
    Resources res = context.getResources();
    this.textPaint.setTypeface(
        Typeface.create("sans-serif-light", Typeface.NORMAL));
    this.textPaint.setColor(Color.WHITE);
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setAntiAlias(true);
    res.obtainTypedArray(R.array.letter_tile_colors);
    res.getDimensionPixelSize(R.dimen._12sdp);
    BitmapFactory.decodeResource(res, R.drawable.ic_lock_black_24dp);
  }


  public Bitmap drawCenteredBitmap(int width, int height, int bgColor, Bitmap drawable) {
    final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    final Canvas c = canvas;
    c.setBitmap(b);
    c.drawColor(bgColor);
    // Integer division sets the offset: on a 101 px wide tile a 40 px wide bitmap starts at
    // (101-40)/2 = 30.
    c.drawBitmap(drawable, (c.getWidth() - drawable.getWidth()) / 2,
        (c.getHeight() - drawable.getHeight()) / 2, null);
    return b;
  }
}
