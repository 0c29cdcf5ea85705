/*
 * Exercises SnF2Component under Robolectric inside a real Activity. The page's event handler is
 * replaced by a lambda that logs each fired event into events. Most tests queue settings through
 * the component's JavaScript-callable methods, then lay the host view out with show so the first
 * draw can create a chart. They then call render and check the chart's record list. Order matters:
 * settings given before the first layout are expected to survive until a chart exists, and render
 * before any draw is expected to do nothing. Other tests cover touch forwarding, the default
 * tooltip handlers and teardown.
 */
package com.jallavel.snplugin.f2;

import static com.jallavel.snplugin.f2.SnF2Example.component;
import static com.jallavel.snplugin.f2.SnF2Example.show;
import static com.jallavel.snplugin.f2.SnF2Example.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.antgroup.antv.f2.F2CanvasView;
import com.antgroup.antv.f2.F2Function;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnF2ComponentTest {
    /**
     * Each event the component fires, as "type params", in firing order; the first-draw test
     * expects exactly one draw event carrying the view size.
     */
    private final List<String> events = new ArrayList<>();
    private Activity page;
    private SnF2Component component;
    private F2CanvasView view;

    @Before
    public void setUp() {
        // setup() drives the Activity through create, start and resume, so addContentView in show
        // has a window to lay the view out in.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(page);
        // The handler is set before any layout, so the draw event fired on the first layout lands
        // in events.
        instance.page = (type, params) -> events.add(type + " " + params);
        // "sales" is the name prop; the first-draw test expects it as the chart name in
        // create(sales, 400, 300).
        component = component(instance, "sales");
        // getHostView builds the view on its first call and returns that same view afterwards, so
        // every test and helper shares one view.
        view = component.getHostView();
    }

    /** Lays the view out, then renders what the JS methods recorded and answers what the chart was told. */
    private List<String> render() {
        show(page, view);
        component.render();
        return view.chart.record;
    }

    /**
     * Checks membership only, not order or count; tests that need order or uniqueness assert that
     * separately, as settingsReachChart does for setScale and render.
     */
    private void assertRecorded(List<String> record, String... calls) {
        for (String call : calls) {
            assertTrue(call + " in " + record, record.contains(call));
        }
    }

    @Test
    public void hostViewIsCanvasWithUniappBizIdAndComponentAsAdapter() {
        // The option is read from the F2Config that the component passed to initCanvasContext.
        assertEquals("uniapp", view.config.options.get("canvasBizId"));
        // Because the component is the adapter, each layout of the view calls its onCanvasDraw,
        // and detaching the view calls its onDestroy.
        assertSame(component, view.adapter);
    }

    @Test
    public void firstDrawCreatesNamedChartAtViewSizeAndLaterDrawOnlyRebindsCanvas() {
        show(page, view);
        // The first layout at 400 by 300 is expected to create the chart with the name and size,
        // then bind it to the view with setCanvas.
        assertEquals(List.of("create(sales, 400, 300)", "setCanvas()"), view.chart.record);
        // The detail map carries the drawn size; the page is expected to answer this event by
        // sending its settings and calling render, as SnF2Example.run does.
        assertEquals(List.of("draw {detail={width=400, height=300}}"), events);

        Object chart = view.chart;
        // requestLayout only schedules a new pass; idling the main looper runs it, which draws a
        // second time.
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(chart, view.chart);
        // A later draw is expected to reuse the chart and add only another setCanvas, never a
        // second create.
        assertEquals(List.of("create(sales, 400, 300)", "setCanvas()", "setCanvas()"), view.chart.record);
    }

    @Test
    public void settingsReachChartAndRepeatedFieldReplacesEarlierOne() {
        component.source("[]");
        component.padding(1, 2, 3, 4);
        component.margin(5, 6, 7, 8);
        component.setScale("x", "s1");
        // The second setScale for field x is expected to replace the first, so only s2 may reach
        // the chart.
        component.setScale("x", "s2");
        component.setAxis("x", "ax");
        component.legend("t", "lg");
        component.interaction("pan", "in");
        component.animate("an");
        component.setCoord("co");
        component.tooltip("tt");
        // render lays the view out first, so every setting above was given before any chart
        // existed.
        List<String> record = render();
        assertRecorded(record, "source([])", "padding(1.0, 2.0, 3.0, 4.0)", "margin(5.0, 6.0, 7.0, 8.0)",
                "setScale(x, s2)", "setAxis(x, ax)", "legend(t, lg)", "interaction(pan, in)", "animate(an)",
                "setCoord(co)", "tooltip(tt)");
        // Counted separately because assertRecorded alone would pass even if both s1 and s2 had
        // been sent.
        assertEquals(1, record.stream().filter(call -> call.startsWith("setScale")).count());
        // render must come after every setting, so it is expected to be the last call.
        assertEquals("render()", record.get(record.size() - 1));
    }

    @Test
    public void lineGeomGetsEachSetting() {
        component.line2position("x*y");
        // F2Chart.record formats arrays with Arrays.toString, so colors appear as [#f00, #0f0] and
        // the float sizes as [1.0, 2.0].
        component.line2color("t", new String[]{"#f00", "#0f0"});
        component.line2size("t", new float[]{1, 2});
        // The int 3 is expected in the record as 3.0, the float form of the geom's fixedSize
        // argument.
        component.line2fixedSize(3);
        component.line2fixedShape("smooth");
        component.line2shape("t", new String[]{"dash"});
        assertRecorded(render(), "line.position(x*y)", "line.color(t, [#f00, #0f0])", "line.size(t, [1.0, 2.0])",
                "line.fixedSize(3.0)", "line.fixedShape(smooth)", "line.shape(t, [dash])");
    }

    @Test
    public void intervalGeomGetsEachSettingAndTag() {
        component.interval2position("x*y");
        component.interval2color("t", new String[]{"#00f"});
        component.interval2style("st");
        component.interval2adjust("stack");
        // tag exists only on the interval geom, F2Geom.Interval.
        component.interval2tag("tg");
        assertRecorded(render(), "interval.position(x*y)", "interval.color(t, [#00f])", "interval.style(st)",
                "interval.adjust(stack)", "interval.tag(tg)");
    }

    @Test
    public void areaAndPointGeoms() {
        component.area2position("x*y");
        component.area2fixedColor("#eee");
        component.point2position("x*z");
        component.point2style("st");
        component.point2fixedColor("#333");
        assertRecorded(render(), "area.position(x*y)", "area.fixedColor(#eee)", "point.position(x*z)",
                "point.style(st)", "point.fixedColor(#333)");
    }

    @Test
    public void eachGuidePassedUnchanged() {
        // The JSON string, quotes included, is expected to reach the guide untouched.
        component.guide2flag("{\"a\":1}");
        component.guide2line("ln");
        component.guide2text("tx");
        component.guide2background("bg");
        assertRecorded(render(), "guide.flag({\"a\":1})", "guide.line(ln)", "guide.text(tx)", "guide.background(bg)");
    }

    @Test
    public void withoutTooltipJsonPressHandlersReturnEmptyConfig() {
        // With no tooltip JSON given, a builder-based tooltip is still expected, recorded as its
        // three handler names in the order they were set.
        assertRecorded(render(), "tooltip([onPressStart, onPressEnd, onPress])");
        for (Object handler : view.chart.tooltip.options.values()) {
            // Each handler, called with an empty JSON object, is expected to return a config with
            // no options.
            assertTrue(((F2Function) handler).execute("{}").options.isEmpty());
        }
    }

    @Test
    public void renderBeforeFirstDrawDoesNothingAndSettingsAreKept() {
        component.source("[]");
        component.render();
        // No layout has run yet, so no chart exists and setCanvas never set view.chart.
        assertEquals(null, view.chart);
        // The source given before the early render is expected to be applied once a chart exists.
        assertRecorded(render(), "source([])", "render()");
    }

    @Test
    public void emptyNullAndNonPositiveSizeAreSkipped() {
        // An empty string, null, a size of 0 and an empty shape are each expected to produce no
        // chart call, and the exact list below proves nothing else was sent.
        component.source("");
        component.animate(null);
        component.tooltip("");
        component.line2position("x*y");
        component.line2fixedSize(0);
        component.line2fixedShape("");
        component.interval2position(null);
        // The tooltip entry is still expected because an empty tooltip JSON falls back to the
        // default handlers.
        assertEquals(List.of("create(sales, 400, 300)", "setCanvas()", "line.position(x*y)",
                "tooltip([onPressStart, onPressEnd, onPress])", "render()"), render());
    }

    @Test
    public void touchReachesChart() {
        show(page, view);
        // The view's touch listener is expected to pass this ACTION_DOWN at (10, 20) to the chart,
        // recorded as touch(ACTION_DOWN 10.0,20.0).
        touch(view, 10, 20);
        assertRecorded(view.chart.record, "touch(ACTION_DOWN 10.0,20.0)");
    }

    @Test
    public void destroyEndsChartAndLaterDrawBuildsNewOne() {
        show(page, view);
        // The old record is kept because view.chart changes once a new draw creates another chart.
        List<String> record = view.chart.record;
        // destroy removes the view from the page, so the view's detach calls the adapter's
        // onDestroy.
        component.destroy();
        component.render();
        touch(view, 10, 20);
        // destroy() is expected to be the last entry, so neither the render nor the touch after
        // destroy may reach the old chart.
        assertEquals("destroy()", record.get(record.size() - 1));

        Object old = view.chart;
        // Re-adding the view makes its next layout a first draw again.
        show(page, view);
        assertNotSame(old, view.chart);
        // The new chart's record is expected to start over with create and setCanvas only.
        assertEquals(List.of("create(sales, 400, 300)", "setCanvas()"), view.chart.record);
    }
}
