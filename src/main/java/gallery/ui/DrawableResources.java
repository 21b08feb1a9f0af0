/*
 * Named int constants for drawables, grouped in one final class.
 */
package gallery.ui;

public final class DrawableResources {

    /**
     * Like the other one set in the static block, this is not a compile-time constant: readers
     * fetch it at run time and cannot use it as a switch case label, unlike the literal ones
     * below, which are inlined into callers.
     */
    public static final int default_dot;
    public static final int selected_dot;
    public static final int notification_action_background = 2131231290;
    public static final int notification_bg = 2131231291;
    public static final int notification_bg_low = 2131231292;
    public static final int notification_bg_low_normal = 2131231293;
    public static final int notification_bg_low_pressed = 2131231294;
    public static final int notification_bg_normal = 2131231295;
    public static final int notification_bg_normal_pressed = 2131231296;
    public static final int notification_icon_background = 2131231297;
    public static final int notification_template_icon_bg = 2131231298;
    public static final int notification_template_icon_low_bg = 2131231299;
    public static final int notification_tile_bg = 2131231300;
    public static final int notify_panel_notification_icon_bg = 2131231301;

    static {
        default_dot = 2131230897;
        selected_dot = 2131231321;
    }

}
