// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap (play-services-maps), not
// the library: the real map is drawn by Play services, which these machines lack. This one is a plain
// in-memory map: it keeps its markers, shapes, camera, padding, style and listeners; camera updates
// report started/moved/idle on the main looper as the real map does; a tap on its view clicks the
// marker under it (else the map), a drag pans the camera as a gesture.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    /** @deprecated as in the library; called with the camera once a move has ended. */
    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    final int[] padding = new int[4];

    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private int nextId;

    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveCanceledListener moveCanceledListener;
    private OnCameraChangeListener changeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    /** The camera move not yet reported idle; a new move cancels it. */
    private Runnable pendingMove;
    private boolean pendingStarted;

    // touch state of the view
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    GoogleMap() {
    }

    void attach(View view) {
        this.view = view;
    }

    int viewWidth() {
        return view == null ? 0 : view.getWidth();
    }

    int viewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    float density() {
        return view == null ? 1f : view.getResources().getDisplayMetrics().density;
    }

    // ---- camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition to = update.resolve(this);
        cancelPendingMove();
        setCamera(to);
        startMove(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public final void animateCamera(CameraUpdate update) {
        CameraPosition to = update.resolve(this);
        cancelPendingMove();
        // Unlike the library, which animates the camera over a duration, this stub shows no
        // in-between positions: the camera jumps to the target only when the move finishes, two
        // main-looper posts later.
        startMove(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, to);
    }

    private void setCamera(CameraPosition to) {
        float zoom = Float.isNaN(to.zoom) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, to.zoom));
        camera = new CameraPosition(to.target, zoom, to.tilt, to.bearing);
    }

    /** Reports the move: started now (on the looper), then the camera at {@code to} (if animated), moved, idle. */
    private void startMove(final int reason, final CameraPosition to) {
        pendingStarted = false;
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (pendingMove != this) return;
                pendingMove = null;
                if (to != null) setCamera(to);
                if (changeListener != null) changeListener.onCameraChange(camera);
                if (idleListener != null) idleListener.onCameraIdle();
            }
        };
        pendingMove = finish;
        main.post(() -> {
            if (pendingMove != finish) return;
            pendingStarted = true;
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
            main.post(finish);
        });
    }

    private void cancelPendingMove() {
        if (pendingMove == null) return;
        main.removeCallbacks(pendingMove);
        pendingMove = null;
        if (pendingStarted && moveCanceledListener != null) moveCanceledListener.onCameraMoveCanceled();
    }

    public final Projection getProjection() {
        // Tilt and bearing are not applied here, so with a tilted or rotated camera these screen
        // points differ from the library's.
        return new Projection(camera, density(), viewWidth(), viewHeight(), padding);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    // ---- listeners

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        moveCanceledListener = listener;
    }

    @Deprecated
    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        changeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // ---- content

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("c" + nextId++, options, circles);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + nextId++, options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        polygons.clear();
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Always true, and the style is only stored, never parsed or drawn; the library returns
        // false when it finds problems in the style.
        return true;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** As the library: enabling the my-location layer needs a location permission. */
    public final void setMyLocationEnabled(boolean enabled) {
        // With no view attached, no permission is checked, whereas the library checks the location
        // permission on every enable.
        if (enabled && view != null) {
            Context context = view.getContext();
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---- the view's touches

    boolean onTouch(MotionEvent event) {
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag pans the map without consulting the UiSettings, while the library does
                // not pan when scroll gestures are disabled there.
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    cancelPendingMove();
                    if (moveStartedListener != null) {
                        moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                    }
                }
                if (dragging) {
                    Projection projection = getProjection();
                    Point center = projection.toScreenLocation(camera.target);
                    LatLng target = projection.fromScreenLocation(new Point(
                            Math.round(center.x - (event.getX() - lastX)), Math.round(center.y - (event.getY() - lastY))));
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (changeListener != null) changeListener.onCameraChange(camera);
                    if (idleListener != null) idleListener.onCameraIdle();
                } else {
                    tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                return true;
            // Other actions, such as a second finger, are consumed and ignored, so pinch zoom,
            // rotation and tilt gestures, which the library supports, do nothing here.
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && marker.hitBy(new Point(x, y), projection.toScreenLocation(marker.getPosition()),
                    view.getContext())) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // the default: the camera centres on the marker
                    cancelPendingMove();
                    // The stub only moves the camera; the library's default also opens the
                    // marker's info window.
                    startMove(OnCameraMoveStartedListener.REASON_API_ANIMATION,
                            new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
                }
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }
}
