// Stand-in for the Google Maps Android utility library (com.google.maps.android.kml.KmlLayer): a plain
// stand-in written for this project, not the library's code. Reads the KML raw resource it is handed
// with XmlPullParser and puts each <Polygon> (outer ring, and inner rings as holes) on the stand-in map.
package com.google.maps.android.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KmlLayer {
    private final GoogleMap map;
    private final List<PolygonOptions> shapes = new ArrayList<PolygonOptions>();
    private final List<Polygon> added = new ArrayList<Polygon>();

    public KmlLayer(GoogleMap map, int resourceId, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            PolygonOptions current = null;
            boolean inner = false;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Polygon".equals(tag)) {
                        // The KML file's styles are never read, so each polygon keeps the default
                        // stroke and fill of PolygonOptions, whereas the library applies the
                        // colours and widths from the file's Style and PolyStyle elements.
                        current = new PolygonOptions();
                    } else if ("innerBoundaryIs".equals(tag)) {
                        inner = true;
                    } else if ("outerBoundaryIs".equals(tag)) {
                        inner = false;
                    } else if ("coordinates".equals(tag) && current != null) {
                        List<LatLng> ring = parseCoordinates(parser.nextText());
                        if (inner) {
                            current.addHole(ring);
                        } else {
                            for (LatLng p : ring) current.add(p);
                        }
                    }
                } else if (ev == XmlPullParser.END_TAG && "Polygon".equals(parser.getName()) && current != null) {
                    shapes.add(current);
                    current = null;
                }
            }
        } finally {
            in.close();
        }
    }

    /** KML writes "longitude,latitude[,altitude]" tuples separated by white space. */
    private static List<LatLng> parseCoordinates(String text) {
        List<LatLng> ring = new ArrayList<LatLng>();
        for (String tuple : text.trim().split("\\s+")) {
            if (tuple.length() == 0) continue;
            String[] parts = tuple.split(",");
            ring.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
        }
        return ring;
    }

    public void addLayerToMap() {
        if (!added.isEmpty()) return;
        for (PolygonOptions shape : shapes) added.add(map.addPolygon(shape));
    }

    public void removeLayerFromMap() {
        for (Polygon p : added) p.remove();
        added.clear();
    }

    public boolean isLayerOnMap() {
        return !added.isEmpty();
    }
}
