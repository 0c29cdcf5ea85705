// Stand-in for the F2 Native renderer: draws nothing, records what the chart is told.
package com.antgroup.antv.f2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named options, in the order they were set. */
public class F2Config {
    public final Map<String, Object> options;

    F2Config(Map<String, Object> options) {
        this.options = options;
    }

    public static class Builder<B extends Builder<B>> {
        private final Map<String, Object> options = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public B setOption(String name, Object value) {
            options.put(name, value);
            return (B) this;
        }

        public F2Config build() {
            return new F2Config(new LinkedHashMap<>(options));
        }
    }
}
