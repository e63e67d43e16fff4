// Stand-in for the RangeBar library's view (com.appyvet.rangebar is not served): a bar of ticks
// from tickStart to tickEnd every tickInterval (layout attributes) with two pins. Moving the pins,
// by setRangePinsByValue or by a tap that takes the nearer pin to the tapped tick, calls the
// change listener with the pins' tick indices and their values as labels.
package com.appyvet.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

  public interface OnRangeBarChangeListener {
    void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
        String leftPinValue, String rightPinValue);
  }

  private final float tickStart;
  private final float tickEnd;
  private final float tickInterval;
  private int leftIndex;
  private int rightIndex;
  private OnRangeBarChangeListener listener;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public RangeBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
    tickStart = a.getFloat(R.styleable.RangeBar_tickStart, 0);
    tickEnd = a.getFloat(R.styleable.RangeBar_tickEnd, 5);
    tickInterval = a.getFloat(R.styleable.RangeBar_tickInterval, 1);
    a.recycle();
    rightIndex = tickCount() - 1;
  }

  public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
    this.listener = listener;
  }

  public float getTickInterval() {
    return tickInterval;
  }

  /**
   * Values outside tickStart to tickEnd are not checked here, so the pins take whatever index
   * rounding gives; the RangeBar library instead throws an IllegalArgumentException for pin values
   * out of range.
   */
  public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
    leftIndex = Math.round((leftPinValue - tickStart) / tickInterval);
    rightIndex = Math.round((rightPinValue - tickStart) / tickInterval);
    invalidate();
    if (listener != null) {
      listener.onRangeChangeListener(this, leftIndex, rightIndex, label(leftIndex), label(rightIndex));
    }
  }

  private int tickCount() {
    return (int) ((tickEnd - tickStart) / tickInterval) + 1;
  }

  private String label(int index) {
    return String.valueOf(Math.round(tickStart + index * tickInterval));
  }

  private float xOf(int index) {
    int inner = getWidth() - getPaddingLeft() - getPaddingRight();
    return getPaddingLeft() + inner * index / (float) (tickCount() - 1);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_UP) {
      return true;
    }
    int inner = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    int index = Math.round((event.getX() - getPaddingLeft()) * (tickCount() - 1) / inner);
    index = Math.max(0, Math.min(tickCount() - 1, index));
    if (Math.abs(index - leftIndex) <= Math.abs(index - rightIndex)) {
      leftIndex = Math.min(index, rightIndex);
    } else {
      rightIndex = Math.max(index, leftIndex);
    }
    setRangePinsByValue(tickStart + leftIndex * tickInterval, tickStart + rightIndex * tickInterval);
    return true;
  }

  @Override protected void onDraw(Canvas canvas) {
    float y = getHeight() / 2f;
    paint.setColor(Color.LTGRAY);
    paint.setStrokeWidth(y / 4);
    canvas.drawLine(xOf(0), y, xOf(tickCount() - 1), y, paint);
    paint.setColor(Color.rgb(0, 120, 200));
    canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
    canvas.drawCircle(xOf(leftIndex), y, y / 2, paint);
    canvas.drawCircle(xOf(rightIndex), y, y / 2, paint);
  }
}
