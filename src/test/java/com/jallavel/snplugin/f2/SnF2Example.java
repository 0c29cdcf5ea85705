/*
 * Plays a page end to end against SnF2Component and prints what the chart received;
 * SnF2ComponentTest reuses its component, show and touch helpers. run builds the data rows and
 * sets a page handler that answers the draw event by sending every setting and calling render. It
 * then shows the view, touches it, destroys the component and touches once more.
 */
package com.jallavel.snplugin.f2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.antgroup.antv.f2.F2CanvasView;
import com.antgroup.antv.f2.F2Chart;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the uni-app host's part for one page: makes the component, sets its name prop, lays its view
 * out, answers the draw event as the page's JavaScript would, then drops the component.
 * Run: mvn -q test -Dtest=SnF2Example
 */
@RunWith(RobolectricTestRunner.class)
public class SnF2Example {
    /**
     * show gives the view this size, and the tests expect these numbers in create and in the draw
     * event's detail.
     */
    static final int WIDTH = 400;
    static final int HEIGHT = 300;

    /** What the host does when the page's markup names the component. */
    static SnF2Component component(UniSDKInstance instance, String name) {
        // The container and the component data are empty objects here; only the instance gives the
        // component its context and event route.
        SnF2Component component = new SnF2Component(instance, new AbsVContainer(), new AbsComponentData());
        // The name is set before the view is laid out, since the first draw creates the chart
        // under this name.
        component.setName(name);
        return component;
    }

    /** Puts the host view into the page at a fixed size and lets the main looper lay it out. */
    static void show(Activity page, View hostView) {
        page.addContentView(hostView, new ViewGroup.LayoutParams(WIDTH, HEIGHT));
        // Idling runs the pending layout pass, which calls the adapter's onCanvasDraw; without it
        // no chart would exist when show returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, float x, float y) {
        // Down and event times and meta state are all 0; this sends a lone ACTION_DOWN with no
        // matching up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void run() {
        String[] months = {"Jan", "Feb", "Mar", "Apr"};
        int[] sales = {120, 90, 200, 150};
        // Builds a JSON array whose first row is {"month":"Jan","sales":120,"city":"Beijing"};
        // even indexes get Beijing and odd ones Shanghai, so Feb and Apr fall under Shanghai.
        String data = IntStream.range(0, months.length).mapToObj(i -> String.format(
                "{\"month\":\"%s\",\"sales\":%d,\"city\":\"%s\"}", months[i], sales[i], i % 2 == 0 ? "Beijing" : "Shanghai"))
                .collect(Collectors.joining(",", "[", "]"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(page);
        // The component is made before the handler because the lambda captures it; the handler is
        // still set before show, so the draw event reaches it.
        SnF2Component chart = component(instance, "sales");
        // This handler runs inside the layout pass started by show, so its render follows the
        // first draw.
        instance.page = (type, params) -> {
            System.out.println(type + " event, detail " + params.get("detail"));
            chart.source(data);
            chart.setScale("sales", "{\"min\":0}");
            chart.setAxis("month", "{\"grid\":null}");
            chart.legend("city", "{\"position\":\"top\"}");
            chart.line2position("month*sales");
            chart.line2color("city", new String[]{"#1890FF", "#2FC25B"});
            chart.point2position("month*sales");
            // With four months this makes the text "4 months", anchored at Jan and 0.
            chart.guide2text("{\"content\":\"" + sales.length + " months\",\"position\":[\"Jan\",0]}");
            chart.render();
        };
        F2CanvasView view = chart.getHostView();
        show(page, view);

        // Read after show, since view.chart is set only by setCanvas during a draw.
        List<String> record = view.chart.record;
        System.out.println("The chart was told:");
        record.forEach(call -> System.out.println("  " + call));
        touch(view, 120, 80);
        // The last entry is the touch just sent.
        System.out.println("A touch reached the chart: " + record.get(record.size() - 1));
        chart.destroy();
        // Taken right after destroy, so calls - 1 indexes the destroy entry and any later growth
        // means the second touch was delivered.
        int calls = record.size();
        touch(view, 60, 40);
        System.out.println("Component removed: " + record.get(calls - 1) + "; the touch after it was "
                + (record.size() == calls ? "dropped" : "delivered"));
    }
}
