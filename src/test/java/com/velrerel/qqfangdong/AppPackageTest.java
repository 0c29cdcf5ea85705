/*
 * Checks under Robolectric that the package manager reports the BuildConfig package id, version
 * code and version name. It also checks that the R ids for the app name, two permission messages,
 * the icon and two themes resolve to real resources.
 */
package com.velrerel.qqfangdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
    @Test
    public void packageVersionAndResourcesResolveUnderRJavaIds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        // getLongVersionCode returns a long, so the int version code is widened and compared as a
        // long.
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);

        Resources res = app.getResources();
        // The entry name shows that the generated id points at the resource named app_name, not
        // just at some string.
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name));
        // The label loaded from the application info must equal the app_name string, so the
        // manifest label has to use that resource.
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        // getString throws Resources.NotFoundException for an unknown id rather than returning
        // null, so the real check is that the lookup succeeds.
        assertNotNull(app.getString(R.string.dcloud_permission_read_phone_state_message));
        assertNotNull(app.getString(R.string.dcloud_permission_write_external_storage_message));
        assertNotNull(app.getDrawable(R.drawable.icon));
        assertEquals("DCloudActivityTheme", res.getResourceEntryName(R.style.DCloudActivityTheme));
        assertEquals("DCloudTranslucentTheme", res.getResourceEntryName(R.style.DCloudTranslucentTheme));
    }
}
