/*
 * Collects named int constants for dimension values in one final class, so code can refer to each
 * value by its name.
 */
package gallery.ui;

public final class DimenResources {

    /**
     * Constants with a literal initializer are compile-time constants: the Java compiler copies
     * their values into any class that reads them, so a change here takes effect there only after
     * that class is recompiled too.
     */
    public static final int notification_subtext_size = 2131165654;
    public static final int notification_action_icon_size = 2131165642;
    public static final int notification_action_text_size = 2131165643;
    public static final int notification_big_circle_margin = 2131165644;
    public static final int notification_large_icon_width = 2131165647;
    public static final int notification_large_icon_height = 2131165646;
    public static final int notification_right_icon_size = 2131165650;
    public static final int notification_small_icon_size_as_large = 2131165653;
    public static final int notification_small_icon_background_padding = 2131165652;
    public static final int notification_media_narrow_margin = 2131165649;
    public static final int notification_top_pad = 2131165655;
    public static final int notification_top_pad_large_text = 2131165656;
    public static final int compat_notification_large_icon_max_width = 2131165306;
    public static final int compat_notification_large_icon_max_height = 2131165305;
    public static final int notification_main_column_padding_top = 2131165648;
    public static final int notification_right_side_padding_top = 2131165651;
    public static final int notification_content_margin_start = 2131165645;
    public static final int compat_button_inset_horizontal_material = 2131165300;
    public static final int compat_button_inset_vertical_material = 2131165301;
    public static final int compat_button_padding_horizontal_material = 2131165302;
    public static final int compat_button_padding_vertical_material = 2131165303;
    public static final int compat_control_corner_material = 2131165304;
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant:
     * readers load it at run time, the first read triggers this class's initialization, and it
     * cannot serve as a switch case label.
     */
    public static final int baseCardElevation;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165419;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165420;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165421;
    public static final int fastscroll_default_thickness = 2131165401;
    public static final int fastscroll_margin = 2131165402;
    public static final int fastscroll_minimum_range = 2131165403;

    static {
        baseCardElevation = 2131165275;
    }

}
