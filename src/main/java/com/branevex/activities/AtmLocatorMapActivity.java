/*
 * Hosts a map screen that finds nearby cash points (ATMs, banks, gas stations and similar places)
 * or, in pump mode, the alternate place set, and lets the user open details, register for
 * notifications or submit queue and note feedback for a place. Camera moves and the refresh,
 * filter and search actions all funnel into searchNear, which runs a LocationSearchTask. Its
 * results come back through showLocations, which reuses or adds markers in the LatLng-keyed
 * markers map and styles them by type and by hours since the place's last transaction. The
 * GoogleApiClient connects in onResume and disconnects in onPause, and onConnected centers the
 * camera once from intent coordinates or the device location. Marker and info-window clicks build
 * a detail or feedback view and post it through showSheet.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.client.AtmWithCashClient;
import com.branevex.db.model.CashWdlActivityNotification;
import com.branevex.db.model.CashWdlLocation;
import com.branevex.db.model.CashWdlLocationFeedback;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AtmShareHelper;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.GeoUtils;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own click, Play Services connection, location and map callback target, so most entry
 * points below are framework callbacks sharing the fields declared here.
 */
public class AtmLocatorMapActivity extends BaseActivity implements
        View.OnClickListener,
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener,
        com.google.android.gms.maps.GoogleMap.OnCameraChangeListener,
        com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener,
        com.google.android.gms.maps.GoogleMap.OnMarkerClickListener,
        com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * Panel holding the ATM and pump filter options; the filter button toggles it, and any camera
     * move or filter choice hides it.
     */
    private View filterLayout;
    /**
     * -181.0 lies outside every valid coordinate, so it marks "no coordinate passed"; onConnected
     * uses the pair once and then resets both to this value.
     */
    private double lat = -181.0;
    private double lng = -181.0;
    private View backView;
    com.google.android.gms.maps.GoogleMap map;

    private View searchView2;
    private View refreshView;
    private View filterView;
    private View shareView;
    private View infoView;
    private View currentLocationView;
    /**
     * Set after the first marker is auto-clicked in feedback mode, so the feedback sheet opens
     * only once per activity instance, not on every search result.
     */
    private boolean focusDone = false;
    /**
     * True when launched to collect feedback for a transaction; submitFeedback clears both flags
     * after one report, which returns marker clicks to the detail view.
     */
    private boolean atmFeedback = false;
    private boolean pumpFeedback = false;
    /**
     * Transaction details read from the intent only in feedback mode and attached to the report in
     * submitFeedback.
     */
    private double txnAmount;
    private String txnMsgId;
    private Date txnDate;
    private View atmFilterFrame;
    private TextView atmFilterText;
    private View pumpFilterFrame;
    private TextView pumpFilterText;

    /**
     * Markers keyed by position, so a place returned again by a later search updates its existing
     * marker instead of stacking a duplicate; unverifyUser clears it together with the map.
     */
    ConcurrentHashMap<LatLng, com.google.android.gms.maps.model.Marker> markers = new ConcurrentHashMap<>();

    /**
     * Consumed by onConnected: while true the next connection centers on the device location, then
     * it is set false; a successful settings result sets it again.
     */
    private boolean needsLocation = true;
    /**
     * Place ids that already have a stored notification, reloaded from the database in loadData.
     */
    Set<String> notifiedPlaceIds = new HashSet<>();
    /**
     * Cleared when the user cancels the location settings request, so later resumes stop asking
     * again.
     */
    private boolean refreshOnResume = true;
    /**
     * Selects which place set the search task queries; the filter options switch it and pump
     * feedback launches start with it on.
     */
    boolean pumpMode = false;
    /**
     * Set false only by an empty result so the zoom-out it causes still triggers a search below
     * zoom 14; onCameraChange resets it to true after each camera change.
     */
    private boolean autoSearch = true;

    com.google.android.gms.common.api.GoogleApiClient apiClient;
    /**
     * Center of the last search area; null forces the next qualifying camera change to search
     * regardless of distance moved.
     */
    private LatLng lastLatLng;
    /**
     * Kept so showLocations can skip starting a second MarkerRemovalTask while one is still
     * running.
     */
    private MarkerRemovalTask radiusTask;
    /**
     * Only one search runs at a time; searchNear cancels a running one before starting the next.
     */
    private LocationSearchTask searchTask;
    AtmShareHelper dialogHelper;
    View parentView;
    ProgressBar progressBar;
    /**
     * Limits the share prompt on back press to once per activity instance.
     */
    boolean shareShown = false;
    /**
     * Loaded from the app property in loadData; the booking option in the detail view is shown
     * only when this is true.
     */
    private boolean uberEnabled = false;

    /**
     * Reads launch extras, binds the views from the layout set in setUpViews, wires click
     * listeners and builds the API client; the map itself arrives later in onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map))
                .getMapAsync(this);

        // Missing extras fall back to the -181.0 sentinel, so onConnected then uses the device
        // location.
        lat = getIntent().getDoubleExtra("lat", -181.0);
        lng = getIntent().getDoubleExtra("lng", -181.0);

        atmFeedback = getIntent().getBooleanExtra("atm_feedback", false);
        pumpFeedback = getIntent().getBooleanExtra("pump_feedback", false);
        // A pump feedback launch opens the map already in pump mode, and the matching filter
        // option is highlighted below.
        pumpMode = pumpFeedback;

        if (atmFeedback || pumpFeedback) {
            // A txn_date of 0 or no extra at all means the transaction time is unknown, so the
            // current time is used instead.
            long date = getIntent().getLongExtra("txn_date", 0L);
            txnDate = date == 0L ? new Date() : new Date(date);
            txnMsgId = getIntent().getStringExtra("txn_msg_id");
            txnAmount = getIntent().getDoubleExtra("txn_amount", 0.0);
        }

        backView = findViewById(R.id.atm_locator_back);
        atmFilterFrame = findViewById(R.id.frame_filter_atm);
        atmFilterText = (TextView) findViewById(R.id.filter_atm);
        pumpFilterFrame = findViewById(R.id.frame_filter_pump);
        pumpFilterText = (TextView) findViewById(R.id.filter_pump);
        filterLayout = findViewById(R.id.lilay_filter);
        searchView2 = findViewById(R.id.atm_locator_search);
        infoView = findViewById(R.id.atm_locator_info);
        refreshView = findViewById(R.id.atm_locator_refresh);
        filterView = findViewById(R.id.atm_locator_filter);
        shareView = findViewById(R.id.atm_locator_share);
        currentLocationView = findViewById(R.id.atm_locator_current_location);

        if (pumpMode) {
            pumpFilterFrame.setSelected(true);
            pumpFilterText.setSelected(true);
        } else {
            atmFilterFrame.setSelected(true);
            atmFilterText.setSelected(true);
        }

        backView.setOnClickListener(this);
        searchView2.setOnClickListener(this);
        infoView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        currentLocationView.setOnClickListener(this);

        // The info dialog opens automatically only until dumpSmsAndEmail has stored the viewed
        // flag.
        if (!AppUtils.getBoolPref(this, "property_user_viewed_atm_locator_info", false))
            dumpSmsAndEmail();

        // The client is only built here; onResume connects it and onPause disconnects it.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
                .addApi(com.google.android.gms.location.LocationServices.API)
                .addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this)
                .build();

        dialogHelper = new AtmShareHelper(this);

        parentView = findViewById(R.id.parent);
        progressBar = (ProgressBar) findViewById(R.id.pbr_atm);
    }

    /**
     * Refreshes the set of place ids with stored notifications and the booking flag from cached
     * app properties; the flag is true only for the value "1", compared case-insensitively.
     */
    @Override
    protected void loadData() {
        super.loadData();
        try {
            List<CashWdlActivityNotification> notifications = DaoFactory.getCashWdlActivityNotificationDao(getConnection()).queryForAll();
            notifiedPlaceIds.clear();
            for (CashWdlActivityNotification notification : notifications) {
                notifiedPlaceIds.add(notification.getPlaceId());
            }
            uberEnabled = false;
            String val = DataCache.getInstance(context).getAppProperty("atm.enabled.uber");
            // A missing or empty property leaves booking disabled.
            uberEnabled = StringUtils.isNotEmpty(val) && val.equalsIgnoreCase("1");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_atm_locator_map);
    }

    /**
     * Request 1 carries the outcome of the location settings prompt; request 201 carries the place
     * picked in the search screen opened from onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // Accepting turns on a one-time recenter for the next connection, while declining
            // stops onResume from prompting again.
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        needsLocation = true;
                        break;
                    case Activity.RESULT_CANCELED:
                        refreshOnResume = false;
                        break;
                }

                break;
            // A picked place is animated to at zoom 15, which then triggers a search through
            // onCameraChange.
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    moveToLocation(com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, intent).getLatLng());
                } else if (resultCode == 2) {
                    com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers the share dialog instead of leaving when the stored load count equals getLoadCount();
     * shareShown ensures a second back press then leaves.
     */
    @Override
    public void onBackPressed() {
        int loadCount = AppUtils.getIntPref(this, "atm.finder.share.lc", 0);

        if (!shareShown && loadCount == getLoadCount()) {
            shareShown = true;
            dialogHelper.showShareDialog(loadCount, new ShareAtmDialogListener(this, loadCount));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles all toolbar buttons; actions that touch the map are ignored until onMapReady has set
     * map.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.atm_locator_back) {
            onBackPressed();
        } else if (v.getId() == R.id.atm_locator_share) {
            dumpSharedPrefs();
        } else if (v.getId() == R.id.filter_atm) {
            if (map != null)
                selectFilter(true);
        } else if (v.getId() == R.id.filter_pump) {
            if (map != null)
                selectFilter(false);
        } else if (v.getId() == R.id.atm_locator_refresh) {
            if (map != null)
                onLoadFailed();
        } else if (v.getId() == R.id.atm_locator_filter) {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.atm_locator_current_location) {
            if (map != null) {
                // Uses the map's own location layer first and falls back to the settings check and
                // location request when it has no fix yet.
                Location l = map.getMyLocation();
                if (l != null)
                    moveToLocation(new LatLng(l.getLatitude(), l.getLongitude()));
                else
                    requestLocation();
                logEvent("Find Cash Location", new Bundle());
            }
        } else if (v.getId() == R.id.atm_locator_info) {
            dumpSmsAndEmail();
        } else if (v.getId() == R.id.atm_locator_search) {
            try {
                // Opens the place autocomplete screen; the result comes back to onActivityResult
                // under request code 201.
                startActivityForResult(new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(2).build(this), 201);
                logEvent("Find Cash Search", new Bundle());
            } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Switches between ATM and pump modes: hides the filter panel, moves the selection highlight,
     * then clears the map and searches at the camera center in the new mode.
     */
    private void selectFilter(boolean atm) {
        filterLayout.setVisibility(View.GONE);
        if (atm) {
            Bundle params = new Bundle();
            AppUtils.logBundleEvent(context, "Find ATM filter ATM etc", params);
            atmFilterFrame.setSelected(true);
            atmFilterText.setSelected(true);
            pumpFilterFrame.setSelected(false);
            pumpFilterText.setSelected(false);
            openDatabaseManager();
        } else {
            // The pump explanation dialog appears until its preference has been set to true.
            if (!AppUtils.getBoolPref(this, "PROPERTY_ATM_PUMP_DIALOG", false))
                dialogHelper.showPumpDialog();

            Bundle params = new Bundle();
            AppUtils.logBundleEvent(context, "Find ATM filter Pump", params);
            atmFilterFrame.setSelected(false);
            atmFilterText.setSelected(false);
            pumpFilterFrame.setSelected(true);
            pumpFilterText.setSelected(true);
            verifyUser();
        }
    }

    /**
     * Feedback launches open the feedback sheet (what 38) and normal launches the detail sheet
     * (what 37) for the place stored in the marker tag.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        if (atmFeedback || pumpFeedback) {
            showSheet(38, createFeedbackView((CashWdlLocation) marker.getTag()));
        } else {
            showSheet(37, createDetailView((CashWdlLocation) marker.getTag()));
        }

        // Returning false keeps the map's default behaviour of centering and opening the info
        // window.
        return false;
    }

    /**
     * Configures the map and registers this activity for camera, marker and info-window events;
     * the built-in buttons are disabled because the layout supplies its own location button.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        map = googleMap;

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        map.setMyLocationEnabled(true);

        map.setIndoorEnabled(false);

        map.setOnCameraChangeListener((com.google.android.gms.maps.GoogleMap.OnCameraChangeListener) AtmLocatorMapActivity.this);
        map.setOnMarkerClickListener((com.google.android.gms.maps.GoogleMap.OnMarkerClickListener) AtmLocatorMapActivity.this);

        map.setInfoWindowAdapter(new AtmInfoWindowAdapter(this));

        map.setOnInfoWindowClickListener((com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener) AtmLocatorMapActivity.this);

        // Zoom 5 is also the floor below which onCameraChange never searches, which ends the
        // empty-result zoom-out loop.
        map.setMinZoomPreference(5.0f);

        // The map and the client connection can become ready in either order, and onConnected
        // returns early without a map, so it is replayed here when the client connected first.
        if (apiClient.isConnected())
            onConnected(null);
    }

    /**
     * Connects on every resume, which also re-runs onConnected; its sentinel and needsLocation
     * checks keep that from recentering repeatedly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        apiClient.connect();

        if (refreshOnResume) {
            requestLocation();
        }
    }

    /**
     * Disconnecting here pairs with the connect in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        apiClient.disconnect();
    }

    /**
     * Hides the filter panel on any camera move and searches when the view has moved far enough at
     * a usable zoom.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        }

        // Search only when zoomed in far enough, or right after an empty result zoomed the map out
        double distance = 1000.0;
        // Searches only above zoom 5 and either at zoom 14 or more, or below 14 just after an
        // empty result; for example, at zoom 12 with autoSearch true nothing happens.
        if (!(map.getCameraPosition().zoom <= 5.0f) && (!(map.getCameraPosition().zoom < 14.0f) || !autoSearch)) {
            if (lastLatLng == null) {
                lastLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
            } else {
                LatLng newLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                distance = distanceBetween(lastLatLng, newLatLng);
                lastLatLng = newLatLng;
            }

            // distance starts at 1000, so the first qualifying change (lastLatLng null) always
            // searches; later, a move of 400 skips the search while a move of 1200 runs it, in the
            // units GeoUtils.distance returns.
            if (distance >= 1000.0) {
                searchNear(lastLatLng);
            }
        }

        // Reset after every change, so the relaxed zoom rule applies only to the one camera change
        // caused by an empty result.
        autoSearch = true;
    }

    /**
     * Centers the camera once per need: coordinates passed in the intent win, otherwise the device
     * location when needsLocation is set.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (map == null)
            return;
        // Resetting to the sentinel after use keeps each later reconnect from jumping back to the
        // launch coordinates.
        if (lat != -181.0 && lng != -181.0) {
            moveToLocation(new LatLng(lat, lng));
            lat = -181.0;
            lng = -181.0;
        } else {
            if (needsLocation) {
                Location l = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(apiClient);
                if (l != null) {
                    moveToLocation(new LatLng(l.getLatitude(), l.getLongitude()));
                } else {
                    // Without a cached fix, continuous high-accuracy updates start, and
                    // onLocationChanged removes them after the first fix.
                    com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, startIndexing(), this);
                }
                // Cleared whether or not a fix was available, so only an accepted settings prompt
                // turns it back on.
                needsLocation = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Same sheet choice as onMarkerClick, so tapping the info window reopens the current place's
     * sheet.
     */
    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        if (atmFeedback || pumpFeedback) {
            showSheet(38, createFeedbackView((CashWdlLocation) marker.getTag()));
        } else {
            showSheet(37, createDetailView((CashWdlLocation) marker.getTag()));
        }
    }

    /**
     * Handler for the refresh button: searches at the current center when zoomed in to 14 or more,
     * otherwise zooms to 15 and lets the camera change run the search.
     */
    public void onLoadFailed() {
        {
            Bundle params = new Bundle();
            params.putString("source", "top");
            AppUtils.logBundleEvent(context, "Find ATM Refresh", params);
        }
        CameraPosition cameraPosition = map.getCameraPosition();
        // At zoom 14 or more the markers are cleared and the center becomes the new search point
        // directly.
        if (map.getCameraPosition().zoom >= 14.0f) {
            unverifyUser();
            lastLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
            searchNear(lastLatLng);
        } else {
            // Clearing lastLatLng here makes the camera move on the next line search
            // unconditionally, because distance then stays at its initial 1000 and zoom 15 passes
            // the zoom check.
            showIfscDialog();
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), 15));
        }
    }

    /**
     * Clears all markers and forgets the last search center, so the next qualifying camera change
     * searches even without movement.
     */
    private void showIfscDialog() {
        unverifyUser();
        lastLatLng = null;
    }

    /**
     * Removes every map overlay and empties markers together, keeping the map and the dictionary
     * consistent.
     */
    private void unverifyUser() {
        map.clear();
        markers.clear();
    }

    /**
     * Enters pump mode with a cleared map and searches the camera center at once.
     */
    private void verifyUser() {
        showIfscDialog();
        pumpMode = true;
        searchNear(map.getCameraPosition().target);
    }

    /**
     * Enters ATM mode with a cleared map and searches the camera center at once.
     */
    private void openDatabaseManager() {
        showIfscDialog();
        pumpMode = false;
        searchNear(map.getCameraPosition().target);
    }

    /**
     * Cancels a search still running, then starts a new one for latLng whose result arrives in
     * showLocations.
     */
    public void searchNear(LatLng latLng) {
        if (searchTask != null) {
            if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
                searchTask.cancel(true);
            searchTask = null;
        }

        // The task receives half the visible diagonal from updateFilterText as its search extent.
        searchTask = new LocationSearchTask(this, updateFilterText());

        // When offline, the new task is built but never run and a snackbar reports the missing
        // connection.
        if (AppUtils.isNetworkConnected(context))
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, latLng);
        else
            com.branevex.utils.AppUtils.showSnackbar(parentView, getString(R.string.error_no_connectivity));
    }

    /**
     * Opens the system share chooser with a plain-text message about the ATM finder.
     */
    public void dumpSharedPrefs() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String sm = context.getString(R.string.found_atm_nearby, "https://links.example/atm-finder");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sm);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_atm_subject));
        context.startActivity(Intent.createChooser(shareIntent, getString(R.string.search)));
    }

    /**
     * Copies the identifying fields of a place into a notification record and registers it in the
     * background when online; offline it only shows a snackbar.
     */
    void saveNotification(CashWdlLocation location) {
        CashWdlActivityNotification notification = new CashWdlActivityNotification();
        notification.setName(location.getName());
        notification.setType(location.getType());
        notification.setVicinity(location.getVicinity());
        notification.setPlaceId(location.getPlaceId());
        notification.setLatitude(location.getLatitude());
        notification.setLongitude(location.getLongitude());

        if (AppUtils.isNetworkConnected(context))
            new RegisterNotificationTask(this, notification).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            com.branevex.utils.AppUtils.showSnackbar(parentView, getString(R.string.error_no_connectivity));
    }

    /**
     * Animates over 1000 ms with north facing up; it does nothing before the map is ready.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        if (map != null) {
            CameraPosition cameraPosition = new com.google.android.gms.maps.model.CameraPosition.Builder().target(latLng).bearing(0).zoom(zoom).build();
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        }
    }

    /**
     * Zoom 15 is above the 14 threshold in onCameraChange, so arriving at a location triggers a
     * search there.
     */
    private void moveToLocation(LatLng latLng) {
        moveCamera(latLng, 15);
    }

    /**
     * Takes the search result: null reports an error, an empty list zooms out to widen the next
     * search, and otherwise markers are created or updated and the view is pulled toward the
     * results.
     */
    void showLocations(List<CashWdlLocation> locations) {
        if (locations == null) {
            com.branevex.utils.AppUtils.showSnackbar(parentView, getString(R.string.msg_atm_null_error));
        } else if (locations.isEmpty()) {
            // Clearing lastLatLng and autoSearch makes the one-level zoom-out on the next line
            // search again below zoom 14; for example an empty result at zoom 15 searches at 14,
            // then 13 and so on until results appear or zoom reaches 5.
            lastLatLng = null;
            autoSearch = false;
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude), map.getCameraPosition().zoom - 1));
        } else {
            // Visible bounds are captured before markers change, to test whether any result is
            // already on screen.
            LatLngBounds llb = map.getProjection().getVisibleRegion().latLngBounds;
            boolean contains = false;
            for (CashWdlLocation location : locations) {
                LatLng chargeStation = new LatLng(location.getLatitude(), location.getLongitude());
                com.google.android.gms.maps.model.Marker marker;

                // A place at an already marked position reuses that marker, so repeated searches
                // only refresh its icon and tag.
                if (markers.containsKey(chargeStation)) {
                    marker = markers.get(chargeStation);
                } else {
                    marker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getLatitude(), location.getLongitude())));
                    markers.put(chargeStation, marker);
                }

                updateMarker(marker, location);

                // In feedback mode the first result of the first non-empty search opens the
                // feedback sheet automatically.
                if ((atmFeedback || pumpFeedback) && !focusDone) {
                    onMarkerClick(marker);
                    focusDone = true;
                }

                // contains becomes true as soon as any result lies inside the visible bounds.
                if (!contains)
                    contains = llb.contains(chargeStation);
            }

            // When no result is visible, the camera moves to the first result at the same zoom,
            // provided it is more than 100 units from the center.
            if (!contains) {
                CashWdlLocation location = locations.get(0);
                LatLng nearestStation = new LatLng(location.getLatitude(), location.getLongitude());
                if (distanceBetween(map.getCameraPosition().target, nearestStation) > 100) {
                    moveCamera(nearestStation, map.getCameraPosition().zoom);
                }
            }

            // A new MarkerRemovalTask is built only when there is none or the last one finished,
            // since an AsyncTask can run only once.
            if (radiusTask == null || radiusTask.getStatus() == AsyncTask.Status.FINISHED) {
                radiusTask = new MarkerRemovalTask(this, map.getCameraPosition().target);
            }

            // The task gets 1.5 times the visible diagonal and is skipped while an earlier one is
            // still running.
            if (radiusTask.getStatus() != AsyncTask.Status.RUNNING)
                radiusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getRadius() * 1.5);
        }
    }

    /**
     * Places the marker at the current coordinates, sets its age-and-type icon and stores the
     * place as the tag that click handlers read back.
     */
    private void updateMarker(com.google.android.gms.maps.model.Marker marker, CashWdlLocation location) {
        if (marker != null) {
            marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createMarkerIcon(location)));
            marker.setTag(location);
        }
    }

    /**
     * Composed marker bitmaps keyed by both resource ids and pixel size; entries are filled by
     * composeBitmap.
     */
    Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Combines the age background and type glyph; the dark-green icon for the freshest places is
     * drawn at 48 dp and all others at 24 dp, so recent activity stands out.
     */
    private Bitmap createMarkerIcon(CashWdlLocation location) {
        int ageIcon = getAgeIcon(location, true);
        int typeIcon = getTypeIconRes(location);
        float dp = ageIcon == R.drawable.ic_atm_green_dark ? 48.0f : 24.0f;
        int px = AppUtils.dpToPx(this, dp);
        return composeBitmap(getResources(), ageIcon, typeIcon, px, px);
    }

    /**
     * Maps the place type to its small white glyph; unknown types get the ATM glyph.
     */
    private int getTypeIconRes(CashWdlLocation location) {
        int typeIcon;
        switch (location.getType()) {
            case "atm":
                typeIcon = R.drawable.ic_atm_14px;
                break;
            case "bank":
                typeIcon = R.drawable.ic_bank_14px;
                break;
            case "gas_station":
                typeIcon = R.drawable.ic_gas_white_14px;
                break;
            case "post_office":
                typeIcon = R.drawable.ic_mailbox_14px;
                break;
            case "big_bazaar":
                typeIcon = R.drawable.ic_big_bazaar_14px;
                break;
            case "multiplex":
                typeIcon = R.drawable.ic_cinema_14px;
                break;
            default:
                typeIcon = R.drawable.ic_atm_14px;
        }
        return typeIcon;
    }

    /**
     * Chooses a color by hours since the place's last transaction, with forMarker picking the
     * map-pin variant and otherwise the balloon variant.
     */
    int getAgeIcon(CashWdlLocation location, boolean forMarker) {
        int ageIcon;
        Date txnDate = location.getTxnDate();
        // big_bazaar and multiplex places are never grey, yellow or orange: their pin is dark
        // green within 3 hours and green otherwise, including when no date is known.
        if ("big_bazaar".equalsIgnoreCase(location.getType()) || "multiplex".equals(location.getType())) {
            ageIcon = forMarker ? ((txnDate == null || DateUtils2.hoursBetween(new Date(), txnDate) > 3) ? R.drawable.ic_atm_green : R.drawable.ic_atm_green_dark) : R.drawable.ic_atm_ballon_green;
        } else if (txnDate == null) {
            // Places with no recorded transaction are grey.
            ageIcon = forMarker ? R.drawable.ic_atm_grey : R.drawable.ic_atm_ballon_grey;
        } else {
            // The value is in hours: above 72 is yellow, above 24 orange, above 3 green and 3 or
            // less dark green; for example 30 hours gives orange.
            int days = DateUtils2.hoursBetween(new Date(), txnDate);
            if (days > 72)
                ageIcon = forMarker ? R.drawable.ic_atm_yellow : R.drawable.ic_atm_ballon_yellow;
            else if (days > 24)
                ageIcon = forMarker ? R.drawable.ic_atm_orange : R.drawable.ic_atm_ballon_orange;
            else if (days > 3)
                ageIcon = forMarker ? R.drawable.ic_atm_green : R.drawable.ic_atm_ballon_green;
            else
                ageIcon = forMarker ? R.drawable.ic_atm_green_dark : R.drawable.ic_atm_ballon_green;
        }
        return ageIcon;
    }

    /**
     * Returns a short letter code for markers or a display word otherwise; unrecognized types fall
     * back to the ATM labels.
     */
    final String getTypeLabel(CashWdlLocation location, boolean marker) {
        String typeLabel;
        switch (location.getType()) {
            case "atm":
                typeLabel = marker ? "A" : "ATM";
                break;
            case "bank":
                typeLabel = marker ? "B" : "Bank";
                break;
            case "gas_station":
                typeLabel = marker ? "G" : "Gas";
                break;
            case "big_bazaar":
                typeLabel = marker ? "BB" : "BB";
                break;
            case "post_office":
                typeLabel = marker ? "P" : "Post\nOffice";
                break;
            case "multiplex":
                typeLabel = marker ? "C" : "Cinema";
                break;
            default:
                typeLabel = marker ? "A" : "ATM";
                break;
        }
        return typeLabel;
    }

    /**
     * Builds the high-accuracy request used both for the settings check and for the location
     * updates started in onConnected.
     */
    private LocationRequest startIndexing() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        return request;
    }

    /**
     * Asks Play Services to check the location settings for that request; setAlwaysShow makes the
     * prompt appear without a "never" choice, and LocationSettingsCallback handles the outcome.
     */
    public void requestLocation() {
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder()
                .addLocationRequest(startIndexing());
        builder.setAlwaysShow(true);
        com.google.android.gms.location.LocationServices.SettingsApi
                .checkLocationSettings(apiClient, builder.build())
                .setResultCallback(new LocationSettingsCallback(this));
    }

    /**
     * The viewed flag is stored before the dialog shows, so the automatic display in onCreate
     * happens once even if the dialog is dismissed.
     */
    private void dumpSmsAndEmail() {
        AppUtils.putBoolPref(this, "property_user_viewed_atm_locator_info", true);
        final View layout = getLayoutInflater().inflate(R.layout.dialog_location_info_window_layout, null);

        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.text_okay, new OkDialogListener(this))
                .setNegativeButton(R.string.share, new ShareAtmIntentListener(this))
                .setView(layout)
                .show();
    }

    /**
     * what 38 logs the feedback sheet and 37 the detail sheet; the view is handed to
     * MapMarkerRefreshRunnable after a 500 ms delay.
     */
    void showSheet(int what, View view) {
        if (what == 38) {
            Bundle bundle = new Bundle();
            logEvent("Find Cash Feedback Shown", bundle);
        } else if (what == 37) {
            Bundle bundle = new Bundle();
            logEvent("Find Cash Atm Details Shown", bundle);
        }

        // A null view, which createDetailView returns for a marker without a place tag, only logs
        // the event.
        if (view != null) {
            new Handler().postDelayed(new MapMarkerRefreshRunnable(this, what, view), 500L);
        }
    }

    /**
     * Builds the detail sheet for a place and returns null when there is no place.
     */
    private View createDetailView(CashWdlLocation location) {
        View item = null;
        if (location != null) {
            item = View.inflate(context, R.layout.bottomsheet_atm_info, null);

            TextView txvNotify = (TextView) item.findViewById(R.id.txv_notify);
            TextView txvAtmInfo = (TextView) item.findViewById(R.id.txv_atm_info);
            TextView txvGetDirection = (TextView) item.findViewById(R.id.txv_get_direction);
            TextView txvBookUber = (TextView) item.findViewById(R.id.txv_book_uber);

            item.findViewById(R.id.txv_feedback).setOnClickListener(new FeedbackClickListener(this, location));
            item.findViewById(R.id.imv_cancel).setOnClickListener(new CloseButtonClickListener(this));
            item.findViewById(R.id.txv_share).setOnClickListener(new ShareAtmClickListener(this));

            // Places with no transaction or one older than 72 hours show only the notify action;
            // fresher ones show directions instead.
            if ((location.getTxnDate() == null || DateUtils2.hoursBetween(new Date(), location.getTxnDate()) > 72)) {
                txvNotify.setVisibility(View.VISIBLE);
                txvBookUber.setVisibility(View.GONE);
                txvAtmInfo.setVisibility(View.INVISIBLE);
                txvGetDirection.setVisibility(View.GONE);
            } else {
                txvNotify.setVisibility(View.GONE);
                txvGetDirection.setVisibility(View.VISIBLE);
                int days = DateUtils2.hoursBetween(new Date(), location.getTxnDate());
                // The booking action and info text appear only when booking is enabled and the
                // last transaction is at most 3 hours old.
                if (uberEnabled && days <= 3) {
                    txvBookUber.setVisibility(View.VISIBLE);
                    txvAtmInfo.setVisibility(View.VISIBLE);
                } else {
                    txvBookUber.setVisibility(View.GONE);
                    txvAtmInfo.setVisibility(View.INVISIBLE);
                }
            }

            // Once the current time passes the fixed cutoff set on this calendar, the info text is
            // hidden whatever the checks above chose.
            java.util.Calendar calendar = GregorianCalendar.getInstance();
            calendar.set(2016, 11, 31, 23, 59, 59);
            if (GregorianCalendar.getInstance().getTime().after(calendar.getTime()))
                txvAtmInfo.setVisibility(View.GONE);

            // Listeners are attached even to hidden actions, so changing visibility alone is
            // enough to enable one.
            txvNotify.setOnClickListener(new NotifyMeClickListener(this, location));
            txvGetDirection.setOnClickListener(new DirectionsClickListener(this, location));

            txvBookUber.setOnClickListener(new UberClickListener(this, location));

            fillInfo(location, item, true);
        }
        return item;
    }

    /**
     * Fills the name, address, status, type image, freshness text and, for places active within 3
     * hours, the queue indicator; addDenoms is false for the feedback sheet.
     */
    private void fillInfo(CashWdlLocation location, View item, boolean addDenoms) {
        ImageView ivMarker = null;
        if (addDenoms) {
            // Note images are shown by substring match, so each value needs a trailing comma;
            // "100,500," shows both 100 and 500, while a final "500" without a comma is not
            // matched.
            String str = location.getDenominations();
            if (StringUtils.isNotEmpty(str)) {
                item.findViewById(R.id.txv_notes_availability).setVisibility(View.VISIBLE);
                if (str.contains("100,"))
                    item.findViewById(R.id.imv_denom_100).setVisibility(View.VISIBLE);
                if (str.contains("500,"))
                    item.findViewById(R.id.imv_denom_500).setVisibility(View.VISIBLE);
                if (str.contains("2000,"))
                    item.findViewById(R.id.imv_denom_2000).setVisibility(View.VISIBLE);
            }
        }
        switch (location.getType()) {
            case "atm":
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_atm_34px);
                break;
            case "bank":
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_bank_34px);
                break;
            case "gas_station":
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_gas_34px);
                break;
            case "post_office":
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_post_34px);
                break;
            case "big_bazaar":
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_big_bazaar_34px);
                break;
            case "multiplex":
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_cinema_34px);
                break;
            default:
                ivMarker = (ImageView) item.findViewById(R.id.two_line_list_image);
                ivMarker.setImageResource(R.drawable.ic_atm_34px);
        }

        // Name and address pass through Transliterator before display.
        String transliterate = Transliterator.transliterate(this, location.getName());
        ((TextView) item.findViewById(R.id.txv_name)).setText(transliterate);
        transliterate = Transliterator.transliterate(this, location.getVicinity());
        ((TextView) item.findViewById(R.id.txv_address)).setText(transliterate);
        item.findViewById(R.id.txv_address).setSelected(true);
        ((TextView) item.findViewById(R.id.txv_status)).setText(location.getStatus());
        // ivMarker is reused for the queue icon, which starts hidden and is shown only for a known
        // queue value.
        ivMarker = (ImageView) item.findViewById(R.id.imv_que);
        TextView txv = (TextView) item.findViewById(R.id.txv_que_length);

        final Date date = location.getTxnDate();

        ivMarker.setVisibility(View.INVISIBLE);
        ivMarker.setImageResource(R.drawable.ic_que_none);

        TextView txvUpdated = (TextView) item.findViewById(R.id.txv_updated);
        // Freshness thresholds match getAgeIcon: above 72 hours uses the error color, and anything
        // newer uses the brand color.
        if (date != null) {
            int days = DateUtils2.hoursBetween(new Date(), date);
            if (days > 72) {
                txvUpdated.setText(getString(R.string.colors_info_help_text_grey));
                txvUpdated.setTextColor(getResources().getColor(R.color.lend_error));
            } else if (days > 24) {
                txvUpdated.setText(getString(R.string.colors_info_help_text_orange));
                txvUpdated.setTextColor(getResources().getColor(R.color.brand_green));
            } else if (days > 3) {
                txvUpdated.setTextColor(getResources().getColor(R.color.brand_green));
                txvUpdated.setText(getString(R.string.colors_info_help_text_green));
            } else {
                txvUpdated.setTextColor(getResources().getColor(R.color.brand_green));
                txvUpdated.setText(getString(R.string.colors_info_help_text_green_dark));
                int length = location.getQueueLength();
                // Only the queue values 10, 15 and 20 map to the short, medium and long
                // indicators; any other value keeps the icon hidden.
                switch (length) {
                    case 10:
                        ivMarker.setVisibility(View.VISIBLE);
                        ivMarker.setImageResource(R.drawable.ic_que_short);
                        txv.setText(getString(R.string.txt_short_atm) + " " + getString(R.string.txt_atm_que) + "\n" + getString(R.string.txt_atm_1_10));
                        break;
                    case 15:
                        ivMarker.setVisibility(View.VISIBLE);
                        ivMarker.setImageResource(R.drawable.ic_que_medium);
                        txv.setText(getString(R.string.txt_medium_atm) + " " + getString(R.string.txt_atm_que) + "\n" + getString(R.string.txt_atm_10_20));
                        break;
                    case 20:
                        ivMarker.setVisibility(View.VISIBLE);
                        ivMarker.setImageResource(R.drawable.ic_long_que);
                        txv.setText(getString(R.string.txt_long_atm) + " " + getString(R.string.txt_atm_que) + "\n" + getString(R.string.txt_atm_20_more));
                        break;
                    default:
                        ivMarker.setVisibility(View.INVISIBLE);
                        ivMarker.setImageResource(R.drawable.ic_que_none);
                }
            }
            txvUpdated.setVisibility(View.VISIBLE);
        } else {
            // With no transaction date the fallback text is set but the view's visibility is left
            // unchanged.
            txvUpdated.setText(R.string.txt_atm_no_activity);
        }
    }

    /**
     * Builds the feedback sheet: three mutually passed queue options, note checkboxes with
     * locale-formatted labels, and a submit listener that receives every control and the place.
     */
    final View createFeedbackView(final CashWdlLocation location) {
        final View item = View.inflate(context, R.layout.bottomsheet_atm_feedback, null);
        item.findViewById(R.id.imv_cancel).setOnClickListener(new DismissClickListener(this));

        final LinearLayout firstLinearLayout = (LinearLayout) item.findViewById(R.id.container_que_short);
        final LinearLayout secondLinearLayout = (LinearLayout) item.findViewById(R.id.container_que_long);
        final LinearLayout thirdLinearLayout = (LinearLayout) item.findViewById(R.id.container_que_medium);

        CheckBox cb100 = (CheckBox) item.findViewById(R.id.cb_atm_100);
        CheckBox cb500 = (CheckBox) item.findViewById(R.id.cb_atm_500);
        CheckBox cb2000 = (CheckBox) item.findViewById(R.id.cb_atm_2000);
        cb100.setText(AppUtils.getSecondaryNumberFormat().format(Double.parseDouble("100")));
        cb500.setText(AppUtils.getSecondaryNumberFormat().format(Double.parseDouble("500")));
        cb2000.setText(AppUtils.getSecondaryNumberFormat().format(Double.parseDouble("2000")));

        // Each option listener gets its own layout first and the other two after it, in rotated
        // order.
        firstLinearLayout.setOnClickListener(new FirstOptionClickListener(this, firstLinearLayout, secondLinearLayout, thirdLinearLayout));
        thirdLinearLayout.setOnClickListener(new SecondOptionClickListener(this, thirdLinearLayout, secondLinearLayout, firstLinearLayout));
        secondLinearLayout.setOnClickListener(new ThirdOptionClickListener(this, secondLinearLayout, firstLinearLayout, thirdLinearLayout));
        item.findViewById(R.id.container_submit)
                .setOnClickListener(new SubmitFeedbackClickListener(this, secondLinearLayout, thirdLinearLayout, firstLinearLayout, cb100, cb500, cb2000, location));

        // The place details are filled without note images, since the checkboxes collect those.
        fillInfo(location, item, false);

        return item;
    }

    /**
     * Closes the helper's dialog before asking whether to register a notification for this place.
     */
    final void showNotifyDialog(final CashWdlLocation location) {
        dialogHelper.dismiss();
        new AlertDialog
                .Builder(this)
                .setTitle(R.string.notify_me)
                .setMessage(R.string.notify_me_message)
                .setPositiveButton(R.string.notify_me, new ConfirmNotifyDialogListener(this, location))
                .setNegativeButton(R.string.no_thanks_, new CancelNotifyDialogListener(this))
                .show();
    }

    /**
     * Builds one feedback report for the place with status as the queue length, posts it through
     * AtmWithCashClient and returns the client's result list.
     */
    List<CashWdlLocationFeedback> submitFeedback(CashWdlLocation location, int status) {
        CashWdlLocationFeedback report = new CashWdlLocationFeedback();
        report.setName(location.getName());
        report.setQueueLength(status);
        report.setDateQueueLength(new Date());
        report.setDateStatusChange(new Date());
        report.setLatitude(location.getLatitude());
        report.setLongitude(location.getLongitude());
        report.setPlaceId(location.getPlaceId());
        report.setDenominations(location.getDenominations());
        report.setType(location.getType());
        // In feedback mode the transaction amount, date and message id are attached, with the
        // amount truncated by the cast, so 499.75 becomes 499; otherwise the transaction time is
        // now.
        if (atmFeedback || pumpFeedback) {
            report.setAmount((int) txnAmount);
            report.setTxnDate(txnDate);
            report.setTxnMsgId(txnMsgId);
        } else
            report.setTxnDate(new Date());
        // Clearing both flags ties the transaction data to a single report and sends later marker
        // clicks to the detail sheet.
        atmFeedback = false;
        pumpFeedback = false;

        return new AtmWithCashClient(context, getCurrentUser()).postLocationFeedback(new ArrayList(Arrays.asList(report)));
    }

    /**
     * Half the visible diagonal, passed to LocationSearchTask in searchNear.
     */
    private double updateFilterText() {
        return getRadius() / 2.0;
    }

    /**
     * Distance between the northeast and southwest corners of the visible region, so zooming in by
     * one level roughly halves it.
     */
    private double getRadius() {
        LatLngBounds llb = map.getProjection().getVisibleRegion().latLngBounds;
        return distanceBetween(llb.northeast, llb.southwest);
    }


    /**
     * Used only for the one-shot request from onConnected: the first non-null fix centers the map
     * and removes further updates.
     */
    @Override
    public void onLocationChanged(Location loc) {
        if (loc != null) {
            moveToLocation(new LatLng(loc.getLatitude(), loc.getLongitude()));
            com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    /**
     * Delegates to GeoUtils.distance, whose units all the distance thresholds in this class share.
     */
    public static double distanceBetween(LatLng latLng1, LatLng latLng2) {
        return GeoUtils.distance(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
    }

    /**
     * Draws the background drawable onto a transparent width by height canvas and centers the top
     * glyph on it.
     */
    Bitmap composeBitmap(Resources res, int background, int top, int width, int height) {
        // Composed icons are cached by resource ids and size
        StringBuilder key = new StringBuilder();
        key.append(background).append("_");
        key.append(top).append("_");
        key.append(width).append("_").append(height);
        // For example background 7, top 9 and 48 by 48 pixels give the key "7_9_48_48", so every
        // marker with that combination shares one bitmap.
        Bitmap bitmap = bitmapCache.get(key.toString());
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Copies the top-left width by height region of the decoded background into the same
            // region of the canvas without scaling.
            canvas.drawBitmap(BitmapFactory.decodeResource(res, background), new Rect(0, 0, width, height),
                    new Rect(0, 0, width, height), null);
            Bitmap img = BitmapFactory.decodeResource(res, top);
            // Shifting right by one halves the leftover space to center the glyph; a 42 px glyph
            // on a 96 px canvas lands at offset 27.
            canvas.drawBitmap(img, (width - img.getWidth()) >> 1, (height - img.getHeight()) >> 1, null);
            bitmapCache.put(key.toString(), bitmap);
        }
        return bitmap;
    }

}
