// Stands in for Google Maps (Play services, not to be had here): a map that draws no tiles but keeps its markers and camera, tells
// the camera listener of every move, and works out the visible region from the zoom and the view size.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0, 0);
    private float minZoom = 2f;
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        camera = new CameraPosition(p.target, Math.max(minZoom, Math.min(21f, p.zoom)), p.tilt, p.bearing);
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    /** Moves at once; the callback then hears that the move finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** The device location when the my-location layer is on, else null. */
    public Location getMyLocation() {
        return myLocationEnabled ? LocationServices.lastKnownLocation(view.getContext()) : null;
    }

    /** Web-mercator extent of the view: 256 dp of world per 2^zoom. */
    public Projection getProjection() {
        float density = view.getResources().getDisplayMetrics().density;
        double width = Math.max(1, view.getWidth() / density), height = Math.max(1, view.getHeight() / density);
        double degreesPerDp = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        double halfLng = Math.min(180, width * degreesPerDp / 2);
        double halfLat = Math.min(90, height * degreesPerDp / 2 * Math.cos(Math.toRadians(camera.target.latitude)));
        LatLng sw = new LatLng(camera.target.latitude - halfLat, camera.target.longitude - halfLng);
        LatLng ne = new LatLng(camera.target.latitude + halfLat, camera.target.longitude + halfLng);
        return new Projection(new VisibleRegion(new LatLngBounds(sw, ne)));
    }

    /** Hands over what the map view shows now. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }
}
