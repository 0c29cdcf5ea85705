// Stand-in for the uni-app host SDK: only what this project calls.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;
import java.util.function.BiConsumer;

/** The page a component lives in. */
public class UniSDKInstance {
    private final Context context;
    /** The page's handler for the events that its components fire: type, then params. */
    public BiConsumer<String, Map<String, Object>> page;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (page != null) {
            page.accept(type, params);
        }
    }
}
