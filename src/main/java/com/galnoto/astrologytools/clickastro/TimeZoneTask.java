/*
 * Looks up zone and address data for a chosen place in the background. doInBackground calls the
 * Google Time Zone API with the place's coordinates and the current time, and turns the raw offset
 * and the coordinates into degree.minute strings with direction letters. It stores these in
 * AppSettings, then reverse-geocodes the coordinates into a "locality, admin area, country" line.
 * onPostExecute, on the main thread, writes that line to AppSettings.address and runs whenDone
 * only if the zone step succeeded. A failure in the zone step blanks the three AppSettings values,
 * but the address lookup still runs.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class TimeZoneTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private final Place place;
    private LatLng latLng;

    public TimeZoneTask(Place place, Context context) {
        this.context = context;
        this.place = place;
        // Coordinates are read once here on the calling thread, so the background work never
        // touches place.
        latLng = place.getLatLng();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Set only by the geocoder step and null until then, so AppSettings.address becomes null when
     * no address is found.
     */
    String address;
    /** Run on the main thread once the zone and coordinates are stored. */
    Runnable whenDone;
    /**
     * Becomes true only once timeZone, longitude and latitude have all been stored.
     */
    private boolean found;

    @Override
    protected String doInBackground(Void... params) {
        return lookupAddress();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        AppSettings.address = s;
        // whenDone is skipped when the zone lookup failed, even though the address is still saved.
        if (found && whenDone != null) {
            whenDone.run();
        }
    }

    /**
     * Zero-pads to at least the given width, e.g. padNumber(5, 2) gives "05"; longer numbers such
     * as 123 stay "123".
     */
    private static String padNumber(int number, int length) {
        return String.format("%0" + length + "d", number);
    }

    private String lookupAddress() {
        // The timestamp goes into the request in seconds, hence the division of milliseconds by
        // 1000.
        long timestamp = (System.currentTimeMillis()) / 1000;
        String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + latLng.latitude +
                "," + latLng.longitude + "&timestamp=" + timestamp + "&key=";
        String data = HttpClient.get(url, context);
        String timezone = "";
        System.out.println("data>>>>>>>>" + data);
        try {
            // A reply that is not a valid JSON object throws here and lands in the catch below.
            JSONObject object = new JSONObject(data);
            // rawOffset is in seconds; getDouble throws if the reply has no such key.
            double rawOffsetdata = object.getDouble("rawOffset");
            String zoneDirection = "";
            // A zero offset counts as W.
            if (rawOffsetdata > 0) {
                zoneDirection = "E";
            } else {
                zoneDirection = "W";
            }
            // Hours are split at the decimal point of their string form. 19800 s gives "5.5", so
            // hours "05" and fraction 0.5, which is 30 minutes, giving "05.30E". -12600 s gives
            // "-3.5", which becomes "03.30W" once the sign is dropped.
            double hours = rawOffsetdata / 3600;
            String offsetvalue = String.valueOf(hours);
            String[] timezone_val = offsetvalue.split("\\.", 2);
            int hours_val = Integer.parseInt(timezone_val[0]);
            hours_val = Math.abs(hours_val);
            String formattedhours = padNumber(hours_val, 2);
            String fraction = "0." + timezone_val[1];
            float float_minuts = Float.parseFloat(fraction);
            int converted_minutes = (int) (float_minuts * 60);

            String minutes = padNumber(converted_minutes, 2);

            // formattedhours is parsed and padded again, giving the same two-digit text.
            timezone = padNumber(Integer.parseInt(formattedhours), 2) + "." + minutes + zoneDirection;

            System.out.print("Check>>>>>>>>timezone>>>>>>" + timezone);


            // Degrees are truncated toward zero and made positive; minutes are the truncated
            // remaining fraction times 60. Longitude -73.9857 gives 073 and 59 (0.9857 × 60 =
            // 59.14), stored as "073.59W".
            int longi_val = (int) latLng.longitude;
            longi_val = Math.abs(longi_val);

            int lat_val = (int) latLng.latitude;
            lat_val = Math.abs(lat_val);

            double calabs_longi = Math.abs(latLng.longitude);
            double dec_val_longi = calabs_longi - longi_val;
            double convt_val_longi = dec_val_longi * 60;
            int longi_mins = (int) convt_val_longi;
            longi_mins = Math.abs(longi_mins);

            double calabs_lat = Math.abs(latLng.latitude);
            double dec_val_lat = calabs_lat - lat_val;
            double convt_val_lat = dec_val_lat * 60;
            int lat_mins = (int) convt_val_lat;
            lat_mins = Math.abs(lat_mins);

            String latDirection = "";
            // latDirection holds N/S and longDirection holds E/W. Latitude 0.0 counts as N and
            // longitude 0.0 counts as W.
            if (latLng.latitude < 0.0) {
                latDirection = "S";
            } else {
                latDirection = "N";
            }

            String longDirection = "";
            if (latLng.longitude <= 0.0) {
                longDirection = "W";
            } else {
                longDirection = "E";
            }


            // Reached only if every step above succeeded. Any exception clears all three settings,
            // so the previous place's values are not taken for the new one.
            AppSettings.timeZone = timezone;
            AppSettings.longitude = padNumber(longi_val, 3) + "." + padNumber(longi_mins, 2) + longDirection;
            AppSettings.latitude = padNumber(lat_val, 2) + "." + padNumber(lat_mins, 2) + latDirection;
            found = true;

        } catch (Exception exception) {
            exception.printStackTrace();
            AppSettings.timeZone = "";
            AppSettings.longitude = "";
            AppSettings.latitude = "";
        }

        // Runs whether or not the zone step succeeded, asking for at most one match.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude,
                    1);
            // The geocoder may return null when nothing matches
            if (addresses != null && addresses.size() > 0) {
                // A null locality, admin area or country shows up as the text "null" in the line.
                address = addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName();
                System.out.println("address>>>>>>>" + address);
            }
        } catch (IOException e) {
            // Only IOException is caught here, and address then stays null.
            e.printStackTrace();
        }
        return address;
    }
}
