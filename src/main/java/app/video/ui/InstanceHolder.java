/*
 * Holds one static field, instance, which stays null until code assigns it.
 */
package app.video.ui;

public class InstanceHolder {
    public static InstanceHolder instance = null;
}
