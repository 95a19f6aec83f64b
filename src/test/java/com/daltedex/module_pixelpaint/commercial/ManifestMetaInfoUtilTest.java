/*
 * Checks that ManifestMetaInfoUtil reads the values this module declares in its manifest, and what
 * it returns for an installed package that has no meta-data.
 */
package com.daltedex.module_pixelpaint.commercial;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ManifestMetaInfoUtilTest {

    @Test
    public void readsTheModulesManifest() {
        // Each expected value here must match the module's manifest as merged for Robolectric.
        // Changing an entry there means changing the matching assertion.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1380, ManifestMetaInfoUtil.getTuPrefix(context));
        assertEquals("pixelpaint_default", ManifestMetaInfoUtil.getChannelCode(context));
        assertEquals("v3", ManifestMetaInfoUtil.getAdGateVersion(context));
        assertEquals("pixelpaint", ManifestMetaInfoUtil.getAdGateAppName(context));
        assertEquals("path_pixelpaint", ManifestMetaInfoUtil.getStatPath(context));
        assertEquals("usage_pixelpaint", ManifestMetaInfoUtil.getStatUsageType(context));
        assertEquals("pixelpaint_active", ManifestMetaInfoUtil.getEdenActiveCode(context));
        assertEquals("com.daltedex.module_pixelpaint", ManifestMetaInfoUtil.getUpdatePackageName(context));
        assertEquals("6.6.6.1", ManifestMetaInfoUtil.getBuglyVersion(context, context.getPackageName()));
        assertEquals(6661, ManifestMetaInfoUtil.getAppVersionCode(context));
    }

    @Test
    public void aPackageWithoutMetaDataReadsAsNull() {
        Context context = RuntimeEnvironment.getApplication();
        // A bare PackageInfo is registered with the shadow package manager, so the package exists
        // but has no meta-data and no version name.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        Shadows.shadowOf(context.getPackageManager()).installPackage(other);
        // The expected value is the four-letter string "null", not a null reference.
        assertEquals("null", ManifestMetaInfoUtil.getBuglyVersion(context, "com.example.other"));
    }
}
