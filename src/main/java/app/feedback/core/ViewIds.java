/*
 * Integer id constants for views and layout values. Each is a public static final int with a
 * constant initializer, so the compiler copies the number into every class that reads it and it
 * may serve as a switch case label; after a value changes here, those classes must be recompiled
 * to see it. Read top to bottom, each value is larger than the one before, so no two constants
 * share a value, though the run has gaps.
 */
package app.feedback.core;

public final class ViewIds {
  /**
   * The first nineteen constants, action_bar through activity_chooser_view_content, take the
   * unbroken run 2131361799 to 2131361817.
   */
  public static final int action_bar = 2131361799;
  public static final int action_bar_activity_content = 2131361800;
  public static final int action_bar_container = 2131361801;
  public static final int action_bar_root = 2131361802;
  public static final int action_bar_spinner = 2131361803;
  public static final int action_bar_subtitle = 2131361804;
  public static final int action_bar_title = 2131361805;
  public static final int action_container = 2131361806;
  public static final int action_context_bar = 2131361807;
  public static final int action_divider = 2131361808;
  public static final int action_image = 2131361809;
  public static final int action_menu_divider = 2131361810;
  public static final int action_menu_presenter = 2131361811;
  public static final int action_mode_bar = 2131361812;
  public static final int action_mode_bar_stub = 2131361813;
  public static final int action_mode_close_button = 2131361814;
  public static final int action_text = 2131361815;
  public static final int actions = 2131361816;
  public static final int activity_chooser_view_content = 2131361817;
  /**
   * add and add_screenshot_text continue that run at 2131361818 and 2131361819; the next value
   * used is 2131361822, skipping two numbers.
   */
  public static final int add = 2131361818;
  public static final int add_screenshot_text = 2131361819;
  public static final int alertTitle = 2131361822;
  public static final int async = 2131361826;
  public static final int banner_container = 2131361830;
  /**
   * blocking and bottom are adjacent, at 2131361833 and 2131361834.
   */
  public static final int blocking = 2131361833;
  public static final int bottom = 2131361834;
  public static final int buttonPanel = 2131361842;
  public static final int buttons_line = 2131361843;
  /**
   * checkbox and its four border and filling variants hold 2131361850 to 2131361854, with
   * chronometer directly after at 2131361855.
   */
  public static final int checkbox = 2131361850;
  public static final int checkbox_selected_border = 2131361851;
  public static final int checkbox_selected_filling = 2131361852;
  public static final int checkbox_unselected_border = 2131361853;
  public static final int checkbox_unselected_filling = 2131361854;
  public static final int chronometer = 2131361855;
  /**
   * content jumps to 2131361871, sixteen past chronometer.
   */
  public static final int content = 2131361871;
  public static final int contentPanel = 2131361872;
  public static final int custom = 2131361875;
  public static final int customPanel = 2131361876;
  public static final int custom_background = 2131361877;
  public static final int decor_content_parent = 2131361879;
  public static final int default_activity_button = 2131361880;
  public static final int delete_icon = 2131361881;
  public static final int edit_icon = 2131361891;
  public static final int edit_query = 2131361892;
  public static final int end = 2131361894;
  public static final int expand_activities_button = 2131361899;
  public static final int expanded_menu = 2131361900;
  /**
   * forever, form_frame and form_progress_bar hold the consecutive values 2131361907 to
   * 2131361909.
   */
  public static final int forever = 2131361907;
  public static final int form_frame = 2131361908;
  public static final int form_progress_bar = 2131361909;
  public static final int group_divider = 2131361915;
  public static final int home = 2131361917;
  public static final int icon = 2131361919;
  public static final int icon_group = 2131361920;
  public static final int icons_layout = 2131361922;
  public static final int image = 2131361924;
  public static final int info = 2131361944;
  public static final int italic = 2131361947;
  public static final int left = 2131361952;
  public static final int line1 = 2131361954;
  public static final int line3 = 2131361955;
  public static final int listMode = 2131361956;
  public static final int list_item = 2131361957;
  public static final int manage_image_layout = 2131361960;
  public static final int message = 2131361963;
  public static final int multiply = 2131361968;
  /**
   * none, normal and the three notification_ ids form the run 2131361972 to 2131361976.
   */
  public static final int none = 2131361972;
  public static final int normal = 2131361973;
  public static final int notification_background = 2131361974;
  public static final int notification_main_column = 2131361975;
  public static final int notification_main_column_container = 2131361976;
  /**
   * page_buttons, page_content, page_scroll and pager hold 2131361981 to 2131361984 in that order.
   */
  public static final int page_buttons = 2131361981;
  public static final int page_content = 2131361982;
  public static final int page_scroll = 2131361983;
  public static final int pager = 2131361984;
  public static final int parentPanel = 2131361987;
  public static final int progress_circular = 2131361996;
  public static final int progress_horizontal = 2131361997;
  public static final int radio = 2131362001;
  public static final int right = 2131362003;
  public static final int right_icon = 2131362005;
  public static final int right_side = 2131362006;
  /**
   * screen and screenshot_image are adjacent at 2131362010 and 2131362011, then
   * scrollIndicatorDown, scrollIndicatorUp and scrollView take 2131362013 to 2131362015.
   */
  public static final int screen = 2131362010;
  public static final int screenshot_image = 2131362011;
  public static final int scrollIndicatorDown = 2131362013;
  public static final int scrollIndicatorUp = 2131362014;
  public static final int scrollView = 2131362015;
  /**
   * The ten search_ ids and select_dialog_listview form the unbroken run 2131362017 to 2131362027.
   */
  public static final int search_badge = 2131362017;
  public static final int search_bar = 2131362018;
  public static final int search_button = 2131362019;
  public static final int search_close_btn = 2131362020;
  public static final int search_edit_frame = 2131362021;
  public static final int search_go_btn = 2131362022;
  public static final int search_mag_icon = 2131362023;
  public static final int search_plate = 2131362024;
  public static final int search_src_text = 2131362025;
  public static final int search_voice_btn = 2131362026;
  public static final int select_dialog_listview = 2131362027;
  public static final int shortcut = 2131362029;
  public static final int spacer = 2131362039;
  public static final int split_action_bar = 2131362040;
  /**
   * src_atop, src_in and src_over hold 2131362043 to 2131362045.
   */
  public static final int src_atop = 2131362043;
  public static final int src_in = 2131362044;
  public static final int src_over = 2131362045;
  public static final int start = 2131362047;
  /**
   * From submenuarrow at 2131362050 to textSpacerNoTitle at 2131362059 the values run without a
   * gap across ten constants.
   */
  public static final int submenuarrow = 2131362050;
  public static final int submit_area = 2131362051;
  public static final int tabMode = 2131362052;
  public static final int tag_transition_group = 2131362053;
  public static final int tag_unhandled_key_event_manager = 2131362054;
  public static final int tag_unhandled_key_listeners = 2131362055;
  public static final int text = 2131362056;
  public static final int text2 = 2131362057;
  public static final int textSpacerNoButtons = 2131362058;
  public static final int textSpacerNoTitle = 2131362059;
  /**
   * time, title, titleDividerNoCustom and title_template hold 2131362065 to 2131362068.
   */
  public static final int time = 2131362065;
  public static final int title = 2131362066;
  public static final int titleDividerNoCustom = 2131362067;
  public static final int title_template = 2131362068;
  public static final int top = 2131362071;
  public static final int topPanel = 2131362072;
  /**
   * The eight ub_ ids and uniform occupy the unbroken range 2131362079 to 2131362087.
   */
  public static final int ub_element_mood = 2131362079;
  public static final int ub_element_star = 2131362080;
  public static final int ub_footer = 2131362081;
  public static final int ub_page_button_cancel = 2131362082;
  public static final int ub_page_button_proceed = 2131362083;
  public static final int ub_page_last_button_cancel = 2131362084;
  public static final int ub_picker_dropdown_element = 2131362085;
  public static final int ub_top_error = 2131362086;
  public static final int uniform = 2131362087;
  public static final int up = 2131362090;
  /**
   * wrap_content carries the largest value, so every id in this class lies between 2131361799 and
   * 2131362101.
   */
  public static final int wrap_content = 2131362101;
}
