/*
 * Hosts an F2 chart canvas inside a uni-app page and lets script code describe the chart in pieces
 * before drawing it. Each script method only stores a value (data JSON, padding, margin, per-field
 * scale, axis, legend and interaction JSON, and settings for line, interval, area, point and
 * guide), and render() replays all stored values onto the chart in a fixed order and then draws.
 * The chart object is created lazily on the first canvas draw, using the name prop and the view's
 * current size, and a "draw" event tells script code the canvas width and height. render() does
 * nothing until that first draw has happened, touches go to the chart only while it exists, and
 * onDestroy releases it.
 */
package com.jallavel.snplugin.f2;

import android.content.Context;
import android.text.TextUtils;

import com.antgroup.antv.f2.F2CanvasView;
import com.antgroup.antv.f2.F2Chart;
import com.antgroup.antv.f2.F2Config;
import com.antgroup.antv.f2.F2Function;
import com.antgroup.antv.f2.F2Geom;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own canvas adapter, so the view calls onCanvasDraw, and as its own touch listener,
 * which forwards touches to the chart.
 */
public class SnF2Component extends UniComponent<F2CanvasView> implements F2CanvasView.Adapter, F2CanvasView.OnCanvasTouchListener {
    /**
     * Read only when the chart is first created in onCanvasDraw, so setting it after the first
     * draw does not change the existing chart.
     */
    private String name;
    private String sourceJson;
    private String tooltipJson;
    private String animationJson;
    private String coordJson;
    /**
     * Stays null until padding() is called, and render skips padding while it is null; margin
     * works the same way.
     */
    private SnRect padding;
    private SnRect margin;
    private F2CanvasView canvasView;
    private F2Chart mChart;
    /**
     * Keyed by field name, so setting the same field again replaces its earlier JSON; being a
     * HashMap, render applies the entries in no particular order.
     */
    private Map<String, String> scaleMap = new HashMap<>();
    private Map<String, String> legendMap = new HashMap<>();
    private Map<String, String> axisMap = new HashMap<>();
    private Map<String, String> interactionMap = new HashMap<>();

    /**
     * One stored geometry spec per kind; render adds that geometry only when its position is
     * non-empty.
     */
    private Line line = new Line();
    private Interval interval = new Interval();
    private Area area = new Area();
    private Point point = new Point();
    private Guide guide = new Guide();

    class SnRect {
        double left;
        double top;
        double right;
        double bottom;

