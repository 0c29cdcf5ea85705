// Stand-in for the F2 Native renderer: draws nothing, records what the chart is told.
package com.antgroup.antv.f2;

/** A geometry of a chart: each setting is recorded on the chart and returns this same geom. */
public class F2Geom {
    private final F2Chart chart;
    private final String type;

    F2Geom(F2Chart chart, String type) {
        this.chart = chart;
        this.type = type;
    }

    F2Geom record(String call, Object... args) {
        chart.record(type + "." + call, args);
        return this;
    }

    public F2Geom position(String field) {
        return record("position", field);
    }

    public F2Geom color(String field, String[] colors) {
        return record("color", field, colors);
    }

    public F2Geom size(String field, float[] sizes) {
        return record("size", field, sizes);
    }

    public F2Geom shape(String field, String[] shapes) {
        return record("shape", field, shapes);
    }

    public F2Geom fixedSize(float size) {
        return record("fixedSize", size);
    }

    public F2Geom fixedColor(String color) {
        return record("fixedColor", color);
    }

    public F2Geom fixedShape(String shape) {
        return record("fixedShape", shape);
    }

    public F2Geom style(String json) {
        return record("style", json);
    }

    public F2Geom adjust(String json) {
        return record("adjust", json);
    }

    public static class Interval extends F2Geom {
        Interval(F2Chart chart) {
            super(chart, "interval");
        }

        public F2Geom tag(String json) {
            return record("tag", json);
        }
    }
}
