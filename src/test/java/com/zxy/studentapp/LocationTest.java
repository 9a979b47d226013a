/*
 * Checks the location plugin calls against the Baidu location and map stubs, feeding fixes through
 * Robolectric's LocationManager shadow. fix() sets the last known GPS location that the
 * LocationClient stub reads when started. openSignIn() asks locationRange for a named point with a
 * 200 radius, then builds the SignInActivity it started and idles so the posted location delivery
 * runs.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.zxy.studentapp.business.location.SignInActivity;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class LocationTest extends AppTestBase {
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区正义路");
            return List.of(address);
        }
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private SignInActivity openSignIn() throws Exception {
        call("AndUtil", "locationRange", "总部", 39.9005, 116.4, 200);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // Needed because LocationClient.start only posts its lookup to the main looper.
        idle();
        return screen;
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void locationRangeShowsFixAndCompanyOrToasts() throws Exception {
        openSignIn();
        // With no fix yet, the delivered location keeps the stub's default type 62,
        // TypeCriteriaException, and the screen toasts it.
        assertEquals("定位失败:  loctype = 62", ShadowToast.getTextOfLatestToast());
        fix(39.9, 116.4);
        SignInActivity screen = openSignIn();
        assertEquals("北京市东城区正义路", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());
        MapView map = screen.findViewById(R.id.mapview);
        // Child 0 of the map view is the overlay layer, so three overlays were added.
        assertEquals(3, ((ViewGroup) map.getChildAt(0)).getChildCount());
        // The map centres on the fix (39.9), not on the company point (39.9005).
        assertEquals(39.9, map.getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void startLocationTellsInsideOrOutsideAndRestarts() throws Exception {
        fix(39.9, 116.4);
        // 39.9008 is about 0.0008 × 111 km ≈ 89 m north of the fix, inside 100, so the flag is 1;
        // 39.9010 is about 111 m away, so it is 0.
        assertEquals(List.of("[39.9,116.4,1]"), call("AndUtil", "startLocation", 39.9008, 116.4, 100).messages());
        call("AndUtil", "stopLocation");
        assertEquals(List.of("[39.9,116.4,0]"), call("AndUtil", "startLocation", 39.9010, 116.4, 100).messages());
    }
}
