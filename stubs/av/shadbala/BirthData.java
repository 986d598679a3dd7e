/*
 * Stand-in (maker's library av.shadbala): the birth as the Shadbala engine takes it. Latitude and
 * longitude are "DD.MM" texts (a trailing N/S or E/W letter counts where the direction field is
 * empty); timeZone is unsigned hours, zoneInfo ends with "W" for zones west of Greenwich;
 * timeCorrection is the hours of summer time to take off.
 */
package av.shadbala;

public class BirthData {
    public int ayanamsa;
    public int year;
    public int month;
    public int day;
    public double birthTime;
    public double timeCorrection;
    public double timeZone;
    public String latitude;
    public String latitudeDirection;
    public String longitude;
    public String longitudeDirection;
    public String zoneInfo;
}