        public SnRect(double left, double top, double right, double bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Settings shared by the geometry specs, though render reads different subsets: line and
     * interval use fixedSize, only line uses the per-field colors map together with sizes, area
     * uses only position and fixedColor, and point uses position, fixedColor and style.
     */
    class Base {
        String position;
        Map<String, String[]> colors = new HashMap<>();
        Map<String, float[]> sizes = new HashMap<>();
        /**
         * A value of 0, the default, counts as unset because render applies fixedSize only when it
         * is greater than zero.
         */
        float fixedSize;
        String fixedColor;
        String style;
    }

    class Line extends Base {
        String fixedShape;
        Map<String, String[]> shapes = new HashMap<>();
    }

    class Interval extends Base {
        String adjust;
        String tag;
    }

    class Area extends Base {

    }

    class Point extends Base {

    }

    /**
     * Each non-empty string is passed to its own guide() call in render, in the order flag, line,
     * text, background.
     */
    class Guide {
        String flag;
        String line;
        String text;
        String background;
    }

    public SnF2Component(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    @UniComponentProp(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @UniJSMethod
    public void source(String json) {
        this.sourceJson = json;
    }

    @UniJSMethod
    public void padding(double left, double top, double right, double bottom) {
        this.padding = new SnRect(left, top, right, bottom);
    }

    @UniJSMethod
    public void margin(double left, double top, double right, double bottom) {
        this.margin = new SnRect(left, top, right, bottom);
    }

    @UniJSMethod
    public void setScale(String field, String scaleJson) {
        this.scaleMap.put(field, scaleJson);
    }

    @UniJSMethod
    public void setAxis(String field, String axisJson) {
        this.axisMap.put(field, axisJson);
    }

    @UniJSMethod
    public void tooltip(String json) {
        this.tooltipJson = json;
    }

    @UniJSMethod
    public void legend(String field, String json) {
        this.legendMap.put(field, json);
    }

    @UniJSMethod
    public void animate(String json) {
        this.animationJson = json;
    }

    @UniJSMethod
    public void setCoord(String json) {
        this.coordJson = json;
    }

    @UniJSMethod
    public void interaction(String type, String json) {
        interactionMap.put(type, json);
    }

    @UniJSMethod
    public void line2position(String field) {
        this.line.position = field;
    }

    /**
     * Calling this again for the same field replaces the earlier color array rather than adding to
     * it.
     */
    @UniJSMethod
    public void line2color(String field, String[] color) {
        this.line.colors.put(field, color);
    }

    @UniJSMethod
    public void line2size(String field, float[] size) {
        this.line.sizes.put(field, size);
    }

    /**
     * Values of zero or below are ignored by render, so this cannot reset the size to zero.
     */
    @UniJSMethod
    public void line2fixedSize(float size) {
        this.line.fixedSize = size;
    }

    @UniJSMethod
    public void line2fixedShape(String shape) {
        this.line.fixedShape = shape;
    }

    @UniJSMethod
    public void line2shape(String field, String[] shapes) {
        this.line.shapes.put(field, shapes);
    }

    @UniJSMethod
    public void interval2position(String field) {
        this.interval.position = field;
    }

    @UniJSMethod
    public void interval2style(String json) {
        this.interval.style = json;
    }

    @UniJSMethod
    public void interval2color(String field, String[] color) {
        interval.colors.put(field, color);
    }

    @UniJSMethod
    public void interval2adjust(String json) {
        interval.adjust = json;
    }

    @UniJSMethod
    public void interval2tag(String json) {
        interval.tag = json;
    }

    @UniJSMethod
    public void area2position(String field) {
        this.area.position = field;
    }

    @UniJSMethod
    public void area2fixedColor(String color) {
        this.area.fixedColor = color;
    }

    @UniJSMethod
    public void point2position(String field) {
        this.point.position = field;
    }

    @UniJSMethod
    public void point2style(String json) {
        this.point.style = json;
    }

    @UniJSMethod
    public void point2fixedColor(String color) {
        this.point.fixedColor = color;
    }

    @UniJSMethod
    public void guide2flag(String position) {
        this.guide.flag = position;
    }

    @UniJSMethod
    public void guide2text(String position) {
        this.guide.text = position;
    }

    @UniJSMethod
    public void guide2background(String position) {
        this.guide.background = position;
    }

    @UniJSMethod
    public void guide2line(String position) {
        this.guide.line = position;
    }

    /**
     * Returns at once while mChart is null, which holds until the first onCanvasDraw and again
     * after onDestroy, so script code should wait for the "draw" event before calling it. Stored
     * settings are never cleared, so each call applies everything set so far again to the same
     * chart object.
     */
    @UniJSMethod
    public void render() {
        if (this.mChart == null) return;
        if (isNotEmpty(animationJson)) {
            mChart.animate(animationJson);
        }

        if (padding != null) {
            mChart.padding(padding.left, padding.top, padding.right, padding.bottom);
        }

        if (margin != null) {
            mChart.margin(margin.left, margin.top, margin.right, margin.bottom);
        }

        if (isNotEmpty(sourceJson)) {
            mChart.source(sourceJson);
        }

        for (String key : scaleMap.keySet()) {
            mChart.setScale(key, scaleMap.get(key));
        }

        for (String key : axisMap.keySet()) {
            mChart.setAxis(key, axisMap.get(key));
        }

        for (String key : legendMap.keySet()) {
            mChart.legend(key, legendMap.get(key));
        }

        for (String key : interactionMap.keySet()) {
            mChart.interaction(key, interactionMap.get(key));
        }

        if (isNotEmpty(line.position)) {
            // Each builder call's result is assigned back so the next option goes onto the
            // returned geometry; this local variable hides the line field inside this block.
            F2Geom line = mChart.line().position(this.line.position);
            if (this.line.fixedSize > 0) {
                line = line.fixedSize(this.line.fixedSize);
            }

            if (isNotEmpty(this.line.fixedColor)) {
                line = line.fixedColor(this.line.fixedColor);
            }

            for (String field : this.line.colors.keySet()) {
                line = line.color(field, this.line.colors.get(field));
            }

            for (String field : this.line.sizes.keySet()) {
                line = line.size(field, this.line.sizes.get(field));
            }

            for (String field : this.line.shapes.keySet()) {
                line = line.shape(field, this.line.shapes.get(field));
            }

            // Applied after the per-field shapes, so it comes last in the chain of shape settings.
            if (isNotEmpty(this.line.fixedShape)) {
                line.fixedShape(this.line.fixedShape);
            }
        }

        if (isNotEmpty(coordJson)) {
            mChart.setCoord(coordJson);
        }

        if (isNotEmpty(tooltipJson)) {
            mChart.tooltip(tooltipJson);
        } else {
            // With no tooltip JSON, a tooltip is still configured with press-start, press-end and
            // press callbacks that each return an empty config.
            F2Chart.ToolTipConfigBuilder configBuilder = new F2Chart.ToolTipConfigBuilder().setOption("onPressStart", mChart, new F2Function() {
                @Override
                public F2Config execute(String data) {
                    return new F2Config.Builder<>().build();
                }
            }).setOption("onPressEnd", mChart, new F2Function() {
                @Override
                public F2Config execute(String data) {
                    return new F2Config.Builder<>().build();
                }
            })
                    .setOption("onPress", mChart, new F2Function() {
                        @Override
                        public F2Config execute(String data) {
                            return new F2Config.Builder<>().build();
                        }
                    });
            mChart.tooltip(configBuilder);
        }


        if (isNotEmpty(interval.position)) {
            F2Geom intervalGeom = mChart.interval().position(interval.position);
            for (String field : interval.colors.keySet()) {
                intervalGeom = intervalGeom.color(field, interval.colors.get(field));
            }
            if (interval.fixedSize > 0) {
                intervalGeom = intervalGeom.fixedSize(interval.fixedSize);
            }
            if (isNotEmpty(interval.style)) {
                intervalGeom = intervalGeom.style(interval.style);
            }
            if (isNotEmpty(interval.adjust)) {
                intervalGeom = intervalGeom.adjust(interval.adjust);
            }
            // The tag method belongs to the Interval subtype, so the geometry returned by
            // position() is cast; a different returned type would throw ClassCastException.
            if (isNotEmpty(interval.tag)) {
                ((F2Geom.Interval) intervalGeom).tag(interval.tag);
            }
        }

        if (isNotEmpty(area.position)) {
            F2Geom area = mChart.area().position(this.area.position);
            if (isNotEmpty(this.area.fixedColor)) {
                area.fixedColor(this.area.fixedColor);
            }
        }

        if (isNotEmpty(point.position)) {
            F2Geom point = mChart.point().position(this.point.position);
            if (isNotEmpty(this.point.fixedColor)) {
                point = point.fixedColor(this.point.fixedColor);
            }
            if (isNotEmpty(this.point.style)) {
                point.style(this.point.style);
            }
        }

        // Each guide item calls mChart.guide() separately rather than reusing one guide object.
        if (isNotEmpty(guide.flag)) {
            mChart.guide().flag(guide.flag);
        }
        if (isNotEmpty(guide.line)) {
            mChart.guide().line(guide.line);
        }
        if (isNotEmpty(guide.text)) {
            mChart.guide().text(guide.text);
        }
        if (isNotEmpty(guide.background)) {
            mChart.guide().background(guide.background);
        }

        // Drawing happens only after every stored setting has been applied above.
        mChart.render();

    }

    /**
     * Null and the empty string both count as empty, so unset fields and cleared strings are
     * skipped alike.
     */
    private boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    /**
     * The canvas context is set up before the adapter is attached, and the adapter link is what
     * makes the view call onCanvasDraw.
     */
    @Override
    protected F2CanvasView initComponentHostView(Context context) {
        canvasView = new F2CanvasView(context);
        F2Config config = new F2CanvasView.ConfigBuilder().setOption("canvasBizId", "uniapp").build();
        canvasView.initCanvasContext(config);
        canvasView.setAdapter(this);
        return canvasView;
    }

    /**
     * Creates the chart only on the first draw, sized to the view's width and height at that
     * moment; later draws just rebind the same chart to the view. Each draw then fires "draw" with
     * a payload like {detail: {width: 720, height: 480}} for a 720 by 480 view.
     */
    @Override
    public void onCanvasDraw(F2CanvasView f2CanvasView) {
        if (mChart == null) {
            mChart = F2Chart.create(f2CanvasView.getContext(), name, f2CanvasView.getWidth(), f2CanvasView.getHeight());
            // The touch listener is attached only together with chart creation, so it is set once
            // per chart.
            f2CanvasView.setOnCanvasTouchListener(this);
        }
        mChart.setCanvas(f2CanvasView);
        fireEvent("draw", new HashMap<String, Object>() {{
            put("detail", new HashMap<String, Object>() {{
                put("width", f2CanvasView.getWidth());
                put("height", f2CanvasView.getHeight());
            }});
        }});
    }

    @Override
    public void onTouch(F2CanvasView canvasView, F2CanvasView.TouchEvent touchEvent) {
        // Touches that arrive while no chart exists, such as after onDestroy, are dropped.
        if (mChart != null) {
            mChart.postTouchEvent(touchEvent);
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after destroying makes render a no-op and lets a later draw create a
        // fresh chart.
        if (this.mChart != null) {
            this.mChart.destroy();
        }

        this.mChart = null;
    }

}
