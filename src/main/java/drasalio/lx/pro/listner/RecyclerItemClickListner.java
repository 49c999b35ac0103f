/*
 * An item touch listener that lets a RecyclerView report single taps on its rows. A
 * GestureDetector decides whether an event completes a tap; if it does and the event is over a row
 * with a valid position, the listener is called.
 */
package drasalio.lx.pro.listner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row with the row's adapter position.
 */
public class RecyclerItemClickListner implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListner(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // The detector answers true only for the single-tap-up event, so down, scroll and
        // long-press events pass through untouched.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // null when the touch lands between rows or outside every row.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // NO_POSITION covers a row that is leaving the list or not yet laid out.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
                // Returning true intercepts the tap, so the row's own views don't handle it as
                // well.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
