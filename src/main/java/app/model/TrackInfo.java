/*
 * Plain data holder pairing a track title with its duration.
 */
package app.model;

public class TrackInfo {

    public String title;

    public long duration;
}
