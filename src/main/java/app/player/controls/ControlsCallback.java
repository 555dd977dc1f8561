/*
 * Holds a public, mutable reference to a PlayerControls instance, with no other state.
 */
package app.player.controls;

public class ControlsCallback {
    public PlayerControls playerControls;
}
