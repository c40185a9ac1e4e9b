// Stand-in for the Google Places SDK's PlacesClient: ranks the places of places/places.tsv by distance from the device.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlacesClient {

    /** Places farther than this from the device are not candidates. */
    private static final float MAX_DISTANCE_M = 5000f;
    private static final int MAX_RESULTS = 10;

    private final LocationManager locationManager;

    public PlacesClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        // Only the GPS provider's last known fix is used, and with none the task fails at once,
        // whereas the real client asks the Places service.
        Location device = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (device == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "No current location")));
        }
        List<String[]> rows;
        try {
            // Candidates come from the tab-separated resource places/places.tsv, with columns id,
            // name, address, latitude, longitude, instead of from the Places service.
            rows = readPlaces();
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
        }

        final List<String[]> candidates = new ArrayList<>();
        final List<Float> distances = new ArrayList<>();
        float[] result = new float[1];
        for (String[] row : rows) {
            Location.distanceBetween(device.getLatitude(), device.getLongitude(),
                    Double.parseDouble(row[3]), Double.parseDouble(row[4]), result);
            if (result[0] <= MAX_DISTANCE_M) {
                candidates.add(row);
                distances.add(result[0]);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) order.add(i);
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(distances.get(a), distances.get(b));
            }
        });
        if (order.size() > MAX_RESULTS) order = order.subList(0, MAX_RESULTS);

        // The nearer a place, the more likely the device is there; the likelihoods add up to 1.
        double total = 0;
        // The weight 1/(1+d/100) gives 1 at 0 m and 0.5 at 100 m, so those two places alone get
        // likelihoods 2/3 and 1/3. With no place within 5 km, the list is empty.
        for (int i : order) total += weight(distances.get(i));
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        for (int i : order) {
            likelihoods.add(PlaceLikelihood.newInstance(toPlace(candidates.get(i), request.getPlaceFields()),
                    weight(distances.get(i)) / total));
        }
        return Tasks.forResult(FindCurrentPlaceResponse.newInstance(likelihoods));
    }

    private static double weight(float distanceM) {
        return 1.0 / (1.0 + distanceM / 100.0);
    }

    /** Fills only the fields the request asks for. */
    private static Place toPlace(String[] row, List<Place.Field> fields) {
        Place.Builder builder = Place.builder();
        if (fields.contains(Place.Field.ID)) builder.setId(row[0]);
        if (fields.contains(Place.Field.NAME)) builder.setName(row[1]);
        if (fields.contains(Place.Field.ADDRESS)) builder.setAddress(row[2]);
        if (fields.contains(Place.Field.LAT_LNG)) {
            builder.setLatLng(new LatLng(Double.parseDouble(row[3]), Double.parseDouble(row[4])));
        }
        return builder.build();
    }

    private static List<String[]> readPlaces() throws IOException {
        InputStream in = PlacesClient.class.getResourceAsStream("/places/places.tsv");
        if (in == null) throw new IOException("places/places.tsv not on the class path");
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

}
