// Stand-in for the uni-app host SDK: only what this project calls.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.*;

/** Marks a method that the page's JavaScript may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {
}
