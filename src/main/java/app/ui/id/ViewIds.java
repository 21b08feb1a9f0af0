/*
 * Holds a flat table of named int constants in one final class with no methods, so callers use the
 * values only by name. Across both the literal list and the static block, values rise strictly in
 * String.compareTo order of the field names, so no two are equal: action0 sorts before action_bar
 * because '0' precedes '_', and its value 2131361906 is the smaller. The first list is made of
 * compile-time constants, while the later group is assigned in the static block and read at run
 * time.
 */
package app.ui.id;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries no
 * state because every field is static.
 */
public final class ViewIds {
    /**
     * Each literal in this list is a compile-time constant that javac copies into every class that
     * reads it, so a changed value reaches those classes only when they are recompiled; these
     * fields may also serve as switch case labels and annotation values. All values in the class
     * lie between 2131361873 here and 2131362850 at the end of the list, well inside the int
     * range.
     */
    public static final int accessibility_action_clickable_span = 2131361873;
    /**
     * The accessibility_custom_action series runs without gaps from 2131361874 to 2131361905, but
     * in text order of the names rather than by suffix: _1 is 2131361875, _10 is 2131361876, and
     * _2 comes only at 2131361886, twelve above _0, because "10" to "19" sort before "2".
     */
    public static final int accessibility_custom_action_0 = 2131361874;
    public static final int accessibility_custom_action_1 = 2131361875;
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
    public static final int accessibility_custom_action_9 = 2131361905;
    /**
     * Neighbouring names need not have neighbouring values: action0 is 2131361906 but the next
     * entry, action_bar, is 2131361918, so no value can be derived by adding one to another.
     */
    public static final int action0 = 2131361906;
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
    /**
     * action_text (2131361946) sorts before actions (2131361947) because '_' is character 95 and
     * 's' is 115, which keeps the rising order.
     */
    public static final int action_text = 2131361946;
    public static final int actions = 2131361947;
    public static final int activity_chooser_view_content = 2131361948;
    public static final int add = 2131361949;
    public static final int alertTitle = 2131361952;
    public static final int async = 2131361961;
    public static final int auto = 2131361962;
    public static final int blocking = 2131361975;
    public static final int bottom = 2131361976;
    /**
     * The gap from bottom at 2131361976 to buttonPanel at 2131362024 holds btnClose (2131362000)
     * and btnCrop (2131362002) from the static block, whose names sort between those two;
     * button_snackbar_action (2131362026) likewise sits between buttonPanel and cancel_action.
     */
    public static final int buttonPanel = 2131362024;
    public static final int cancel_action = 2131362028;
    public static final int cancel_button = 2131362029;
    public static final int center = 2131362039;
    public static final int centerCrop = 2131362040;
    public static final int centerInside = 2131362041;
    public static final int checkbox = 2131362047;
    public static final int checked = 2131362048;
    public static final int chip = 2131362049;
    public static final int chip_group = 2131362053;
    public static final int chronometer = 2131362054;
    public static final int clear_text = 2131362058;
    public static final int confirm_button = 2131362073;
    /**
     * container from the static block, 2131362079, falls between confirm_button at 2131362073 and
     * content at 2131362080, as "conta" sorts before "conte".
     */
    public static final int content = 2131362080;
    public static final int contentPanel = 2131362081;
    public static final int controls_shadow = 2131362084;
    public static final int controls_wrapper = 2131362085;
    public static final int coordinator = 2131362086;
    public static final int custom = 2131362091;
    public static final int customPanel = 2131362092;
    public static final int cut = 2131362095;
    public static final int date_picker_actions = 2131362098;
    public static final int decor_content_parent = 2131362101;
    public static final int default_activity_button = 2131362102;
    public static final int design_bottom_sheet = 2131362105;
    public static final int design_menu_item_action_area = 2131362106;
    public static final int design_menu_item_action_area_stub = 2131362107;
    public static final int design_menu_item_text = 2131362108;
    public static final int design_navigation_view = 2131362109;
    public static final int dialog_button = 2131362112;
    public static final int edit_query = 2131362137;
    public static final int end = 2131362152;
    public static final int end_padder = 2131362154;
    public static final int expand_activities_button = 2131362161;
    public static final int expanded_menu = 2131362162;
    public static final int fade = 2131362166;
    public static final int fill = 2131362168;
    public static final int filled = 2131362171;
    public static final int fitCenter = 2131362172;
    public static final int fixed = 2131362174;
    public static final int forever = 2131362177;
    public static final int ghost_view = 2131362185;
    public static final int ghost_view_holder = 2131362186;
    public static final int glide_custom_view_target_tag = 2131362188;
    public static final int gone = 2131362189;
    public static final int group_divider = 2131362197;
    public static final int home = 2131362209;
    public static final int icon = 2131362214;
    public static final int icon_group = 2131362218;
    public static final int image = 2131362223;
    /**
     * imageView2 (2131362225) precedes image_view_crop (2131362244) since 'V' (86) is below '_'
     * (95); the static block fills 2131362240 to 2131362243 with image_folder_thumbnail,
     * image_thumbnail, image_toolbar_back and image_toolbar_camera between these two.
     */
    public static final int imageView2 = 2131362225;
    public static final int image_view_crop = 2131362244;
    public static final int image_view_logo = 2131362245;
    public static final int image_view_state_aspect_ratio = 2131362246;
    public static final int image_view_state_rotate = 2131362247;
    public static final int image_view_state_scale = 2131362248;
    public static final int info = 2131362264;
    public static final int invisible = 2131362267;
    public static final int italic = 2131362269;
    public static final int item_touch_helper_previous_elevation = 2131362271;
    public static final int labeled = 2131362275;
    public static final int largeLabel = 2131362277;
    public static final int layout_aspect_ratio = 2131362286;
    public static final int layout_rotate_wheel = 2131362290;
    public static final int layout_scale_wheel = 2131362291;
    public static final int left = 2131362292;
    public static final int line1 = 2131362296;
    public static final int line3 = 2131362297;
    public static final int listMode = 2131362303;
    public static final int list_item = 2131362304;
    public static final int masked = 2131362315;
    public static final int media_actions = 2131362335;
    public static final int menu_crop = 2131362337;
    public static final int menu_loader = 2131362338;
    public static final int message = 2131362340;
    public static final int mini = 2131362343;
    public static final int mtrl_card_checked_layer_id = 2131362362;
    public static final int mtrl_child_content_container = 2131362363;
    public static final int mtrl_internal_children_alpha_tag = 2131362364;
    public static final int multiply = 2131362376;
    public static final int navigation_header_container = 2131362401;
    public static final int none = 2131362426;
    public static final int normal = 2131362427;
    public static final int notification_background = 2131362428;
    public static final int notification_main_column = 2131362429;
    public static final int notification_main_column_container = 2131362430;
    public static final int off = 2131362431;
    public static final int on = 2131362432;
    public static final int onTouch = 2131362435;
    public static final int outline = 2131362441;
    public static final int oval = 2131362443;
    public static final int packed = 2131362444;
    public static final int parallax = 2131362447;
    public static final int parent = 2131362448;
    public static final int parentPanel = 2131362449;
    public static final int parent_matrix = 2131362451;
    public static final int password_toggle = 2131362452;
    public static final int percent = 2131362457;
    public static final int pin = 2131362462;
    public static final int progress_circular = 2131362495;
    public static final int progress_horizontal = 2131362496;
    public static final int radio = 2131362500;
    public static final int rectangle = 2131362502;
    public static final int right = 2131362524;
    public static final int right_icon = 2131362526;
    public static final int right_side = 2131362527;
    public static final int rotate_scroll_wheel = 2131362536;
    public static final int rounded = 2131362537;
    public static final int save_non_transition_alpha = 2131362540;
    public static final int save_overlay_view = 2131362541;
    public static final int scale = 2131362543;
    public static final int scale_scroll_wheel = 2131362544;
    public static final int screen = 2131362545;
    /**
     * Upper-case letters sort below lower-case ones, so scrollIndicatorDown (2131362547),
     * scrollIndicatorUp (2131362548) and scrollView (2131362549) all come before scrollable
     * (2131362550).
     */
    public static final int scrollIndicatorDown = 2131362547;
    public static final int scrollIndicatorUp = 2131362548;
    public static final int scrollView = 2131362549;
    public static final int scrollable = 2131362550;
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
    public static final int selected = 2131362564;
    public static final int shortcut = 2131362567;
    public static final int slide = 2131362573;
    public static final int smallLabel = 2131362575;
    /**
     * snackbar_action at 2131362577 sits one above snackbar, which the static block sets to
     * 2131362576, itself one above smallLabel.
     */
    public static final int snackbar_action = 2131362577;
    public static final int snackbar_text = 2131362578;
    public static final int spacer = 2131362582;
    public static final int split_action_bar = 2131362586;
    public static final int spread = 2131362587;
    public static final int spread_inside = 2131362588;
    public static final int src_atop = 2131362590;
    public static final int src_in = 2131362591;
    public static final int src_over = 2131362592;
    public static final int start = 2131362594;
    public static final int state_aspect_ratio = 2131362599;
    public static final int state_rotate = 2131362600;
    public static final int state_scale = 2131362601;
    public static final int status_bar_latest_event_content = 2131362604;
    public static final int stretch = 2131362607;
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
    public static final int text = 2131362633;
    public static final int text2 = 2131362634;
    public static final int textSpacerNoButtons = 2131362638;
    public static final int textSpacerNoTitle = 2131362639;
    public static final int textView2 = 2131362643;
    /**
     * text_input_end_icon (2131362677) directly follows text_folder_name (2131362676) from the
     * static block, and the static values 2131362680 to 2131362684 fill the run from
     * text_input_start_icon to text_view_crop.
     */
    public static final int text_input_end_icon = 2131362677;
    public static final int text_input_start_icon = 2131362679;
    public static final int text_view_crop = 2131362685;
    public static final int text_view_rotate = 2131362686;
    public static final int text_view_scale = 2131362687;
    public static final int textinput_counter = 2131362688;
    public static final int textinput_error = 2131362689;
    public static final int textinput_helper_text = 2131362690;
    public static final int time = 2131362695;
    public static final int title = 2131362696;
    public static final int titleDividerNoCustom = 2131362697;
    public static final int title_template = 2131362698;
    /**
     * toolbar_title is 2131362702, two above toolbar from the static block at 2131362700, because
     * a name sorts after any name that is its prefix.
     */
    public static final int toolbar_title = 2131362702;
    public static final int top = 2131362703;
    public static final int topPanel = 2131362704;
    public static final int touch_outside = 2131362706;
    public static final int transition_current_scene = 2131362710;
    public static final int transition_layout_save = 2131362711;
    public static final int transition_position = 2131362712;
    public static final int transition_scene_layoutid_cache = 2131362713;
    public static final int transition_transform = 2131362714;
    /**
     * ucrop at 2131362819 follows transition_transform at 2131362714, a jump of 105 in which no
     * value of this class falls.
     */
    public static final int ucrop = 2131362819;
    public static final int ucrop_frame = 2131362820;
    public static final int ucrop_photobox = 2131362821;
    public static final int unchecked = 2131362822;
    public static final int uniform = 2131362823;
    public static final int unlabeled = 2131362825;
    public static final int up = 2131362826;
    public static final int view_offset_helper = 2131362835;
    public static final int view_overlay = 2131362836;
    public static final int visible = 2131362840;
    public static final int wrap = 2131362845;
    public static final int wrap_content = 2131362846;
    public static final int wrapper_controls = 2131362847;
    public static final int wrapper_reset_rotate = 2131362848;
    public static final int wrapper_rotate_by_angle = 2131362849;
    /**
     * wrapper_states holds the largest value in the class, 2131362850; every static-block value is
     * below it too.
     */
    public static final int wrapper_states = 2131362850;

