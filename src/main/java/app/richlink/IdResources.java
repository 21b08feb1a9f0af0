/*
 * Holds int view ids as public static final fields in one final class with no methods. Most fields
 * get constant initializers, listed by name with rising values. Four are blank finals that get
 * their values in the static initializer. Code reads an id by field name and passes it where a
 * view is looked up, and nothing here checks that id against a layout. The four blank finals are
 * set when the class is initialized, so each read of them goes through this class at run time,
 * while the compiler copies the other values into their callers.
 */
package app.richlink;

/**
 * These are view ids used to find views in inflated layouts. Each value must match the id
 * generated for the layout it is used with.
 */
public final class IdResources {

    /**
     * These four have no initializer and are assigned in the static block, so they are not
     * compile-time constants. Code that uses them reads the field at run time.
     */
    public static final int linearLayout;
    /**
     * None of the four is a constant expression, so none of them can be a switch case label or an
     * annotation element value. The initialized fields below can be used in both places.
     */
    public static final int textViewTitle;
    public static final int textViewDescription;
    /**
     * imageViewBanner is declared out of name order. Its value 2131362228, assigned in the static
     * block, falls between image (2131362223) and info (2131362264), so it still fits the rising
     * sequence.
     */
    public static final int imageViewBanner;

    /**
     * The initialized fields are constant expressions, so the compiler copies their values into
     * the classes that use them. A changed value only reaches those classes when they are
     * recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131361873;
    /**
     * accessibility_action_clickable_span is 2131361873, and the custom actions that follow are
     * one apart: _0 is 2131361874 and _1 is 2131361875.
     */
    public static final int accessibility_custom_action_0 = 2131361874;
    public static final int accessibility_custom_action_1 = 2131361875;
    /**
     * Entries are sorted by name as text, so _10 follows _1 and _2 follows _19. The values rise in
     * that same order.
     */
    public static final int accessibility_custom_action_10 = 2131361876;
    public static final int accessibility_custom_action_11 = 2131361877;
    public static final int accessibility_custom_action_12 = 2131361878;
    public static final int accessibility_custom_action_13 = 2131361879;
    public static final int accessibility_custom_action_14 = 2131361880;
    public static final int accessibility_custom_action_15 = 2131361881;
    public static final int accessibility_custom_action_16 = 2131361882;
    public static final int accessibility_custom_action_17 = 2131361883;
    public static final int accessibility_custom_action_18 = 2131361884;
    public static final int accessibility_custom_action_19 = 2131361885;
    /**
     * _2 is 2131361886, one past _19 at 2131361885. A custom action's value therefore cannot be
     * computed as a base plus its numeric suffix.
     */
    public static final int accessibility_custom_action_2 = 2131361886;
    public static final int accessibility_custom_action_20 = 2131361887;
    public static final int accessibility_custom_action_21 = 2131361888;
    public static final int accessibility_custom_action_22 = 2131361889;
    public static final int accessibility_custom_action_23 = 2131361890;
    public static final int accessibility_custom_action_24 = 2131361891;
    public static final int accessibility_custom_action_25 = 2131361892;
    public static final int accessibility_custom_action_26 = 2131361893;
    public static final int accessibility_custom_action_27 = 2131361894;
    public static final int accessibility_custom_action_28 = 2131361895;
    public static final int accessibility_custom_action_29 = 2131361896;
    public static final int accessibility_custom_action_3 = 2131361897;
    public static final int accessibility_custom_action_30 = 2131361898;
    public static final int accessibility_custom_action_31 = 2131361899;
    public static final int accessibility_custom_action_4 = 2131361900;
    public static final int accessibility_custom_action_5 = 2131361901;
    public static final int accessibility_custom_action_6 = 2131361902;
    public static final int accessibility_custom_action_7 = 2131361903;
    public static final int accessibility_custom_action_8 = 2131361904;
    /**
     * _9 closes the run at 2131361905. The run covers 32 values, 2131361874 through 2131361905,
     * for suffixes 0 to 31.
     */
    public static final int accessibility_custom_action_9 = 2131361905;
    /**
     * Values are not contiguous, so an id cannot be derived from a neighbour by adding one.
     */
    public static final int action0 = 2131361906;
    /**
     * action_bar is 2131361918, twelve above action0 at 2131361906, which shows one of the gaps.
     */
    public static final int action_bar = 2131361918;
    public static final int action_bar_activity_content = 2131361919;
    public static final int action_bar_container = 2131361920;
    public static final int action_bar_root = 2131361921;
    public static final int action_bar_spinner = 2131361922;
    public static final int action_bar_subtitle = 2131361923;
    public static final int action_bar_title = 2131361924;
    public static final int action_container = 2131361927;
    public static final int action_context_bar = 2131361928;
    public static final int action_divider = 2131361929;
    public static final int action_image = 2131361930;
    public static final int action_menu_divider = 2131361931;
    public static final int action_menu_presenter = 2131361932;
    public static final int action_mode_bar = 2131361933;
    public static final int action_mode_bar_stub = 2131361934;
    public static final int action_mode_close_button = 2131361935;
    public static final int action_text = 2131361946;
    /**
     * Names are ordered by character code. That puts action_text before actions, because the
     * underscore sorts before lowercase s. It also puts listMode before list_item, because
     * uppercase letters sort before the underscore.
     */
    public static final int actions = 2131361947;
    public static final int activity_chooser_view_content = 2131361948;
    public static final int add = 2131361949;
    public static final int alertTitle = 2131361952;
    public static final int async = 2131361961;
    public static final int blocking = 2131361975;
    public static final int bottom = 2131361976;
    public static final int browser_actions_header_text = 2131361989;
    public static final int browser_actions_menu_item_icon = 2131361990;
    public static final int browser_actions_menu_item_text = 2131361991;
    public static final int browser_actions_menu_items = 2131361992;
    public static final int browser_actions_menu_view = 2131361993;
    public static final int buttonPanel = 2131362024;
    public static final int cancel_action = 2131362028;
    public static final int checkbox = 2131362047;
    public static final int checked = 2131362048;
    public static final int chronometer = 2131362054;
    public static final int content = 2131362080;
    public static final int contentPanel = 2131362081;
    public static final int custom = 2131362091;
    public static final int customPanel = 2131362092;
    public static final int decor_content_parent = 2131362101;
    public static final int default_activity_button = 2131362102;
    public static final int dialog_button = 2131362112;
    public static final int edit_query = 2131362137;
    public static final int end = 2131362152;
    public static final int end_padder = 2131362154;
    public static final int expand_activities_button = 2131362161;
    public static final int expanded_menu = 2131362162;
    public static final int forever = 2131362177;
    public static final int glide_custom_view_target_tag = 2131362188;
    public static final int group_divider = 2131362197;
    public static final int home = 2131362209;
    public static final int icon = 2131362214;
    public static final int icon_group = 2131362218;
    public static final int image = 2131362223;
    public static final int info = 2131362264;
    public static final int italic = 2131362269;
    public static final int left = 2131362292;
    /**
     * line1 and line3 are 2131362296 and 2131362297. The values are consecutive even though no
     * line2 is listed, so a gap in the names does not leave a gap in the values.
     */
    public static final int line1 = 2131362296;
    public static final int line3 = 2131362297;
    public static final int listMode = 2131362303;
    public static final int list_item = 2131362304;
    public static final int media_actions = 2131362335;
    public static final int message = 2131362340;
    public static final int multiply = 2131362376;
    public static final int none = 2131362426;
    public static final int normal = 2131362427;
    public static final int notification_background = 2131362428;
    public static final int notification_main_column = 2131362429;
    public static final int notification_main_column_container = 2131362430;
    public static final int off = 2131362431;
    public static final int on = 2131362432;
    public static final int parentPanel = 2131362449;
    public static final int progress_circular = 2131362495;
    public static final int progress_horizontal = 2131362496;
    public static final int radio = 2131362500;
    public static final int right = 2131362524;
    public static final int right_icon = 2131362526;
    public static final int right_side = 2131362527;
    public static final int screen = 2131362545;
    public static final int scrollIndicatorDown = 2131362547;
    public static final int scrollIndicatorUp = 2131362548;
    public static final int scrollView = 2131362549;
    public static final int search_badge = 2131362551;
    public static final int search_bar = 2131362552;
    public static final int search_button = 2131362553;
    public static final int search_close_btn = 2131362554;
    public static final int search_edit_frame = 2131362555;
    public static final int search_go_btn = 2131362556;
    public static final int search_mag_icon = 2131362557;
    public static final int search_plate = 2131362558;
    public static final int search_src_text = 2131362559;
    public static final int search_voice_btn = 2131362560;
    public static final int select_dialog_listview = 2131362563;
    public static final int shortcut = 2131362567;
    public static final int spacer = 2131362582;
    public static final int split_action_bar = 2131362586;
    public static final int src_atop = 2131362590;
    public static final int src_in = 2131362591;
    public static final int src_over = 2131362592;
    public static final int start = 2131362594;
    public static final int status_bar_latest_event_content = 2131362604;
    public static final int submenuarrow = 2131362608;
    public static final int submit_area = 2131362609;
    public static final int tabMode = 2131362614;
    public static final int tag_accessibility_actions = 2131362615;
    public static final int tag_accessibility_clickable_spans = 2131362616;
    public static final int tag_accessibility_heading = 2131362617;
    public static final int tag_accessibility_pane_title = 2131362618;
    public static final int tag_screen_reader_focusable = 2131362622;
    public static final int tag_transition_group = 2131362624;
    public static final int tag_unhandled_key_event_manager = 2131362625;
    public static final int tag_unhandled_key_listeners = 2131362626;
    /**
     * text2 follows text and precedes textSpacerNoButtons, because a shorter prefix sorts first
     * and the digit 2 sorts before uppercase S.
     */
    public static final int text = 2131362633;
    public static final int text2 = 2131362634;
    public static final int textSpacerNoButtons = 2131362638;
    public static final int textSpacerNoTitle = 2131362639;
    public static final int time = 2131362695;
    public static final int title = 2131362696;
    public static final int titleDividerNoCustom = 2131362697;
    public static final int title_template = 2131362698;
    public static final int top = 2131362703;
    public static final int topPanel = 2131362704;
    /**
     * unchecked at 2131362822 sits 118 above topPanel at 2131362704, the widest gap between
     * neighbouring fields.
     */
    public static final int unchecked = 2131362822;
    public static final int uniform = 2131362823;
    public static final int up = 2131362826;
    /**
     * wrap_content holds the largest value, 2131362846. Values increase strictly from the top of
     * the list to here, so no two initialized fields share an id.
     */
    public static final int wrap_content = 2131362846;

    static {
        // Each of these four must be assigned exactly once here, or the class will not compile.
        imageViewBanner = 2131362228;
        // linearLayout's 2131362299 lies between line3 (2131362297) and listMode (2131362303),
        // which keeps it in name order.
        linearLayout = 2131362299;
        // textViewDescription and textViewTitle, 2131362650 and 2131362668, both fall between
        // textSpacerNoTitle (2131362639) and time (2131362695), with Description below Title as
        // their names sort.
        textViewDescription = 2131362650;
        textViewTitle = 2131362668;
    }
}
