// Stand-in for the uni-app host SDK: only what this project calls.
package io.dcloud.feature.uniapp.ui.action;

/** What the host knows of a component from the page's markup. */
public class AbsComponentData {
}
