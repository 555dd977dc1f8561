/*
 * Holds integer resource ids for colours, one public constant per colour name. Most fields get a
 * literal initializer; three are assigned in the static block at the end. The values ascend in
 * declaration order, and each _dark entry is one below its matching _light entry.
 */
package app.resources;

/**
 * Being final blocks subclassing; no constructor is declared, so instances can still be made,
 * though they carry no state.
 */
public final class ColorIds {
    /**
     * A field with a literal initializer is a compile-time constant that javac copies into each
     * class that reads it, so changing a value here has no effect on those classes until they are
     * recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_hint_foreground_material_dark = 2131099654;
    public static final int abc_hint_foreground_material_light = 2131099655;
    public static final int abc_input_method_navigation_guard = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    /**
     * Example of the pairing rule: accent_material_dark is 2131099673 and accent_material_light is
     * 2131099674, one apart with dark first.
     */
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_floating_material_dark = 2131099677;
    public static final int background_floating_material_light = 2131099678;
    public static final int background_material_dark = 2131099679;
    public static final int background_material_light = 2131099680;
    public static final int bright_foreground_disabled_material_dark = 2131099685;
    public static final int bright_foreground_disabled_material_light = 2131099686;
    public static final int bright_foreground_inverse_material_dark = 2131099687;
    public static final int bright_foreground_inverse_material_light = 2131099688;
    public static final int bright_foreground_material_dark = 2131099689;
    public static final int bright_foreground_material_light = 2131099690;
    public static final int button_material_dark = 2131099695;
    public static final int button_material_light = 2131099696;
    public static final int dim_foreground_disabled_material_dark = 2131099725;
    public static final int dim_foreground_disabled_material_light = 2131099726;
    public static final int dim_foreground_material_dark = 2131099727;
    public static final int dim_foreground_material_light = 2131099728;
    public static final int foreground_material_dark = 2131099758;
    public static final int foreground_material_light = 2131099759;
    public static final int highlighted_text_material_dark = 2131099762;
    public static final int highlighted_text_material_light = 2131099763;
    /**
     * Declared final with no initializer, so the static block must assign it exactly once;
     * dropping that assignment or adding a second one fails to compile.
     */
    public static final int inactivePinFieldColor;
    /**
     * The material_* grey, blue-grey and teal ids form one unbroken run, rising by one in the
     * order they are declared.
     */
    public static final int material_blue_grey_800 = 2131099770;
    public static final int material_blue_grey_900 = 2131099771;
    public static final int material_blue_grey_950 = 2131099772;
    public static final int material_deep_teal_200 = 2131099773;
    public static final int material_deep_teal_500 = 2131099774;
    public static final int material_grey_100 = 2131099775;
    public static final int material_grey_300 = 2131099776;
    public static final int material_grey_50 = 2131099777;
    public static final int material_grey_600 = 2131099778;
    public static final int material_grey_800 = 2131099779;
    public static final int material_grey_850 = 2131099780;
    public static final int material_grey_900 = 2131099781;
    /**
     * The three notification_* ids are consecutive and sit directly below the two pin field ids
     * assigned in the static block.
     */
    public static final int notification_action_color_filter = 2131099821;
    public static final int notification_icon_bg_color = 2131099822;
    public static final int notification_material_background_media_default_color = 2131099823;
    /**
     * Assigned in the static block like inactivePinFieldColor, so it is read when ColorIds is
     * initialized rather than inlined, and it cannot be used as a switch case label.
     */
    public static final int pinFieldLibraryAccent;
    /**
     * The same static-block rule as for pinFieldLibraryAccent applies.
     */
    public static final int pinFieldLibraryTransparent;
    public static final int primary_dark_material_dark = 2131099828;
    public static final int primary_dark_material_light = 2131099829;
    public static final int primary_material_dark = 2131099830;
    public static final int primary_material_light = 2131099831;
    /**
     * These text-colour entries are plain ids; the value each one names is only looked up at run
     * time through the resources API.
     */
    public static final int primary_text_default_material_dark = 2131099832;
    public static final int primary_text_default_material_light = 2131099833;
    public static final int primary_text_disabled_material_dark = 2131099834;
    public static final int primary_text_disabled_material_light = 2131099835;
    public static final int ripple_material_dark = 2131099836;
    public static final int ripple_material_light = 2131099837;
    public static final int secondary_text_default_material_dark = 2131099839;
    public static final int secondary_text_default_material_light = 2131099840;
    public static final int secondary_text_disabled_material_dark = 2131099841;
    public static final int secondary_text_disabled_material_light = 2131099842;
    public static final int switch_thumb_disabled_material_dark = 2131099850;
    public static final int switch_thumb_disabled_material_light = 2131099851;
    public static final int switch_thumb_material_dark = 2131099852;
    public static final int switch_thumb_material_light = 2131099853;
    public static final int switch_thumb_normal_material_dark = 2131099854;
    public static final int switch_thumb_normal_material_light = 2131099855;
    public static final int tooltip_background_dark = 2131099857;
    public static final int tooltip_background_light = 2131099858;

    static {
        // This value falls between highlighted_text_material_light and material_blue_grey_800,
        // which keeps the ascending id order of the declarations.
        inactivePinFieldColor = 2131099764;
        pinFieldLibraryAccent = 2131099824;
        pinFieldLibraryTransparent = 2131099825;
    }
}
