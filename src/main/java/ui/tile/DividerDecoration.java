/*
 * Draws a line drawable below every visible RecyclerView child, from the parent's left padding
 * plus an inset to its right padding edge. It draws in onDrawOver, so the lines are painted on top
 * of the item views.
 */
package ui.tile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

  public Drawable divider;
  public int insetLeft;

  public DividerDecoration(Context context, int insetLeft) {
    this.divider = context.getResources().getDrawable(R.drawable.line_divider);
    this.insetLeft = insetLeft;
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // The horizontal bounds are the same for every row; only top and bottom change from child to
    // child.
    int left = parent.getPaddingLeft() + insetLeft;
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for ( int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // A child whose bottom is at 200 with an 8 px bottom margin, and a divider 2 px high, gets a
      // divider spanning 208 to 210.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
