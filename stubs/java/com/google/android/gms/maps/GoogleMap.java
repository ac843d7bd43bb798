// Stand-in for Google Maps (com.google.android.gms.maps): keeps the markers and the camera, and
// writes them into the fragment's text panel (see SupportMapFragment).
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    final List<Marker> markers = new ArrayList<>();
    CameraPosition cameraPosition;
    TextView panel;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        refresh();
    }

    /**
     * Where the SDK draws tiles and pins, this stub rewrites the panel text; changes made before
     * the panel exists show at the first refresh.
     */
    void refresh() {
        if (panel == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (cameraPosition != null) {
            text.append("Map at ").append(cameraPosition.target).append(", zoom ").append(cameraPosition.zoom);
        }
        for (Marker marker : markers) {
            text.append('\n').append(marker.getTitle()).append(" - ").append(marker.getSnippet())
                    .append(" ").append(marker.getPosition());
        }
        panel.setText(text.toString());
    }
}
