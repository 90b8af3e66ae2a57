/*
 * ImageView that changes only measurement; its three constructors pass straight through so it can
 * be built in code or inflated from XML.
 */
package com.lanvinix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView 
{
  public SquareImageView(Context context)
  {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
     super.onMeasure(widthMeasureSpec, heightMeasureSpec);
     // Runs after super.onMeasure, so the width is final; a 300-pixel width in a 500-pixel-high
     // slot measures 300 by 300.
     setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }
  /*
   * Keeps the view square by using the measured width as the height.
   */
}
