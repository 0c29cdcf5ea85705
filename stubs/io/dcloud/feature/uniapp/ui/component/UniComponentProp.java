// Stand-in for the uni-app host SDK: only what this project calls.
package io.dcloud.feature.uniapp.ui.component;

import java.lang.annotation.*;

/** Marks the setter of a prop that the page sets on the component. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniComponentProp {
    String name();
}
