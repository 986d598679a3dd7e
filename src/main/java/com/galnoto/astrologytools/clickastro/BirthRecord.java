package com.galnoto.astrologytools.clickastro;

/**
 * The current person's birth: date (month 1-12), time, place and its time zone, longitude and
 * latitude as degree, minute and direction letter. Its text form is the one line that the birth
 * screens save: "DOB=dd/mm/yyyy|TOB=hh:mm|Place=..|TZone=HH:MM:E|TCorr=0|Long=DDD:MM:E|Lat=DD:MM:N|Name=..|Gender=M".
 */
public class BirthRecord {
    public int day, month, year, hour, minute, second;
    public int tzDegree, tzMinute, longDegree, longMinute, latDegree, latMinute;
    public String tzDirection = "E", longDirection = "E", latDirection = "N";
    public int timeCorrection;
    public String name = "", place = "", gender = "M";

    /** Reads the saved line; fields the line lacks keep their values. */
    public void parse(String record) {
        for (String part : record.trim().split("\\|")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq), value = part.substring(eq + 1);
            String[] f = value.split("[/:]");
            try {
                if (key.equals("DOB")) {
                    day = Integer.parseInt(f[0].trim());
                    month = Integer.parseInt(f[1].trim());
                    year = Integer.parseInt(f[2].trim());
                } else if (key.equals("TOB")) {
                    hour = Integer.parseInt(f[0].trim());
                    minute = Integer.parseInt(f[1].trim());
                    second = 0;
                } else if (key.equals("Place")) {
                    place = value;
                } else if (key.equals("TZone")) {
                    tzDegree = Integer.parseInt(f[0].trim());
                    tzMinute = Integer.parseInt(f[1].trim());
                    tzDirection = f[2].trim();
                } else if (key.equals("TCorr")) {
                    timeCorrection = Integer.parseInt(value.trim());
                } else if (key.equals("Long")) {
                    longDegree = Integer.parseInt(f[0].trim());
                    longMinute = Integer.parseInt(f[1].trim());
                    longDirection = f[2].trim();
                } else if (key.equals("Lat")) {
                    latDegree = Integer.parseInt(f[0].trim());
                    latMinute = Integer.parseInt(f[1].trim());
                    latDirection = f[2].trim();
                } else if (key.equals("Name")) {
                    name = value;
                } else if (key.equals("Gender")) {
                    gender = value.trim();
                }
            } catch (RuntimeException e) {
                // a malformed field keeps the value it had
            }
        }
    }
}
