/*
 * Horizontal scroll view that tracks whether a finger is down and can start a short background
 * task after release. A press seen by onInterceptTouchEvent clears touchIdle. A release seen by
 * onTouchEvent sets touchIdle again and, when restartOnIdle is true, calls startScrollTask, which
 * replaces any running ScrollTask with a new one carrying targetX and targetY.
 */
package kr.co.dralero.valrazo.presentation.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import logging.AppLogger;

public class ScrollListenableHorizontalScrollView extends HorizontalScrollView {
   public boolean restartOnIdle;
   public ScrollTask scrollTask;
   public int targetX;
   public int targetY;
   public boolean touchIdle;

   public ScrollListenableHorizontalScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.touchIdle = true;
      this.restartOnIdle = false;
   }

   public ScrollListenableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.touchIdle = true;
      this.restartOnIdle = false;
   }

   // No listener is kept, so this always returns null.
   public static ScrollListener getScrollListener(ScrollListenableHorizontalScrollView view) {
      return null;
   }

   public final void startScrollTask() {
      ScrollTask previousTask = this.scrollTask;
      if (previousTask != null) {
         // cancel(true) interrupts the old task's sleep, and a cancelled AsyncTask gets
         // onCancelled instead of onPostExecute, so only the newest task finishes normally.
         previousTask.cancel(true);
      }

      ScrollTask task = new ScrollTask();
      this.scrollTask = task;

      // Boxed into an array because AsyncTask.execute takes varargs; runScroll reads index 0 as x
      // and index 1 as y.
      Integer[] positions = new Integer[2];
      positions[0] = this.targetX;
      positions[1] = this.targetY;
      task.execute(positions);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      // Action 0 is ACTION_DOWN; checking it in the intercept hook sees the press even when a
      // child handles it.
      if (event.getAction() == 0) {
         this.touchIdle = false;
      }

      return super.onInterceptTouchEvent(event);
   }

   @Override
   public void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
   }

   public void setOnScrollListener(ScrollListener listener) {
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Action 1 is ACTION_UP only; ACTION_CANCEL leaves touchIdle false.
      if (event.getAction() == 1) {
         this.touchIdle = true;
         if (this.restartOnIdle) {
            this.startScrollTask();
         }
      }

      return super.onTouchEvent(event);
   }

   public interface ScrollListener {
   }

   public class ScrollTask extends AsyncTask<Integer, Void, Void> {
      public int scrollX;
      public int scrollY;

      public ScrollTask() {
      }

      public Void runScroll(Integer... positions) {
         // Expects at least two values; a shorter array throws ArrayIndexOutOfBoundsException on
         // the worker thread.
         this.scrollX = positions[0];
         this.scrollY = positions[1];

         try {
            // Waits 100 ms on the worker thread before onPostExecute runs on the main thread.
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            // An interrupt from cancel(true) lands here and is only logged, so the task still
            // returns normally.
            AppLogger.d(e);
         }

         return null;
      }

      public void finishScroll(Void result) {
         ScrollListenableHorizontalScrollView.getScrollListener(ScrollListenableHorizontalScrollView.this);
         super.onPostExecute(result);
      }

      @Override
      public Void doInBackground(Integer... positions) {
         return runScroll(positions);
      }

      @Override
      public void onPostExecute(Void result) {
         finishScroll(result);
      }
   }
}
