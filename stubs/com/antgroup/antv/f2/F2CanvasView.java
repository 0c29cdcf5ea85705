// Stand-in for the F2 Native renderer: draws nothing, records what the chart is told.
package com.antgroup.antv.f2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** The view a chart is drawn on: the adapter draws each time it is laid out. */
public class F2CanvasView extends View {
    public F2Config config;
    public Adapter adapter;
    /** The chart last given this view with F2Chart.setCanvas. */
    public F2Chart chart;
    private OnCanvasTouchListener touchListener;

    public F2CanvasView(Context context) {
        super(context);
    }

    /**
     * Only keeps the config; unlike the library's view, this stub sets up no drawing context, so
     * nothing is ever drawn.
     */
    public void initCanvasContext(F2Config config) {
        this.config = config;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnCanvasTouchListener(OnCanvasTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter != null) {
            adapter.onCanvasDraw(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, new TouchEvent(event));
        }
        return true;
    }

    public interface Adapter {
        void onCanvasDraw(F2CanvasView canvasView);

        void onDestroy();
    }

    public interface OnCanvasTouchListener {
        void onTouch(F2CanvasView canvasView, TouchEvent touchEvent);
    }

    public static class ConfigBuilder extends F2Config.Builder<ConfigBuilder> {
    }

    public static class TouchEvent {
        private final String text;

        TouchEvent(MotionEvent event) {
            text = MotionEvent.actionToString(event.getActionMasked()) + " " + event.getX() + "," + event.getY();
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
