/*
 * Shows a map with the pickup pin and, once the presenter reports it, the driver's position,
 * framing both on screen. onViewCreated injects the presenter, requests the map, renders the pin
 * bitmap, and passes the pickup point from the arguments to the presenter. onMapReady stores the
 * map, applies a dark style in night mode, and asks the presenter to zoom. The drawing methods use
 * googleMap and startPinBitmap, so they rely on the map being ready. Cancel asks MainActivity to
 * refresh the order, and onDestroy stops the presenter.
 */
package sd.lemon.taxi.finddriver;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import analytics.LocaleManager;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.taxi.main.MainActivity;

import finddriver.di.FindDriverComponentImpl;
import finddriver.di.FindDriverModule;

public class FindDriverFragment  extends BaseFragment implements FindDriverView, OnMapReadyCallback {

  @BindView(R.id.mapViewGroup) ViewGroup mapViewGroup;

  LocaleManager localeManager;

  FindDriverPresenter presenter;

  private GoogleMap googleMap;

  private Bitmap startPinBitmap;

  /**
   * Scales by densityDpi / 160 and rounds, so 35 dp at 480 dpi gives 35 × 3 = 105 px; it uses
   * system display metrics, not the fragment's.
   */
  public static float dpToPx(float dp) {
    return (float) (Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f)));
  }

  /**
   * Turns a drawable, such as a vector, into a bitmap for use as a marker icon; createBitmap needs
   * a positive intrinsic width and height.
   */
  private Bitmap createBitmapFromResource(int resource) {
    Drawable vectorDrawable = getResources().getDrawable(resource);
    Canvas canvas = new Canvas();
    Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
    vectorDrawable.draw(canvas);
    return bitmap;

  }

  /**
   * The pickup point travels in the arguments bundle, and onViewCreated reads it back under the
   * same key.
   */
  public static FindDriverFragment newInstance(LatLng pickupLatLng) {
    FindDriverFragment fragment = new FindDriverFragment();
    Bundle args = new Bundle();
    args.putParcelable("EXTRA_PICKUP_LATLNG", pickupLatLng);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Views under 10 px in either dimension are skipped, leaving the camera where it is.
   */
  private void animateToBounds(LatLngBounds bounds) {

    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
    int width = mapFragment.getView().getWidth();
    int height = mapFragment.getView().getHeight();

    if ((width >= 10) && (height >= 10)) {

      // Padding is 20% of the width, or 20% of the height when that would reach the height: for
      // width 1000 and height 150, 200 ≥ 150, so padding becomes 30.
      int padding = (int) (width * 0.20); // offset from edges of the map: 20% of the map width
      padding = padding >= height ? (int) (height * 0.20) : padding;

      // An IllegalStateException from the map is ignored, leaving the camera unmoved.
      try {
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height,
            padding);
        googleMap.animateCamera(cu);
      } catch (IllegalStateException exception) {

      }
    }
  }

  /**
   * Runs first in onViewCreated, because presenter is used right after and nothing else sets it.
   */
  private void initDaggerComponent() {
    FindDriverComponentImpl.builder()
        .appComponent(getAppComponent())
        .findDriverModule(new FindDriverModule(this))
        .build()
        .inject(this);
  }

  /**
   * getMapAsync calls onMapReady later, so googleMap stays null until then.
   */
  private void initMapFragment() {
    SupportMapFragment mapFragment =
        (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
    mapFragment.getMapAsync(this);
  }

  /**
   * Adds a pickup pin and jumps to that point at the given zoom, without animation.
   */
  @Override public void moveCamera(float zoomLevel, Double ltnDestination, Double lngDestination) {
    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(ltnDestination, lngDestination)).icon(BitmapDescriptorFactory.fromBitmap(startPinBitmap));
    googleMap.addMarker(markerOptions);
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(ltnDestination, lngDestination), zoomLevel);

    googleMap.moveCamera(cameraUpdate);
  }

  @Override
  public void showDriverLocation(Double ltnDestination, Double lngDestination,
      Double driverLatitude, Double driverLongitude, Float bearing) {

    // clear removes every marker, the pickup pin included, so both markers are added again on each
    // driver update.
    googleMap.clear();

    int height = (int) dpToPx(35);
    int width = (int) dpToPx(18);

    Bitmap smallMarker = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lemon_go);
    smallMarker = Bitmap.createScaledBitmap(smallMarker, width, height, false);
    // rotation turns the icon to the driver's bearing; bearing is unboxed here, so it must not be
    // null.
    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(driverLatitude, driverLongitude)).rotation(bearing).icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
    googleMap.addMarker(markerOptions);

    MarkerOptions pickupOptions = new MarkerOptions().position(new LatLng(ltnDestination, lngDestination)).icon(BitmapDescriptorFactory.fromBitmap(startPinBitmap));
    googleMap.addMarker(pickupOptions);
    // The bounds cover both the pickup and the driver, so both stay in view.
    LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
    latLngBuilder.include(new LatLng(ltnDestination, lngDestination));
    latLngBuilder.include(new LatLng(driverLatitude, driverLongitude));
    animateToBounds(latLngBuilder.build());
  }

  @Override public void showErrorResource(int resource) {
    showSnackBar(getString(resource));
  }

  /**
   * The refresh happens only when the host is MainActivity; in any other host the click does
   * nothing.
   */
  @OnClick(R.id.cancelTextView)
  public void onCancelClicked(View view) {

    if(getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).refreshOrder();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_find_driver, container, false);
    //set up butter knife
    ButterKnife.bind(this, fragmentView);

    return fragmentView;
  }

  /**
   * presenter stays null if onViewCreated never ran the injection.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.stop();
    }
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    FindDriverFragment.this.googleMap = googleMap;

    // Night mode is read by masking uiMode with UI_MODE_NIGHT_MASK and comparing the result to
    // UI_MODE_NIGHT_YES.
    if (((getContext().getResources().getConfiguration().uiMode
        & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES)) {
      FindDriverFragment.this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(),
          R.raw.dark_map_style));
    }

    // The zoom request waits until here, because the view's drawing methods need googleMap.
    presenter.zoomToDriver();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initDaggerComponent();
    initMapFragment();
    // Assumes the fragment was created by newInstance; without that key, reading latitude below
    // throws.
    LatLng pickupLatLng = getArguments().getParcelable("EXTRA_PICKUP_LATLNG");
    // Built before the presenter gets the location; moveCamera and showDriverLocation use it for
    // the pickup pin.
    this.startPinBitmap = createBitmapFromResource(R.drawable.ic_map_start_pin);
    presenter.setLocation(pickupLatLng.latitude, pickupLatLng.longitude);
  }

  @Override public void showErrorMessage(String message) {
    showSnackBar(message);
  }

  @Override public void showTimeoutMessage() {
    showSnackBar(getString(R.string.timed_out));
  }
}
