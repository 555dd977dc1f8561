package app.player.controls;

/**
 * Carries a public PlayerControls reference and declares nothing else.
 */
public class ControlsCallback implements d.d.b.a.f0.a.f_2 {
    public PlayerControls playerControls;
}