    /**
     * The fields from here on are blank finals, so they are not compile-time constants: readers
     * load them at run time, they cannot be used as switch case labels, and the compiler requires
     * the static block to assign each exactly once.
     */
    public static final int button_snackbar_action;
    public static final int next;
    public static final int previous;
    public static final int btnCrop;
    public static final int btnClose;
    public static final int progressWheel;
    /**
     * Declaration order here does not follow value order: recyclerViewImages is 2131362508 and
     * recyclerView below it is 2131362504, yet both fit the name order of the whole class, after
     * rectangle (2131362502) and before right (2131362524).
     */
    public static final int recyclerViewImages;
    public static final int recyclerView;
    public static final int container;
    public static final int layout_empty;
    public static final int view_alpha;
    public static final int toolbar;
    public static final int imgCrop;
    public static final int image_toolbar_back;
    public static final int image_toolbar_camera;
    public static final int image_folder_thumbnail;
    public static final int image_thumbnail;
    public static final int text_folder_name;
    public static final int text_photo_count;
    public static final int snackbar;
    public static final int text_snackbar_message;
    public static final int text_toolbar_count;
    public static final int text_toolbar_done;
    public static final int text_toolbar_title;
    public static final int gif_indicator;

    static {
        // Runs once when the class is initialised, which reading one of these blank finals
        // triggers but reading a constant from the literal list does not. Each value here lands in
        // a gap of the literal list at the place its name sorts to, so none repeats a value above.
        button_snackbar_action = 2131362026;
        // next (2131362423) lies between navigation_header_container (2131362401) and none
        // (2131362426); previous on the next line (2131362487) lies between pin (2131362462) and
        // progressWheel.
        next = 2131362423;
        previous = 2131362487;
        btnCrop = 2131362002;
        btnClose = 2131362000;
        // progressWheel (2131362492) sorts before progress_circular (2131362495) because 'W' (87)
        // is below '_' (95).
        progressWheel = 2131362492;
        recyclerViewImages = 2131362508;
        recyclerView = 2131362504;
        container = 2131362079;
        layout_empty = 2131362287;
        view_alpha = 2131362834;
        toolbar = 2131362700;
        // imgCrop (2131362249) follows image_view_state_scale (2131362248), since 'a' sorts before
        // 'g', and precedes info (2131362264).
        imgCrop = 2131362249;
        image_toolbar_back = 2131362242;
        image_toolbar_camera = 2131362243;
        image_folder_thumbnail = 2131362240;
        image_thumbnail = 2131362241;
        text_folder_name = 2131362676;
        text_photo_count = 2131362680;
        snackbar = 2131362576;
        text_snackbar_message = 2131362681;
        text_toolbar_count = 2131362682;
        text_toolbar_done = 2131362683;
        text_toolbar_title = 2131362684;
        // gif_indicator (2131362187) falls between ghost_view_holder (2131362186) and
        // glide_custom_view_target_tag (2131362188), as "gh" sorts before "gi" and "gi" before
        // "gl".
        gif_indicator = 2131362187;
    }
}
