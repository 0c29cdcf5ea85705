// Stand-in for the F2 Native renderer: draws nothing, records what the chart is told.
package com.antgroup.antv.f2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Records each call with its arguments, in order; render() marks all before it as drawn. */
public class F2Chart {
    public final List<String> record = new ArrayList<>();
    /** The tooltip given as a builder, its options being the handlers. */
    public F2Config tooltip;

    /**
     * Records only the name and size; the library's create builds a native chart of that size.
     */
    public static F2Chart create(Context context, String name, int width, int height) {
        F2Chart chart = new F2Chart();
        chart.record("create", name, width, height);
        return chart;
    }

    void record(String call, Object... args) {
        record.add(call + Stream.of(args).map(a -> a instanceof Object[] ? Arrays.toString((Object[]) a)
                : a instanceof float[] ? Arrays.toString((float[]) a) : String.valueOf(a))
                .collect(Collectors.joining(", ", "(", ")")));
    }

    public void setCanvas(F2CanvasView canvasView) {
        canvasView.chart = this;
        record("setCanvas");
    }

    public void animate(String json) {
        record("animate", json);
    }

    public void padding(double left, double top, double right, double bottom) {
        record("padding", left, top, right, bottom);
    }

    public void margin(double left, double top, double right, double bottom) {
        record("margin", left, top, right, bottom);
    }

    public void source(String json) {
        record("source", json);
    }

    public void setScale(String field, String json) {
        record("setScale", field, json);
    }

    public void setAxis(String field, String json) {
        record("setAxis", field, json);
    }

    public void legend(String field, String json) {
        record("legend", field, json);
    }

    public void interaction(String type, String json) {
        record("interaction", type, json);
    }

    public void setCoord(String json) {
        record("setCoord", json);
    }

    public void tooltip(String json) {
        record("tooltip", json);
    }

    public void tooltip(ToolTipConfigBuilder builder) {
        tooltip = builder.build();
        record("tooltip", tooltip.options.keySet());
    }

    public F2Geom line() {
        return new F2Geom(this, "line");
    }

    public F2Geom.Interval interval() {
        return new F2Geom.Interval(this);
    }

    public F2Geom area() {
        return new F2Geom(this, "area");
    }

    public F2Geom point() {
        return new F2Geom(this, "point");
    }

    public Guide guide() {
        return new Guide();
    }

    /**
     * Only records the call, whereas the library draws the chart onto its canvas.
     */
    public void render() {
        record("render");
    }

    public void postTouchEvent(F2CanvasView.TouchEvent event) {
        record("touch", event);
    }

    /**
     * Only records the call; this stub frees no native resources.
     */
    public void destroy() {
        record("destroy");
    }

    /** Each call adds one guide item. */
    public class Guide {
        public void flag(String json) {
            record("guide.flag", json);
        }

        public void line(String json) {
            record("guide.line", json);
        }

        public void text(String json) {
            record("guide.text", json);
        }

        public void background(String json) {
            record("guide.background", json);
        }
    }

    public static class ToolTipConfigBuilder extends F2Config.Builder<ToolTipConfigBuilder> {
        /**
         * This stub ignores the chart argument and stores only the function under the name, unlike
         * the library, which binds the function to that chart.
         */
        public ToolTipConfigBuilder setOption(String name, F2Chart chart, F2Function function) {
            return setOption(name, function);
        }
    }
}
