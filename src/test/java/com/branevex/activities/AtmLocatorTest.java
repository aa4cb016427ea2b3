package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.branevex.TestServer;
import com.branevex.db.model.CashWdlLocation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import server.StubServer;

/**
 * The ATM locator: once the device location is known the map moves there and shows a marker for each place the
 * server reports around it.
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
		Set<String> names = new TreeSet<>();
		String[][] rows = {{"ATM Church St", "12.9720", "77.5950"}, {"ATM MG Road", "12.9730", "77.5960"},
				{"ATM Brigade Rd", "12.9710", "77.5940"}};
		for (String[] row : rows) {
			JsonObject atm = new JsonObject();
			atm.addProperty("placeId", "p-" + row[0]);
			atm.addProperty("name", row[0]);
			atm.addProperty("type", "atm");
			atm.addProperty("vicinity", "Bengaluru");
			atm.addProperty("latitude", Double.parseDouble(row[1]));
			atm.addProperty("longitude", Double.parseDouble(row[2]));
			atm.addProperty("status", "Cash available");
			atm.addProperty("queueLength", 10);
			atm.addProperty("denominations", "100,500,");
			server.getStore().put("cwl", null, atm, true);
			names.add(row[0]);
		}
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
		ScreenFixtures.await("ATM markers", () -> screen.map != null && markersOf(screen.map).size() == rows.length);

		assertEquals(15f, screen.map.getCameraPosition().zoom, 0f);
		assertEquals(12.9716, screen.map.getCameraPosition().target.latitude, 1e-9);
		Set<String> shown = new TreeSet<>();
		for (Marker marker : markersOf(screen.map)) {
			shown.add(((CashWdlLocation) marker.getTag()).getName());
		}
		assertEquals(names, shown);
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
