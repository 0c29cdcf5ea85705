// Stand-in for the uni-app host SDK: only what this project calls.
package io.dcloud.feature.uniapp.ui.component;

/** The container component that a component is placed in. */
public class AbsVContainer {
}
