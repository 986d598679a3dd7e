package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the Google Places stand-in: the places it knows, a city per row as
 * "name|region|latitude|longitude" (degrees, north and east positive). A place's id is its
 * row number.
 */
public final class PlaceList {
    private static final String[] ROWS = {
        "Chennai|Tamil Nadu, India|13.0827|80.2707",
        "Coimbatore|Tamil Nadu, India|11.0168|76.9558",
        "Madurai|Tamil Nadu, India|9.9252|78.1198",
        "Tiruchirappalli|Tamil Nadu, India|10.7905|78.7047",
        "Salem|Tamil Nadu, India|11.6643|78.1460",
        "Tirunelveli|Tamil Nadu, India|8.7139|77.7567",
        "Thanjavur|Tamil Nadu, India|10.7870|79.1378",
        "Kanyakumari|Tamil Nadu, India|8.0883|77.5385",
        "Puducherry|Puducherry, India|11.9416|79.8083",
        "Bengaluru|Karnataka, India|12.9716|77.5946",
        "Mysuru|Karnataka, India|12.2958|76.6394",
        "Thiruvananthapuram|Kerala, India|8.5241|76.9366",
        "Kochi|Kerala, India|9.9312|76.2673",
        "Kozhikode|Kerala, India|11.2588|75.7804",
        "Hyderabad|Telangana, India|17.3850|78.4867",
        "Vijayawada|Andhra Pradesh, India|16.5062|80.6480",
        "Visakhapatnam|Andhra Pradesh, India|17.6868|83.2185",
        "Mumbai|Maharashtra, India|19.0760|72.8777",
        "Pune|Maharashtra, India|18.5204|73.8567",
        "Nagpur|Maharashtra, India|21.1458|79.0882",
        "Ahmedabad|Gujarat, India|23.0225|72.5714",
        "New Delhi|Delhi, India|28.6139|77.2090",
        "Jaipur|Rajasthan, India|26.9124|75.7873",
        "Lucknow|Uttar Pradesh, India|26.8467|80.9462",
        "Varanasi|Uttar Pradesh, India|25.3176|82.9739",
        "Kolkata|West Bengal, India|22.5726|88.3639",
        "Patna|Bihar, India|25.5941|85.1376",
        "Bhopal|Madhya Pradesh, India|23.2599|77.4126",
        "Colombo|Western Province, Sri Lanka|6.9271|79.8612",
        "Jaffna|Northern Province, Sri Lanka|9.6615|80.0255",
        "Kathmandu|Bagmati, Nepal|27.7172|85.3240",
        "Singapore|Singapore|1.3521|103.8198",
        "Kuala Lumpur|Federal Territory, Malaysia|3.1390|101.6869",
        "Dubai|Dubai, United Arab Emirates|25.2048|55.2708",
        "London|England, United Kingdom|51.5074|-0.1278",
        "New York|New York, United States|40.7128|-74.0060",
        "Toronto|Ontario, Canada|43.6532|-79.3832",
        "Sydney|New South Wales, Australia|-33.8688|151.2093",
    };

    private PlaceList() {
    }

    /** The place with the given id, or null. */
    public static Place byId(String id) {
        for (int i = 0; i < ROWS.length; i++) {
            if (String.valueOf(i).equals(id)) {
                String[] row = ROWS[i].split("\\|");
                return new Place(id, row[0], new LatLng(Double.parseDouble(row[2]), Double.parseDouble(row[3])));
            }
        }
        return null;
    }

    /** The places with a word of the name or region starting with the text, in list order. */
    public static List<AutocompletePrediction> search(String text) {
        // Matches case-insensitive word starts in a fixed list, where the real service searches
        // and ranks live data; a blank query matches every row with matchLength 0.
        String query = text.trim().toLowerCase(Locale.ENGLISH);
        List<AutocompletePrediction> found = new ArrayList<AutocompletePrediction>();
        for (int i = 0; i < ROWS.length; i++) {
            String[] row = ROWS[i].split("\\|");
            int nameMatch = wordStart(row[0], query);
            int regionMatch = wordStart(row[1], query);
            if (nameMatch >= 0 || regionMatch >= 0) {
                found.add(new AutocompletePrediction(String.valueOf(i), row[0], row[1], nameMatch, regionMatch, query.length()));
            }
        }
        return found;
    }

    private static int wordStart(String text, String query) {
        String lower = text.toLowerCase(Locale.ENGLISH);
        // For "del" in "new delhi", indexOf finds 4, and the space before it makes a word start;
        // "elhi" finds 5 after the letter d, so it is skipped and gives -1.
        for (int i = lower.indexOf(query); i >= 0; i = lower.indexOf(query, i + 1)) {
            if (i == 0 || !Character.isLetter(lower.charAt(i - 1))) {
                return i;
            }
        }
        return -1;
    }
}
