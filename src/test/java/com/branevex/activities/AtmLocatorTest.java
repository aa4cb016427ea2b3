package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.db.model.CashWdlLocation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import server.StubServer;

/**
 * The ATM locator: once the device location is known the map moves there and shows a marker for each place the
 * server reports around it, ATMs by default and pumps under the pump filter.
 */
@RunWith(RobolectricTestRunner.class)
public class AtmLocatorTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		ScreenFixtures.seed();
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
		server.stop();
	}

	@Test
	public void showsMarkersForServerAtmsAroundDeviceLocation() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.9716);
		fix.setLongitude(77.5946);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		AtmLocatorMapActivity screen = ScreenFixtures.start(AtmLocatorMapActivity.class,
				new Intent(app, AtmLocatorMapActivity.class));
		ScreenFixtures.await("ATM markers", () -> screen.map != null && shown(screen.map).size() == 3);

		assertEquals(15f, screen.map.getCameraPosition().zoom, 0f);
		assertEquals(12.9716, screen.map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(new TreeSet<>(Arrays.asList("ATM Brigade Rd", "ATM Church St", "ATM MG Road")), shown(screen.map));

		// the pump filter lists pumps only
		screen.findViewById(R.id.atm_locator_filter).performClick();
		screen.findViewById(R.id.filter_pump).performClick();
		ScreenFixtures.await("pump markers", () -> shown(screen.map).equals(Collections.singleton("Pump Residency Rd")));
	}

	private static Set<String> shown(GoogleMap map) {
		Set<String> names = new TreeSet<>();
		for (Marker marker : markersOf(map)) {
			names.add(((CashWdlLocation) marker.getTag()).getName());
		}
		return names;
	}

	@SuppressWarnings("unchecked")
	private static List<Marker> markersOf(GoogleMap map) {
		try {
			Field markers = GoogleMap.class.getDeclaredField("markers");
			markers.setAccessible(true);
			return (List<Marker>) markers.get(map);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
