// Stand-in for the F2 Native renderer: draws nothing, records what the chart is told.
package com.antgroup.antv.f2;

/** A callback that the chart calls with its data as JSON. */
public interface F2Function {
    F2Config execute(String data);
}
