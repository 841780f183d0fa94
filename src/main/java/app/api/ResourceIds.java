/*
 * Holds 1647 named int constants whose values run from 2131361792 to 2131363438, rising by exactly
 * one from each entry to the next, with the names listed in ascending character-code order.
 * Callers read them statically as ResourceIds.NAME, and nothing in the class computes or changes
 * them. Each field is static final with a literal initializer, so the Java compiler copies the
 * number into every class that uses it, and a changed value reaches those classes only when they
 * are recompiled. Because every value is distinct, any of them can serve as a case label in the
 * same switch, and a value can be checked as 2131361792 plus the entry's zero-based position.
 */
package app.api;

/**
 * ResourceIds is final, so no subclass can add or hide constants. It declares no constructor, so
 * Java supplies a public no-argument one, but every member is static and none of them needs an
 * instance.
 */
public final class ResourceIds {
    /**
     * ALT is the entry at position 0, so its value is the base of the run: each later entry equals
     * 2131361792 plus its position, which gives SHIFT, at position 5, the value 2131361797. The
     * values are written out as literals, so inserting a name here would not move any existing
     * value; the consecutive pattern lasts only as long as every value is edited by hand.
     */
    public static final int ALT = 2131361792;

    public static final int CTRL = 2131361793;

    public static final int FUNCTION = 2131361794;

    public static final int META = 2131361795;

    /**
     * The all-capital names from ALT to SYM come first only because capital letters have lower
     * character codes than lower-case ones, not because their values differ in kind; NO_DEBUG sits
     * at position 4 and holds 2131361796.
     */
    public static final int NO_DEBUG = 2131361796;

    public static final int SHIFT = 2131361797;

    public static final int SHOW_ALL = 2131361798;

    public static final int SHOW_PATH = 2131361799;

    public static final int SHOW_PROGRESS = 2131361800;

    /**
     * SYM is the last all-capital name, at position 9 with 2131361801, and the next entry,
     * accelerate, continues at 2131361802, so there is no gap between the two naming styles.
     */
    public static final int SYM = 2131361801;

    public static final int accelerate = 2131361802;

    /**
     * accessibility_action_clickable_span comes before every accessibility_custom_action_ name
     * because "action" sorts below "custom"; it holds 2131361803, one below
     * accessibility_custom_action_0.
     */
    public static final int accessibility_action_clickable_span = 2131361803;

    /**
     * The numbered names from here to accessibility_custom_action_9 follow text order, so the
     * suffix is not an offset: suffix 0 holds 2131361804, suffix 1 holds 2131361805 and suffix 10
     * holds 2131361806. Adding n to accessibility_custom_action_0 gives the field with suffix n
     * only for n equal to 0 or 1.
     */
    public static final int accessibility_custom_action_0 = 2131361804;

    public static final int accessibility_custom_action_1 = 2131361805;

    public static final int accessibility_custom_action_10 = 2131361806;

    public static final int accessibility_custom_action_11 = 2131361807;

    public static final int accessibility_custom_action_12 = 2131361808;

    public static final int accessibility_custom_action_13 = 2131361809;

    public static final int accessibility_custom_action_14 = 2131361810;

    public static final int accessibility_custom_action_15 = 2131361811;

    public static final int accessibility_custom_action_16 = 2131361812;

    public static final int accessibility_custom_action_17 = 2131361813;

    public static final int accessibility_custom_action_18 = 2131361814;

    public static final int accessibility_custom_action_19 = 2131361815;

    /**
     * Suffix 2 lands at 2131361816, twelve above suffix 0, because suffix 1 and the ten suffixes
     * 10 to 19 sort ahead of it. A loop over suffixes 0 to 31 has to list these fields in a table
     * rather than compute their values.
     */
    public static final int accessibility_custom_action_2 = 2131361816;

    public static final int accessibility_custom_action_20 = 2131361817;

    public static final int accessibility_custom_action_21 = 2131361818;

    public static final int accessibility_custom_action_22 = 2131361819;

    public static final int accessibility_custom_action_23 = 2131361820;

    public static final int accessibility_custom_action_24 = 2131361821;

    public static final int accessibility_custom_action_25 = 2131361822;

    public static final int accessibility_custom_action_26 = 2131361823;

    public static final int accessibility_custom_action_27 = 2131361824;

    public static final int accessibility_custom_action_28 = 2131361825;

    public static final int accessibility_custom_action_29 = 2131361826;

    public static final int accessibility_custom_action_3 = 2131361827;

    public static final int accessibility_custom_action_30 = 2131361828;

    public static final int accessibility_custom_action_31 = 2131361829;

    /**
     * Suffix 4 follows suffix 31 because the digit 3 sorts below 4; the 32 names with suffixes 0
     * to 31 fill 2131361804 through 2131361835 with no gap and no repeat.
     */
    public static final int accessibility_custom_action_4 = 2131361830;

    public static final int accessibility_custom_action_5 = 2131361831;

    public static final int accessibility_custom_action_6 = 2131361832;

    public static final int accessibility_custom_action_7 = 2131361833;

    public static final int accessibility_custom_action_8 = 2131361834;

    public static final int accessibility_custom_action_9 = 2131361835;

    /**
     * action0 sorts ahead of action_bar because the digit 0 has a lower character code than the
     * underscore; it holds 2131361836, directly after accessibility_custom_action_9.
     */
    public static final int action0 = 2131361836;

    /**
     * The action_bar names share one prefix but not one meaning in the code: action_bar is
     * 2131361837 and action_bar_root is 2131361840, and nothing here links one to another except
     * their places in the sort.
     */
    public static final int action_bar = 2131361837;

    public static final int action_bar_activity_content = 2131361838;

    public static final int action_bar_container = 2131361839;

    public static final int action_bar_root = 2131361840;

    public static final int action_bar_spinner = 2131361841;

    public static final int action_bar_subtitle = 2131361842;

    public static final int action_bar_title = 2131361843;

    public static final int action_container = 2131361844;

    public static final int action_context_bar = 2131361845;

    public static final int action_divider = 2131361846;

    public static final int action_image = 2131361847;

    public static final int action_menu_divider = 2131361848;

    public static final int action_menu_presenter = 2131361849;

    public static final int action_mode_bar = 2131361850;

    public static final int action_mode_bar_stub = 2131361851;

    public static final int action_mode_close_button = 2131361852;

    /**
     * action_report and action_reports differ by one trailing letter and hold adjacent values,
     * 2131361853 and 2131361854; since both are valid ints, using one for the other compiles and
     * quietly selects the neighbouring value.
     */
    public static final int action_report = 2131361853;

    public static final int action_reports = 2131361854;

    public static final int action_settings = 2131361855;

    public static final int action_text = 2131361856;

    /**
     * actions comes after action_text, not next to action0, because the letter s sorts above the
     * underscore; it holds 2131361857.
     */
    public static final int actions = 2131361857;

    public static final int activity_chooser_view_content = 2131361858;

    public static final int activity_main = 2131361859;

    /**
     * actual_trip_fragment at 2131361860 is the first of several names ending in _fragment, which
     * are scattered by their first letters up to tracking_fragment at 2131363041 and
     * unplan_fragment at 2131363354, so no range test on values can tell whether a value belongs
     * to that group.
     */
    public static final int actual_trip_fragment = 2131361860;

    public static final int add = 2131361861;

    public static final int adjust_height = 2131361862;

    public static final int adjust_width = 2131361863;

    /**
     * alertTitle sorts before alert_report_fragment because a capital T has a lower character code
     * than the underscore; they hold 2131361864 and 2131361865.
     */
    public static final int alertTitle = 2131361864;

    public static final int alert_report_fragment = 2131361865;

    public static final int aligned = 2131361866;

    public static final int all = 2131361867;

    public static final int allCheckbox = 2131361868;

    public static final int always = 2131361869;

    /**
     * amPmPicker at 2131361870 is one of several names ending in Picker, such as daysPicker at
     * 2131362118 and yearPicker at 2131363438, whose values are set by spelling alone, so no
     * picker value can be derived from another.
     */
    public static final int amPmPicker = 2131361870;

    public static final int amu_text = 2131361871;

    public static final int animateToEnd = 2131361872;

    public static final int animateToStart = 2131361873;

    public static final int animator = 2131361874;

    public static final int animator_end = 2131361875;

    public static final int anticipate = 2131361876;

    /**
     * appBar, appBarLay and appBarLayout, together with app_bar_layout, are four separate
     * constants with four values, 2131361877, 2131361878, 2131361879 and 2131361889; names that
     * look alike are never aliases in this class, so each use must name the exact field it means.
     */
    public static final int appBar = 2131361877;

    public static final int appBarLay = 2131361878;

    public static final int appBarLayout = 2131361879;

    /**
     * appBarLayout2, appBarLayout5 and appBarLayout9 are the only numbered forms, so their values,
     * 2131361880 to 2131361882, are consecutive although the suffixes are not.
     */
    public static final int appBarLayout2 = 2131361880;

    public static final int appBarLayout5 = 2131361881;

    public static final int appBarLayout9 = 2131361882;

    /**
     * appCompatImageView13 to appCompatImageView16 sort before appCompatImageView9, so the name
     * with the smallest number holds the largest of the five values, 2131361887.
     */
    public static final int appCompatImageView13 = 2131361883;

    public static final int appCompatImageView14 = 2131361884;

    public static final int appCompatImageView15 = 2131361885;

    public static final int appCompatImageView16 = 2131361886;

    public static final int appCompatImageView9 = 2131361887;

    public static final int appCompatSpinner2 = 2131361888;

    /**
     * app_bar_layout comes after every appBar and appCompat name because the underscore sorts
     * above the capital letters B and C; its value of 2131361889 sits ten above appBarLayout.
     */
    public static final int app_bar_layout = 2131361889;

    /**
     * arrow, arrow_end and arrow_start hold three consecutive values from 2131361890; the shorter
     * name sorts first because a prefix always sorts before any longer name that extends it.
     */
    public static final int arrow = 2131361890;

    public static final int arrow_end = 2131361891;

    public static final int arrow_start = 2131361892;

    public static final int asConfigured = 2131361893;

    public static final int async = 2131361894;

    public static final int attendance_fragment = 2131361895;

    public static final int auto = 2131361896;

    public static final int autoComplete = 2131361897;

    public static final int autoCompleteToEnd = 2131361898;

    public static final int autoCompleteToStart = 2131361899;

    /**
     * back_toolbar at 2131361900 and toolbarBack at 2131363029 are built from the same words in a
     * different order and are unrelated values far apart in the list.
     */
    public static final int back_toolbar = 2131361900;

    public static final int background = 2131361901;

    /**
     * The ball_ names sort alphabetically by the spelled-out word, five, four, one, three, two, so
     * ball_one at 2131361904 is neither the first nor the lowest of them; adding a count to one of
     * them does not yield another.
     */
    public static final int ball_five = 2131361902;

    public static final int ball_four = 2131361903;

    public static final int ball_one = 2131361904;

    public static final int ball_three = 2131361905;

    public static final int ball_two = 2131361906;

    public static final int barrier = 2131361907;

    /**
     * baseMapContainer at 2131361908 is a different constant from mapContainer at 2131362479 and
     * map_container at 2131362482, even though all three end in the same words.
     */
    public static final int baseMapContainer = 2131361908;

    public static final int baseMapScaleView = 2131361909;

    public static final int baseline = 2131361910;

    public static final int beginning = 2131361911;

    public static final int bg_filter_item = 2131361912;

    public static final int blocking = 2131361913;

    /**
     * The boom names with numbered suffixes are consecutive only within each prefix,
     * boomHorizontalThrow_ at 2131361914 and 2131361915 and boomParabola_ from 2131361917 to
     * 2131361920, with boomLine placed between the two groups by its letters.
     */
    public static final int boomHorizontalThrow_1 = 2131361914;

    public static final int boomHorizontalThrow_2 = 2131361915;

    public static final int boomLine = 2131361916;

    public static final int boomParabola_1 = 2131361917;

    public static final int boomParabola_2 = 2131361918;

    public static final int boomParabola_3 = 2131361919;

    public static final int boomParabola_4 = 2131361920;

    public static final int boomRandom = 2131361921;

    /**
     * bottom, bottomNavigation, bottomView and bottom_shadow are consecutive from 2131361922
     * because the capital letters N and V sort below the underscore.
     */
    public static final int bottom = 2131361922;

    public static final int bottomNavigation = 2131361923;

    public static final int bottomView = 2131361924;

    public static final int bottom_shadow = 2131361925;

    public static final int bottom_sheet_background = 2131361926;

    public static final int bounce = 2131361927;

    public static final int btnBack = 2131361928;

    public static final int btnCameraSelection = 2131361929;

    public static final int btnCameraSelection2 = 2131361930;

    /**
     * btnCancel at 2131361931 and btn_cancel at 2131361948 differ only in separator style; they
     * are distinct values, so code testing for one will not match the other.
     */
    public static final int btnCancel = 2131361931;

    public static final int btnCloseFull = 2131361932;

    public static final int btnCompare = 2131361933;

    public static final int btnDateFilter = 2131361934;

    public static final int btnExpandSheet = 2131361935;

    /**
     * btnLogin at 2131361936 has an underscore twin, btn_login at 2131361961, twenty-five
     * positions further on; the same holds for other btn pairs, whose spacing depends on how many
     * names sort between them.
     */
    public static final int btnLogin = 2131361936;

    public static final int btnMaxCam = 2131361937;

    public static final int btnNext = 2131361938;

    public static final int btnPlaybackExit = 2131361939;

    public static final int btnPlaybackPlay = 2131361940;

    public static final int btnPrevious = 2131361941;

    public static final int btnRecord = 2131361942;

    /**
     * btnServer at 2131361943 and btn_server at 2131361971 are another camel-case and underscore
     * pair, twenty-eight apart; edServerName, ed_server and serverName are three further,
     * unrelated values.
     */
    public static final int btnServer = 2131361943;

    public static final int btnShareLocation = 2131361944;

    public static final int btnSwitchCam = 2131361945;

    public static final int btnVideoPlay = 2131361946;

    public static final int btn_apply = 2131361947;

    public static final int btn_cancel = 2131361948;

    public static final int btn_cancel_object = 2131361949;

    public static final int btn_close = 2131361950;

    public static final int btn_date = 2131361951;

    public static final int btn_delete = 2131361952;

    public static final int btn_discard = 2131361953;

    public static final int btn_disconnet = 2131361954;

    public static final int btn_done = 2131361955;

    /**
     * The ten names btn_zero to btn_nine are placed by spelling among the other btn_ names, for
     * example btn_one at 2131361964 and btn_two at 2131361975, so a mapping from digit to field
     * must list each field; the values carry no digit order.
     */
    public static final int btn_eight = 2131361956;

    public static final int btn_expand_sheet = 2131361957;

    public static final int btn_five = 2131361958;

    public static final int btn_four = 2131361959;

    public static final int btn_imb = 2131361960;

    public static final int btn_login = 2131361961;

    public static final int btn_nine = 2131361962;

    /**
     * btn_ok at 2131361963, buttonOk at 2131361983 and ok at 2131362547 are three distinct values
     * whose names share a word.
     */
    public static final int btn_ok = 2131361963;

    public static final int btn_one = 2131361964;

    public static final int btn_save = 2131361965;

    public static final int btn_save_object = 2131361966;

    public static final int btn_sec = 2131361967;

    public static final int btn_sensor_details = 2131361968;

    public static final int btn_sensor_details_layout = 2131361969;

    public static final int btn_sensor_remove = 2131361970;

    public static final int btn_server = 2131361971;

    public static final int btn_seven = 2131361972;

    public static final int btn_six = 2131361973;

    public static final int btn_three = 2131361974;

    public static final int btn_two = 2131361975;

    /**
     * btn_zero is the last btn_ name, at 2131361976, because the letter z sorts highest; the
     * bubble_ names continue straight on from 2131361977.
     */
    public static final int btn_zero = 2131361976;

    public static final int bubble_description = 2131361977;

    public static final int bubble_image = 2131361978;

    public static final int bubble_moreinfo = 2131361979;

    public static final int bubble_subdescription = 2131361980;

    public static final int bubble_title = 2131361981;

    public static final int button = 2131361982;

    public static final int buttonOk = 2131361983;

    public static final int buttonPanel = 2131361984;

    /**
     * The nine buttonPlaceAlignment_ suffixes run in letter order, bl, bottom, br, center, left,
     * right, tl, top, tr, so their values from 2131361985 to 2131361993 follow spelling and not
     * any arrangement the suffixes might suggest.
     */
    public static final int buttonPlaceAlignment_bl = 2131361985;

    public static final int buttonPlaceAlignment_bottom = 2131361986;

    public static final int buttonPlaceAlignment_br = 2131361987;

    public static final int buttonPlaceAlignment_center = 2131361988;

    public static final int buttonPlaceAlignment_left = 2131361989;

    public static final int buttonPlaceAlignment_right = 2131361990;

    public static final int buttonPlaceAlignment_tl = 2131361991;

    public static final int buttonPlaceAlignment_top = 2131361992;

    public static final int buttonPlaceAlignment_tr = 2131361993;

    public static final int buttonPlace_custom = 2131361994;

    /**
     * buttonPlace_ham_1 to buttonPlace_ham_6 hold 2131361995 to 2131362000; with single digits
     * text order matches numeric order, but the matching piecePlace_ham_ names are 704 higher, a
     * different gap from the one between the sc_ and dot_ groups.
     */
    public static final int buttonPlace_ham_1 = 2131361995;

    public static final int buttonPlace_ham_2 = 2131361996;

    public static final int buttonPlace_ham_3 = 2131361997;

    public static final int buttonPlace_ham_4 = 2131361998;

    public static final int buttonPlace_ham_5 = 2131361999;

    public static final int buttonPlace_ham_6 = 2131362000;

    public static final int buttonPlace_horizontal = 2131362001;

    /**
     * The buttonPlace_sc_ names run sc_1, then sc_2_1, sc_2_2 and so on to sc_9_3, 35 names in
     * all; since no first number exceeds 9, text order matches numeric order here, and the second
     * numbers reach 2, 4, 2, 4, 6, 6, 7 and 3 for first numbers 2 to 9.
     */
    public static final int buttonPlace_sc_1 = 2131362002;

    public static final int buttonPlace_sc_2_1 = 2131362003;

    public static final int buttonPlace_sc_2_2 = 2131362004;

    public static final int buttonPlace_sc_3_1 = 2131362005;

    public static final int buttonPlace_sc_3_2 = 2131362006;

    public static final int buttonPlace_sc_3_3 = 2131362007;

    public static final int buttonPlace_sc_3_4 = 2131362008;

    public static final int buttonPlace_sc_4_1 = 2131362009;

    public static final int buttonPlace_sc_4_2 = 2131362010;

    public static final int buttonPlace_sc_5_1 = 2131362011;

    public static final int buttonPlace_sc_5_2 = 2131362012;

    public static final int buttonPlace_sc_5_3 = 2131362013;

    public static final int buttonPlace_sc_5_4 = 2131362014;

    public static final int buttonPlace_sc_6_1 = 2131362015;

    public static final int buttonPlace_sc_6_2 = 2131362016;

    public static final int buttonPlace_sc_6_3 = 2131362017;

    public static final int buttonPlace_sc_6_4 = 2131362018;

    public static final int buttonPlace_sc_6_5 = 2131362019;

    public static final int buttonPlace_sc_6_6 = 2131362020;

    public static final int buttonPlace_sc_7_1 = 2131362021;

    public static final int buttonPlace_sc_7_2 = 2131362022;

    public static final int buttonPlace_sc_7_3 = 2131362023;

    public static final int buttonPlace_sc_7_4 = 2131362024;

    public static final int buttonPlace_sc_7_5 = 2131362025;

    public static final int buttonPlace_sc_7_6 = 2131362026;

    public static final int buttonPlace_sc_8_1 = 2131362027;

    public static final int buttonPlace_sc_8_2 = 2131362028;

    public static final int buttonPlace_sc_8_3 = 2131362029;

    public static final int buttonPlace_sc_8_4 = 2131362030;

    public static final int buttonPlace_sc_8_5 = 2131362031;

    public static final int buttonPlace_sc_8_6 = 2131362032;

    public static final int buttonPlace_sc_8_7 = 2131362033;

    public static final int buttonPlace_sc_9_1 = 2131362034;

    public static final int buttonPlace_sc_9_2 = 2131362035;

    public static final int buttonPlace_sc_9_3 = 2131362036;

    /**
     * buttonPlace_vertical follows buttonPlace_sc_9_3 because v sorts above s, so inserting
     * another sc_ name would put it before this entry and shift the pattern if values were
     * renumbered.
     */
    public static final int buttonPlace_vertical = 2131362037;

    /**
     * buttonTab0 and buttonTab1 hold 2131362038 and 2131362039, separate from tab0 and tab1 at
     * 2131362969 and 2131362970.
     */
    public static final int buttonTab0 = 2131362038;

    public static final int buttonTab1 = 2131362039;

    public static final int calendar_view = 2131362040;

    public static final int calligraphy_tag_id = 2131362041;

    /**
     * cancel and cancel_action at 2131362042 and 2131362043 are unrelated in value to btnCancel
     * and btn_cancel, which sit more than a hundred positions earlier.
     */
    public static final int cancel = 2131362042;

    public static final int cancel_action = 2131362043;

    public static final int cancel_object_layout = 2131362044;

    public static final int cardImage = 2131362045;

    /**
     * cbMissed, cbUnwanted, cbUpcoming and cbVisited each have a cb_ twin, such as cbMissed at
     * 2131362048 and cb_missed at 2131362053; the pairs never share a value, and cbChannel,
     * cbDelayed and cbOnTime have no twin.
     */
    public static final int cbChannel = 2131362046;

    public static final int cbDelayed = 2131362047;

    public static final int cbMissed = 2131362048;

    public static final int cbOnTime = 2131362049;

    public static final int cbUnwanted = 2131362050;

    public static final int cbUpcoming = 2131362051;

    public static final int cbVisited = 2131362052;

    public static final int cb_missed = 2131362053;

    public static final int cb_unwanted = 2131362054;

    public static final int cb_upcoming = 2131362055;

    public static final int cb_visited = 2131362056;

    /**
     * center, center_horizontal and center_vertical hold 2131362057 to 2131362059 and differ from
     * buttonPlaceAlignment_center at 2131361988.
     */
    public static final int center = 2131362057;

    public static final int center_horizontal = 2131362058;

    public static final int center_vertical = 2131362059;

    public static final int chAllData = 2131362060;

    public static final int chCluster = 2131362061;

    public static final int chGeofence = 2131362062;

    /**
     * chRememberMe at 2131362063 and ch_remember_me at 2131362066 differ only in naming style; the
     * value chosen decides which one a comparison matches.
     */
    public static final int chRememberMe = 2131362063;

    public static final int ch_child = 2131362064;

    public static final int ch_main = 2131362065;

    public static final int ch_remember_me = 2131362066;

    public static final int chain = 2131362067;

    public static final int chains = 2131362068;

    public static final int chart = 2131362069;

    /**
     * checkbox and checked hold 2131362070 and 2131362071, while unchecked sits near the end at
     * 2131363351, because each value follows the spelling of its own name.
     */
    public static final int checkbox = 2131362070;

    public static final int checked = 2131362071;

    public static final int chronometer = 2131362072;

    public static final int cl_main = 2131362073;

    public static final int clip_horizontal = 2131362074;

    public static final int clip_vertical = 2131362075;

    public static final int collapseActionView = 2131362076;

    /**
     * constraintLayout10 sorts before constraintLayout3, so the numbered forms 10, 3, 6, 8 and 9
     * hold 2131362078 to 2131362082 in that order, and constraint_layout and constraint_main
     * follow at 2131362083 and 2131362084.
     */
    public static final int constraintLayout = 2131362077;

    public static final int constraintLayout10 = 2131362078;

    public static final int constraintLayout3 = 2131362079;

    public static final int constraintLayout6 = 2131362080;

    public static final int constraintLayout8 = 2131362081;

    public static final int constraintLayout9 = 2131362082;

    public static final int constraint_layout = 2131362083;

    public static final int constraint_main = 2131362084;

    /**
     * container at 2131362085 is a separate value from f_container at 2131362180, layout_container
     * at 2131362433 and the other names that end in container.
     */
    public static final int container = 2131362085;

    public static final int container_about_us = 2131362086;

    public static final int container_disconnect = 2131362087;

    public static final int content = 2131362088;

    public static final int contentPanel = 2131362089;

    public static final int coordinator = 2131362090;

    public static final int cos = 2131362091;

    public static final int custom = 2131362092;

    public static final int customPanel = 2131362093;

    public static final int cv_attached_sensor = 2131362094;

    public static final int cv_sensor = 2131362095;

    public static final int dark = 2131362096;

    /**
     * dashboard_fragment holds 2131362097; like the other _fragment names, its place is fixed only
     * by its first letters.
     */
    public static final int dashboard_fragment = 2131362097;

    public static final int date = 2131362098;

    /**
     * The date_picker_ names run in letter order, so date_picker_month_and_day1 at 2131362108 sits
     * between date_picker_month_and_day and date_picker_month_and_day_end, and each _end form
     * lands wherever its spelling puts it.
     */
    public static final int date_picker_day = 2131362099;

    public static final int date_picker_day_end = 2131362100;

    public static final int date_picker_duration_days = 2131362101;

    public static final int date_picker_duration_days_et = 2131362102;

    public static final int date_picker_duration_layout = 2131362103;

    public static final int date_picker_header = 2131362104;

    public static final int date_picker_header_end = 2131362105;

    public static final int date_picker_month = 2131362106;

    public static final int date_picker_month_and_day = 2131362107;

    public static final int date_picker_month_and_day1 = 2131362108;

    public static final int date_picker_month_and_day_end = 2131362109;

    public static final int date_picker_month_and_day_end1 = 2131362110;

    public static final int date_picker_month_end = 2131362111;

    public static final int date_picker_year = 2131362112;

    public static final int date_picker_year_end = 2131362113;

    public static final int datetime = 2131362114;

    public static final int day_picker_selected_date_layout = 2131362115;

    public static final int day_picker_selected_date_layout_end = 2131362116;

    /**
     * daysOfMonthPicker at 2131362117 comes before daysPicker at 2131362118 because the capital O
     * sorts below the capital P.
     */
    public static final int daysOfMonthPicker = 2131362117;

    public static final int daysPicker = 2131362118;

    public static final int decelerate = 2131362119;

    public static final int decelerateAndComplete = 2131362120;

    public static final int decor_content_parent = 2131362121;

    public static final int decorated_disabled = 2131362122;

    public static final int default_activity_button = 2131362123;

    public static final int defaults = 2131362124;

    public static final int deltaRelative = 2131362125;

    public static final int design_bottom_sheet = 2131362126;

    public static final int design_menu_item_action_area = 2131362127;

    public static final int design_menu_item_action_area_stub = 2131362128;

    public static final int design_menu_item_text = 2131362129;

    public static final int design_navigation_view = 2131362130;

    public static final int dialog_button = 2131362131;

    public static final int dialpad = 2131362132;

    public static final int dimensions = 2131362133;

    public static final int direct = 2131362134;

    public static final int disableHome = 2131362135;

    /**
     * divider, divider1, divider2 and divider4 are the only numbered dividers, so divider4 follows
     * divider2 directly at 2131362139; nothing in the values keeps a slot for the missing number.
     */
    public static final int divider = 2131362136;

    public static final int divider1 = 2131362137;

    public static final int divider2 = 2131362138;

    public static final int divider4 = 2131362139;

    /**
     * divider_line at 2131362140 follows divider4 because the underscore sorts above every digit;
     * group_divider, panel_divider, view_divider and viewDivider are separate values elsewhere.
     */
    public static final int divider_line = 2131362140;

    public static final int done_background = 2131362141;

    public static final int down = 2131362142;

    /**
     * dragDown, dragLeft, dragRight and dragUp are consecutive from 2131362143 only because their
     * next letters D, L, R and U already sort in that order.
     */
    public static final int dragDown = 2131362143;

    public static final int dragLeft = 2131362144;

    public static final int dragRight = 2131362145;

    public static final int dragUp = 2131362146;

    public static final int drawer = 2131362147;

    public static final int drawerLayout = 2131362148;

    /**
     * easeIn, easeInOut and easeOut hold 2131362149 to 2131362151; easeIn sorts first as a prefix
     * of easeInOut.
     */
    public static final int easeIn = 2131362149;

    public static final int easeInOut = 2131362150;

    public static final int easeOut = 2131362151;

    /**
     * The ed names have camel-case and underscore forms, for example edEmail at 2131362152 and
     * ed_email at 2131362160, and every camel-case ed name sorts before every ed_ name because
     * capital letters are below the underscore.
     */
    public static final int edEmail = 2131362152;

    public static final int edMobileNumber = 2131362153;

    public static final int edNewPass = 2131362154;

    public static final int edOldPass = 2131362155;

    public static final int edPassword = 2131362156;

    public static final int edRetypePass = 2131362157;

    public static final int edServerName = 2131362158;

    public static final int edUserName = 2131362159;

    public static final int ed_email = 2131362160;

    public static final int ed_imei_num = 2131362161;

    public static final int ed_mobile_number = 2131362162;

    public static final int ed_object_name = 2131362163;

    public static final int ed_password = 2131362164;

    public static final int ed_server = 2131362165;

    public static final int ed_sim_num = 2131362166;

    /**
     * ed_username at 2131362167 is one of many user-name fields: edUserName is 2131362159,
     * tvUserName 2131363185, tv_user_name 2131363340, tv_username 2131363341 and userName
     * 2131363357, each a distinct value.
     */
    public static final int ed_username = 2131362167;

    public static final int ed_validity = 2131362168;

    public static final int edit_query = 2131362169;

    public static final int emergency_trip_fragment = 2131362170;

    public static final int end = 2131362171;

    public static final int end_padder = 2131362172;

    public static final int enterAlways = 2131362173;

    public static final int enterAlwaysCollapsed = 2131362174;

    public static final int exitUntilCollapsed = 2131362175;

    public static final int expand_activities_button = 2131362176;

    public static final int expandableFilter = 2131362177;

    public static final int expandable_list_view = 2131362178;

    public static final int expanded_menu = 2131362179;

    public static final int f_container = 2131362180;

    /**
     * fab at 2131362181 sorts before every longer fab name, and the camel-case fab names come
     * before fab_1x because capital letters sort below the underscore.
     */
    public static final int fab = 2131362181;

    public static final int fabAlertTooltipClose = 2131362182;

    public static final int fabDateSelect = 2131362183;

    public static final int fabIdleTooltipClose = 2131362184;

    public static final int fabMain = 2131362185;

    public static final int fabNavigation = 2131362186;

    public static final int fabReset = 2131362187;

    public static final int fabSetting = 2131362188;

    public static final int fabSettingClose = 2131362189;

    public static final int fabStopTooltipClose = 2131362190;

    /**
     * fab_1x to fab_6x have single digits, so text order matches numeric order and fab_1x plus n
     * minus 1 gives fab_nx for n from 1 to 6, from 2131362191 to 2131362196; that holds only while
     * no other name sorts between them.
     */
    public static final int fab_1x = 2131362191;

    public static final int fab_2x = 2131362192;

    public static final int fab_3x = 2131362193;

    public static final int fab_4x = 2131362194;

    public static final int fab_5x = 2131362195;

    public static final int fab_6x = 2131362196;

    public static final int fab_expand_menu_button = 2131362197;

    public static final int fab_label = 2131362198;

    public static final int fade = 2131362199;

    public static final int fill = 2131362200;

    public static final int fillRipple = 2131362201;

    public static final int fill_horizontal = 2131362202;

    public static final int fill_vertical = 2131362203;

    public static final int filled = 2131362204;

    public static final int filterLayoutNew = 2131362205;

    /**
     * first_dot at 2131362206, second_dot at 2131362889 and three_dot at 2131363018 share a suffix
     * but sit far apart, since each is placed by its first word.
     */
    public static final int first_dot = 2131362206;

    public static final int fixTableLayout = 2131362207;

    public static final int fixed = 2131362208;

    public static final int flip = 2131362209;

    public static final int forever = 2131362210;

    public static final int frame_dialog = 2131362211;

    public static final int frame_left = 2131362212;

    /**
     * friday is one of seven day names spread through the list by spelling; their values run from
     * friday at 2131362213 to wednesday at 2131363430 and follow the letters, not the order of the
     * week.
     */
    public static final int friday = 2131362213;

    public static final int ghost_view = 2131362214;

    public static final int glide_custom_view_target_tag = 2131362215;

    public static final int gone = 2131362216;

    public static final int graph = 2131362217;

    public static final int graph_wrap = 2131362218;

    /**
     * The group names from groupActivation to groupSupport are consecutive from 2131362219, and
     * group_divider and groups follow at 2131362229 and 2131362230 because the underscore and the
     * letter s sort above the capital letters.
     */
    public static final int groupActivation = 2131362219;

    public static final int groupAppliedSpeed = 2131362220;

    public static final int groupChangePassword = 2131362221;

    public static final int groupCheckbox = 2131362222;

    public static final int groupEmail = 2131362223;

    public static final int groupMail = 2131362224;

    public static final int groupMobile = 2131362225;

    public static final int groupServer = 2131362226;

    public static final int groupShare = 2131362227;

    public static final int groupSupport = 2131362228;

    public static final int group_divider = 2131362229;

    public static final int groups = 2131362230;

    public static final int guideHorizontal = 2131362231;

    /**
     * guideline10 to guideline12 sit between guideline1 and guideline2, and there is no
     * guideline9, so guideline8 at 2131362243 is the last of the series and guideline2 is four
     * above guideline1.
     */
    public static final int guideline = 2131362232;

    public static final int guideline1 = 2131362233;

    public static final int guideline10 = 2131362234;

    public static final int guideline11 = 2131362235;

    public static final int guideline12 = 2131362236;

    public static final int guideline2 = 2131362237;

    public static final int guideline3 = 2131362238;

    public static final int guideline4 = 2131362239;

    public static final int guideline5 = 2131362240;

    public static final int guideline6 = 2131362241;

    public static final int guideline7 = 2131362242;

    public static final int guideline8 = 2131362243;

    public static final int ham = 2131362244;

    public static final int handleView = 2131362245;

    public static final int home = 2131362246;

    public static final int homeAsUp = 2131362247;

    public static final int horizontal = 2131362248;

    /**
     * horizontalBar, horizontalBar2 and horizontal_bar are three distinct values, 2131362249 to
     * 2131362251; the name without a digit comes first because it is a prefix of the one with a
     * digit.
     */
    public static final int horizontalBar = 2131362249;

    public static final int horizontalBar2 = 2131362250;

    public static final int horizontal_bar = 2131362251;

    /**
     * hoursPicker at 2131362252 and minutesPicker at 2131362519 show that the Picker names are
     * placed by spelling alone, so their values form no time-unit sequence.
     */
    public static final int hoursPicker = 2131362252;

    public static final int hs_main = 2131362253;

    public static final int hybrid = 2131362254;

    public static final int hyphen = 2131362255;

    public static final int icon = 2131362256;

    public static final int icon_group = 2131362257;

    public static final int icon_only = 2131362258;

    public static final int ifRoom = 2131362259;

    public static final int ignore = 2131362260;

    /**
     * image, imageView, imageView2 to imageView4 and image_view hold 2131362261 to 2131362266;
     * imageView at 2131362262 and image_view at 2131362266 are different values.
     */
    public static final int image = 2131362261;

    public static final int imageView = 2131362262;

    public static final int imageView2 = 2131362263;

    public static final int imageView3 = 2131362264;

    public static final int imageView4 = 2131362265;

    public static final int image_view = 2131362266;

    public static final int imgAlert = 2131362267;

    public static final int imgArrow = 2131362268;

    public static final int imgDistance = 2131362269;

    public static final int imgDownward = 2131362270;

    public static final int imgDriver = 2131362271;

    public static final int imgDuration = 2131362272;

    public static final int imgFuel = 2131362273;

    public static final int imgIdleTooltip = 2131362274;

    public static final int imgImmobilze = 2131362275;

    public static final int imgOdo = 2131362276;

    public static final int imgParking = 2131362277;

    public static final int imgPort = 2131362278;

    public static final int imgReminder = 2131362279;

    public static final int imgSpeed = 2131362280;

    public static final int imgTripType = 2131362281;

    public static final int imgUpward = 2131362282;

    /**
     * img_arrow at 2131362283 and imgArrow at 2131362268 differ only in naming style; like every
     * such pair here, each compares equal only to itself.
     */
    public static final int img_arrow = 2131362283;

    public static final int img_arrow_right = 2131362284;

    public static final int img_bus = 2131362285;

    public static final int img_close_history = 2131362286;

    public static final int img_from = 2131362287;

    public static final int img_ign = 2131362288;

    public static final int img_imb_history = 2131362289;

    public static final int img_left_arrow = 2131362290;

    public static final int img_marker = 2131362291;

    public static final int img_month = 2131362292;

    public static final int img_name = 2131362293;

    public static final int img_next_support = 2131362294;

    public static final int img_port = 2131362295;

    public static final int img_right_arrow = 2131362296;

    public static final int img_sec_history = 2131362297;

    public static final int img_stoppage = 2131362298;

    /**
     * The in names from inBack to inSine, including the inOut ones, are 20 consecutive values from
     * 2131362299 to 2131362318; the out names form a separate run of ten from outBack at
     * 2131362553, so inBack to outBack is 254 apart but inSine to outSine only 244.
     */
    public static final int inBack = 2131362299;

    public static final int inBounce = 2131362300;

    public static final int inCirc = 2131362301;

    public static final int inCubic = 2131362302;

    public static final int inElastic = 2131362303;

    public static final int inExpo = 2131362304;

    public static final int inOutBack = 2131362305;

    public static final int inOutBounce = 2131362306;

    public static final int inOutCirc = 2131362307;

    public static final int inOutCubic = 2131362308;

    public static final int inOutElastic = 2131362309;

    public static final int inOutExpo = 2131362310;

    public static final int inOutQuad = 2131362311;

    public static final int inOutQuart = 2131362312;

    public static final int inOutQuint = 2131362313;

    public static final int inOutSine = 2131362314;

    public static final int inQuad = 2131362315;

    public static final int inQuart = 2131362316;

    public static final int inQuint = 2131362317;

    public static final int inSine = 2131362318;

    /**
     * include, include2, include3 and includeAlertDialog hold 2131362319 to 2131362322; the
     * numbered forms come before includeAlertDialog because digits sort below capital letters.
     */
    public static final int include = 2131362319;

    public static final int include2 = 2131362320;

    public static final int include3 = 2131362321;

    public static final int includeAlertDialog = 2131362322;

    public static final int info = 2131362323;

    public static final int invisible = 2131362324;

    public static final int italic = 2131362325;

    public static final int itemView = 2131362326;

    public static final int item_touch_helper_previous_elevation = 2131362327;

    /**
     * The iv names come in two styles, for example ivBack at 2131362331 and iv_back at 2131362365;
     * every camel-case iv name sorts before the iv_ ones.
     */
    public static final int ivAlert = 2131362328;

    public static final int ivArrowUnplan = 2131362329;

    public static final int ivArtWork1 = 2131362330;

    public static final int ivBack = 2131362331;

    public static final int ivCloseFilter = 2131362332;

    public static final int ivDashCamSnapshot = 2131362333;

    public static final int ivEventOrMap = 2131362334;

    public static final int ivFullSnapshot = 2131362335;

    public static final int ivHistoryInfo = 2131362336;

    public static final int ivLogo = 2131362337;

    public static final int ivMapType = 2131362338;

    public static final int ivMdvrSnapshot = 2131362339;

    public static final int ivMobile = 2131362340;

    public static final int ivObjectType = 2131362341;

    public static final int ivPlayPause = 2131362342;

    public static final int ivPlaybackOverviewBack = 2131362343;

    public static final int ivPlaybackVideo = 2131362344;

    public static final int ivQrCode = 2131362345;

    public static final int ivSelectedDate = 2131362346;

    public static final int ivSelectedSpeed = 2131362347;

    public static final int ivSelectedStoppage = 2131362348;

    public static final int ivSetting = 2131362349;

    public static final int ivShare = 2131362350;

    public static final int ivSpeed = 2131362351;

    public static final int ivStartEnd = 2131362352;

    public static final int ivStatus = 2131362353;

    public static final int ivStoppage = 2131362354;

    public static final int ivSupportPersonProfile = 2131362355;

    public static final int ivTripAlert = 2131362356;

    public static final int ivTripDistance = 2131362357;

    public static final int ivTripDuration = 2131362358;

    public static final int ivTripPoints = 2131362359;

    public static final int ivTripType = 2131362360;

    public static final int ivUserName = 2131362361;

    public static final int iv_alret_arrow = 2131362362;

    public static final int iv_appicon = 2131362363;

    public static final int iv_arraw = 2131362364;

    public static final int iv_back = 2131362365;

    public static final int iv_call = 2131362366;

    public static final int iv_circle_one = 2131362367;

    public static final int iv_circle_two = 2131362368;

    public static final int iv_close = 2131362369;

    public static final int iv_cross = 2131362370;

    public static final int iv_drawer_img = 2131362371;

    public static final int iv_drop_down = 2131362372;

    public static final int iv_emer_arrow = 2131362373;

    public static final int iv_history_info = 2131362374;

    public static final int iv_indicator = 2131362375;

    public static final int iv_next = 2131362376;

    public static final int iv_playback_end = 2131362377;

    public static final int iv_playback_start = 2131362378;

    public static final int iv_port = 2131362379;

    public static final int iv_present_absent = 2131362380;

    public static final int iv_reminder_arrow = 2131362381;

    public static final int iv_sensor_port = 2131362382;

    public static final int iv_sms = 2131362383;

    public static final int iv_sort = 2131362384;

    public static final int iv_status = 2131362385;

    public static final int iv_stoppage_type = 2131362386;

    public static final int iv_studentName = 2131362387;

    public static final int iv_trip_attendance_total = 2131362388;

    public static final int iv_validity = 2131362389;

    public static final int iv_zoom_minus = 2131362390;

    /**
     * iv_zoom_minus and iv_zoom_plus hold 2131362390 and 2131362391, adjacent because minus sorts
     * before plus.
     */
    public static final int iv_zoom_plus = 2131362391;

    public static final int jumpToEnd = 2131362392;

    public static final int jumpToStart = 2131362393;

    public static final int kintan = 2131362394;

    public static final int labeled = 2131362395;

    public static final int largeLabel = 2131362396;

    /**
     * layPanelTop at 2131362405 and lay_panel_top at 2131362423 are another pair that differ only
     * in style; among the lay names, layout at 2131362431 and layoutPort follow all the lay_
     * entries because the letter o sorts above the underscore.
     */
    public static final int layAlert = 2131362397;

    public static final int layAppBar = 2131362398;

    public static final int layCallMail = 2131362399;

    public static final int layDateRangePanel = 2131362400;

    public static final int layDialogTitle = 2131362401;

    public static final int layDistance = 2131362402;

    public static final int layEmergency = 2131362403;

    public static final int layInfoWindow = 2131362404;

    public static final int layPanelTop = 2131362405;

    public static final int layPlaybackBottom = 2131362406;

    public static final int layPlaybackController = 2131362407;

    public static final int layPlaybackOverview = 2131362408;

    public static final int layPlaybackSetting = 2131362409;

    public static final int layPlaybackStoppage = 2131362410;

    public static final int layPlaybackVideo = 2131362411;

    public static final int laySpeedPanel = 2131362412;

    public static final int layStoppageDetail = 2131362413;

    public static final int layStoppagePanel = 2131362414;

    public static final int layTimeline = 2131362415;

    public static final int layTop = 2131362416;

    public static final int lay_activtion = 2131362417;

    public static final int lay_calender_bottomsheet = 2131362418;

    public static final int lay_custom_date_range = 2131362419;

    public static final int lay_dates = 2131362420;

    public static final int lay_detail = 2131362421;

    public static final int lay_drawer = 2131362422;

    public static final int lay_panel_top = 2131362423;

    public static final int lay_port = 2131362424;

    public static final int lay_reminder = 2131362425;

    public static final int lay_sensor_dialog = 2131362426;

    public static final int lay_stoppage = 2131362427;

    public static final int lay_timeline = 2131362428;

    public static final int lay_title = 2131362429;

    public static final int lay_trip_detail = 2131362430;

    public static final int layout = 2131362431;

    public static final int layoutPort = 2131362432;

    public static final int layout_container = 2131362433;

    /**
     * lblDate, lblSpeed and lblStoppage are consecutive from 2131362434 and separate from
     * tvSpeedLabel, tvStoppageLabel and the other names that contain Label.
     */
    public static final int lblDate = 2131362434;

    public static final int lblSpeed = 2131362435;

    public static final int lblStoppage = 2131362436;

    public static final int left = 2131362437;

    public static final int leftViews = 2131362438;

    public static final int left_bottom_view = 2131362439;

    public static final int left_top_view = 2131362440;

    public static final int light = 2131362441;

    /**
     * line23, line24 and line25 fall between line2 and line3, and line91 comes after line9, so the
     * values from line1 at 2131362443 to line91 at 2131362458 follow text order; line3 holds
     * 2131362451, eight above line1.
     */
    public static final int line = 2131362442;

    public static final int line1 = 2131362443;

    public static final int line10 = 2131362444;

    public static final int line11 = 2131362445;

    public static final int line12 = 2131362446;

    public static final int line2 = 2131362447;

    public static final int line23 = 2131362448;

    public static final int line24 = 2131362449;

    public static final int line25 = 2131362450;

    public static final int line3 = 2131362451;

    public static final int line4 = 2131362452;

    public static final int line5 = 2131362453;

    public static final int line6 = 2131362454;

    public static final int line7 = 2131362455;

    public static final int line8 = 2131362456;

    public static final int line9 = 2131362457;

    public static final int line91 = 2131362458;

    /**
     * lineMap, lineMissed, lineUnauthorised, lineUpcoming and lineVisited follow the numbered line
     * names because capital letters sort above digits.
     */
    public static final int lineMap = 2131362459;

    public static final int lineMissed = 2131362460;

    public static final int lineUnauthorised = 2131362461;

    public static final int lineUpcoming = 2131362462;

    public static final int lineVisited = 2131362463;

    public static final int linear = 2131362464;

    /**
     * linearLayout has numbered forms 2 to 5 and no linearLayout1, so linearLayout2 at 2131362466
     * is the next value after the plain name.
     */
    public static final int linearLayout = 2131362465;

    public static final int linearLayout2 = 2131362466;

    public static final int linearLayout3 = 2131362467;

    public static final int linearLayout4 = 2131362468;

    public static final int linearLayout5 = 2131362469;

    public static final int listMode = 2131362470;

    public static final int list_item = 2131362471;

    public static final int list_item_section_text = 2131362472;

    public static final int llMain = 2131362473;

    public static final int llOdometer = 2131362474;

    public static final int ll_notify = 2131362475;

    public static final int loadingNodePlayer = 2131362476;

    public static final int mainFilter = 2131362477;

    /**
     * The map group holds three pairs that differ only by camel case versus underscores, for
     * example mapView at 2131362481 and map_view at 2131362484; each pair is three apart because
     * every underscore form sorts after every camel-case one.
     */
    public static final int map = 2131362478;

    public static final int mapContainer = 2131362479;

    public static final int mapScaleView = 2131362480;

    public static final int mapView = 2131362481;

    public static final int map_container = 2131362482;

    public static final int map_scale_view = 2131362483;

    public static final int map_view = 2131362484;

    public static final int marquee = 2131362485;

    public static final int masked = 2131362486;

    public static final int match_parent = 2131362487;

    public static final int mcv_pager = 2131362488;

    public static final int media_actions = 2131362489;

    /**
     * The menu_ names from menu_apply to menu_window are 26 consecutive values from 2131362490 to
     * 2131362515, and similar pairs such as menu_snap and menu_snap_shot are separate.
     */
    public static final int menu_apply = 2131362490;

    public static final int menu_back = 2131362491;

    public static final int menu_channel_filter_save = 2131362492;

    public static final int menu_close = 2131362493;

    public static final int menu_done = 2131362494;

    public static final int menu_download = 2131362495;

    public static final int menu_excel = 2131362496;

    public static final int menu_filter = 2131362497;

    public static final int menu_front = 2131362498;

    public static final int menu_list_grid = 2131362499;

    public static final int menu_live = 2131362500;

    public static final int menu_live_streaming_filter = 2131362501;

    public static final int menu_more = 2131362502;

    public static final int menu_pdf = 2131362503;

    public static final int menu_playback = 2131362504;

    public static final int menu_record = 2131362505;

    public static final int menu_recording = 2131362506;

    public static final int menu_save = 2131362507;

    public static final int menu_save_object = 2131362508;

    public static final int menu_search = 2131362509;

    public static final int menu_send = 2131362510;

    public static final int menu_snap = 2131362511;

    public static final int menu_snap_shot = 2131362512;

    public static final int menu_timeline = 2131362513;

    public static final int menu_video = 2131362514;

    public static final int menu_window = 2131362515;

    public static final int message = 2131362516;

    public static final int middle = 2131362517;

    public static final int mini = 2131362518;

    /**
     * minutesPicker, monthPicker and month_text_view are spread around month and monday, from
     * 2131362519 to 2131362523, because each is placed by its own spelling.
     */
    public static final int minutesPicker = 2131362519;

    public static final int monday = 2131362520;

    public static final int month = 2131362521;

    public static final int monthPicker = 2131362522;

    public static final int month_text_view = 2131362523;

    public static final int mtrl_child_content_container = 2131362524;

    public static final int mtrl_internal_children_alpha_tag = 2131362525;

    public static final int multiply = 2131362526;

    /**
     * nav_controller_view_tag and nav_graph come before navigationHost and navigationHostReport
     * because the underscore sorts below the letter i.
     */
    public static final int nav_controller_view_tag = 2131362527;

    public static final int nav_graph = 2131362528;

    public static final int navigationHost = 2131362529;

    public static final int navigationHostReport = 2131362530;

    public static final int navigation_header_container = 2131362531;

    public static final int never = 2131362532;

    /**
     * no_data_view at 2131362533 and no_data_view_white at 2131362534 are adjacent, while
     * tvNoData, tvNoDataTrip and tv_no_data sit elsewhere with values of their own.
     */
    public static final int no_data_view = 2131362533;

    public static final int no_data_view_white = 2131362534;

    public static final int nodePlayerView = 2131362535;

    public static final int none = 2131362536;

    public static final int normal = 2131362537;

    public static final int notification_background = 2131362538;

    public static final int notification_main_column = 2131362539;

    public static final int notification_main_column_container = 2131362540;

    public static final int nsvTooltip = 2131362541;

    /**
     * number, numberDecimal, numberPassword and numberSigned are consecutive from 2131362542; the
     * bare word sorts first as a prefix of the others.
     */
    public static final int number = 2131362542;

    public static final int numberDecimal = 2131362543;

    public static final int numberPassword = 2131362544;

    public static final int numberSigned = 2131362545;

    public static final int off = 2131362546;

    public static final int ok = 2131362547;

    public static final int on = 2131362548;

    /**
     * orderDefault, orderRandom and orderReverse hold 2131362549 to 2131362551, in letter order of
     * their second word.
     */
    public static final int orderDefault = 2131362549;

    public static final int orderRandom = 2131362550;

    public static final int orderReverse = 2131362551;

    public static final int other_months = 2131362552;

    public static final int outBack = 2131362553;

    public static final int outBounce = 2131362554;

    public static final int outCirc = 2131362555;

    public static final int outCubic = 2131362556;

    public static final int outElastic = 2131362557;

    public static final int outExpo = 2131362558;

    public static final int outQuad = 2131362559;

    public static final int outQuart = 2131362560;

    public static final int outQuint = 2131362561;

    public static final int outSine = 2131362562;

    public static final int out_of_range = 2131362563;

    public static final int outline = 2131362564;

    public static final int packed = 2131362565;

    /**
     * pane1 and pane2 come before paneAnchor, which in turn differs from pane_anchor; paneAnchor
     * holds 2131362568 and pane_anchor 2131362569.
     */
    public static final int pane1 = 2131362566;

    public static final int pane2 = 2131362567;

    public static final int paneAnchor = 2131362568;

    public static final int pane_anchor = 2131362569;

    /**
     * The panel names run from panelAlert at 2131362570 to panel_trip_points at 2131362646, with
     * camel-case forms first; panelTop at 2131362609 and panel_top at 2131362641 are one of the
     * pairs that differ only in style.
     */
    public static final int panelAlert = 2131362570;

    public static final int panelBottom = 2131362571;

    public static final int panelBottomSheet = 2131362572;

    public static final int panelCheckBox = 2131362573;

    public static final int panelCluster = 2131362574;

    public static final int panelDateTime = 2131362575;

    public static final int panelDelay = 2131362576;

    public static final int panelDistance = 2131362577;

    public static final int panelDuration = 2131362578;

    public static final int panelEndTime = 2131362579;

    public static final int panelEvent = 2131362580;

    public static final int panelFuel = 2131362581;

    public static final int panelGeofence = 2131362582;

    public static final int panelImmobilze = 2131362583;

    public static final int panelLocation = 2131362584;

    public static final int panelMain = 2131362585;

    public static final int panelMenu = 2131362586;

    public static final int panelMenuTripPoints = 2131362587;

    public static final int panelNoPort = 2131362588;

    public static final int panelObjectType = 2131362589;

    public static final int panelOdometer = 2131362590;

    public static final int panelParking = 2131362591;

    public static final int panelPlayToolTip = 2131362592;

    public static final int panelPlaybackDate = 2131362593;

    public static final int panelPlaybackOverviewToolbar = 2131362594;

    public static final int panelPort = 2131362595;

    public static final int panelPortVertical = 2131362596;

    public static final int panelProfile = 2131362597;

    public static final int panelReminder = 2131362598;

    public static final int panelRunningStatus = 2131362599;

    public static final int panelSettingDrawer = 2131362600;

    public static final int panelSettings = 2131362601;

    public static final int panelSpeed = 2131362602;

    public static final int panelStartTime = 2131362603;

    public static final int panelStoppage = 2131362604;

    public static final int panelStoppageAlert = 2131362605;

    public static final int panelStudentList = 2131362606;

    public static final int panelTime = 2131362607;

    public static final int panelTooltip = 2131362608;

    public static final int panelTop = 2131362609;

    public static final int panelTripDate = 2131362610;

    public static final int panelVideo = 2131362611;

    /**
     * panel_IMB and panel_SEC come before panel_alert_detail because capital letters after the
     * shared panel_ prefix sort below lower-case ones; they hold 2131362612 and 2131362613.
     */
    public static final int panel_IMB = 2131362612;

    public static final int panel_SEC = 2131362613;

    public static final int panel_alert_detail = 2131362614;

    public static final int panel_alert_setting = 2131362615;

    public static final int panel_alert_type = 2131362616;

    /**
     * panel_bottom at 2131362617 is separate from panelBottom at 2131362571 and panelBottomSheet
     * at 2131362572.
     */
    public static final int panel_bottom = 2131362617;

    public static final int panel_calendar = 2131362618;

    public static final int panel_call = 2131362619;

    public static final int panel_dashboard = 2131362620;

    public static final int panel_distance = 2131362621;

    public static final int panel_divider = 2131362622;

    public static final int panel_filter = 2131362623;

    public static final int panel_from_date = 2131362624;

    public static final int panel_from_last = 2131362625;

    public static final int panel_history = 2131362626;

    public static final int panel_ign = 2131362627;

    public static final int panel_imb_last_activity = 2131362628;

    public static final int panel_main = 2131362629;

    public static final int panel_menu = 2131362630;

    public static final int panel_month = 2131362631;

    public static final int panel_month_selection = 2131362632;

    public static final int panel_no_speed = 2131362633;

    public static final int panel_play = 2131362634;

    public static final int panel_playback_date = 2131362635;

    public static final int panel_sec_last_activity = 2131362636;

    public static final int panel_share_location = 2131362637;

    public static final int panel_sorting = 2131362638;

    public static final int panel_stop = 2131362639;

    public static final int panel_to_date = 2131362640;

    public static final int panel_top = 2131362641;

    public static final int panel_trip = 2131362642;

    public static final int panel_trip_count = 2131362643;

    public static final int panel_trip_date = 2131362644;

    public static final int panel_trip_detail = 2131362645;

    public static final int panel_trip_points = 2131362646;

    public static final int parallax = 2131362647;

    public static final int parent = 2131362648;

    public static final int parentPanel = 2131362649;

    public static final int parentRelative = 2131362650;

    public static final int parent_matrix = 2131362651;

    /**
     * password at 2131362652 is distinct from edPassword, ed_password, numberPassword,
     * textPassword and textVisiblePassword, each of which is placed by its own spelling.
     */
    public static final int password = 2131362652;

    public static final int path = 2131362653;

    public static final int pathRelative = 2131362654;

    public static final int pb_prgress = 2131362655;

    public static final int percent = 2131362656;

    public static final int phone = 2131362657;

    /**
     * picker, pickerTitleHeader, picker_tab_0 and picker_tab_1 are consecutive from 2131362658;
     * the capital T sorts below the underscore, so pickerTitleHeader comes before the picker_tab
     * names.
     */
    public static final int picker = 2131362658;

    public static final int pickerTitleHeader = 2131362659;

    public static final int picker_tab_0 = 2131362660;

    public static final int picker_tab_1 = 2131362661;

    public static final int pieChart = 2131362662;

    /**
     * piecePlace_custom at 2131362663 leads the piecePlace names, just as buttonPlace_custom leads
     * the buttonPlace names, and both names sort after the Alignment forms because lower-case c is
     * above capital A.
     */
    public static final int piecePlace_custom = 2131362663;

    /**
     * The 35 piecePlace_dot_ suffixes match the 35 buttonPlace_sc_ suffixes in the same order, so
     * each dot_ value is the sc_ value with the same suffix plus 662, for example 2131362002 and
     * 2131362664 for suffix 1; that offset holds only while both runs keep their members.
     */
    public static final int piecePlace_dot_1 = 2131362664;

    public static final int piecePlace_dot_2_1 = 2131362665;

    public static final int piecePlace_dot_2_2 = 2131362666;

    public static final int piecePlace_dot_3_1 = 2131362667;

    public static final int piecePlace_dot_3_2 = 2131362668;

    public static final int piecePlace_dot_3_3 = 2131362669;

    public static final int piecePlace_dot_3_4 = 2131362670;

    public static final int piecePlace_dot_4_1 = 2131362671;

    public static final int piecePlace_dot_4_2 = 2131362672;

    public static final int piecePlace_dot_5_1 = 2131362673;

    public static final int piecePlace_dot_5_2 = 2131362674;

    public static final int piecePlace_dot_5_3 = 2131362675;

    public static final int piecePlace_dot_5_4 = 2131362676;

    public static final int piecePlace_dot_6_1 = 2131362677;

    public static final int piecePlace_dot_6_2 = 2131362678;

    public static final int piecePlace_dot_6_3 = 2131362679;

    public static final int piecePlace_dot_6_4 = 2131362680;

    public static final int piecePlace_dot_6_5 = 2131362681;

    public static final int piecePlace_dot_6_6 = 2131362682;

    public static final int piecePlace_dot_7_1 = 2131362683;

    public static final int piecePlace_dot_7_2 = 2131362684;

    public static final int piecePlace_dot_7_3 = 2131362685;

    public static final int piecePlace_dot_7_4 = 2131362686;

    public static final int piecePlace_dot_7_5 = 2131362687;

    public static final int piecePlace_dot_7_6 = 2131362688;

    public static final int piecePlace_dot_8_1 = 2131362689;

    public static final int piecePlace_dot_8_2 = 2131362690;

    public static final int piecePlace_dot_8_3 = 2131362691;

    public static final int piecePlace_dot_8_4 = 2131362692;

    public static final int piecePlace_dot_8_5 = 2131362693;

    public static final int piecePlace_dot_8_6 = 2131362694;

    public static final int piecePlace_dot_8_7 = 2131362695;

    public static final int piecePlace_dot_9_1 = 2131362696;

    public static final int piecePlace_dot_9_2 = 2131362697;

    public static final int piecePlace_dot_9_3 = 2131362698;

    /**
     * piecePlace_ham_1 to piecePlace_ham_6 hold 2131362699 to 2131362704, 704 above the
     * buttonPlace_ham_ names, so the sc_ to dot_ offset of 662 does not apply to this group.
     */
    public static final int piecePlace_ham_1 = 2131362699;

    public static final int piecePlace_ham_2 = 2131362700;

    public static final int piecePlace_ham_3 = 2131362701;

    public static final int piecePlace_ham_4 = 2131362702;

    public static final int piecePlace_ham_5 = 2131362703;

    public static final int piecePlace_ham_6 = 2131362704;

    public static final int piecePlace_share = 2131362705;

    public static final int pin = 2131362706;

    /**
     * place_autocomplete_ and places_autocomplete_ names form two separate runs, so
     * place_autocomplete_search_input at 2131362713 and places_autocomplete_search_input at
     * 2131362736 are different values although the names differ by one letter.
     */
    public static final int place_autocomplete_clear_button = 2131362707;

    public static final int place_autocomplete_powered_by_google = 2131362708;

    public static final int place_autocomplete_prediction_primary_text = 2131362709;

    public static final int place_autocomplete_prediction_secondary_text = 2131362710;

    public static final int place_autocomplete_progress = 2131362711;

    public static final int place_autocomplete_search_button = 2131362712;

    public static final int place_autocomplete_search_input = 2131362713;

    public static final int place_autocomplete_separator = 2131362714;

    public static final int places_autocomplete_action_bar = 2131362715;

    public static final int places_autocomplete_back_button = 2131362716;

    public static final int places_autocomplete_clear_button = 2131362717;

    public static final int places_autocomplete_content = 2131362718;

    public static final int places_autocomplete_edit_text = 2131362719;

    public static final int places_autocomplete_error = 2131362720;

    public static final int places_autocomplete_error_message = 2131362721;

    public static final int places_autocomplete_error_progress = 2131362722;

    public static final int places_autocomplete_list = 2131362723;

    public static final int places_autocomplete_overlay_content = 2131362724;

    public static final int places_autocomplete_overlay_root = 2131362725;

    public static final int places_autocomplete_powered_by_google = 2131362726;

    public static final int places_autocomplete_powered_by_google_separator = 2131362727;

    public static final int places_autocomplete_prediction_primary_text = 2131362728;

    public static final int places_autocomplete_prediction_secondary_text = 2131362729;

    public static final int places_autocomplete_progress = 2131362730;

    public static final int places_autocomplete_sad_cloud = 2131362731;

    public static final int places_autocomplete_search_bar = 2131362732;

    public static final int places_autocomplete_search_bar_container = 2131362733;

    public static final int places_autocomplete_search_bar_separator = 2131362734;

    public static final int places_autocomplete_search_button = 2131362735;

    public static final int places_autocomplete_search_input = 2131362736;

    public static final int places_autocomplete_separator = 2131362737;

    public static final int places_autocomplete_try_again = 2131362738;

    public static final int places_autocomplete_try_again_progress = 2131362739;

    /**
     * playbackController at 2131362740 and playback_top_shadow at 2131362741 are adjacent, and
     * playerView follows at 2131362742 because e sorts below the letter b in playb.
     */
    public static final int playbackController = 2131362740;

    public static final int playback_top_shadow = 2131362741;

    public static final int playerView = 2131362742;

    public static final int position = 2131362743;

    public static final int postLayout = 2131362744;

    public static final int privacy_policy = 2131362745;

    public static final int privacy_policy_fragment = 2131362746;

    public static final int progressBar = 2131362747;

    public static final int progress_circular = 2131362748;

    public static final int progress_horizontal = 2131362749;

    /**
     * radio, radioGroup and radio_group_value hold 2131362750 to 2131362752; radioGroup and
     * radio_group_value are distinct despite naming the same words.
     */
    public static final int radio = 2131362750;

    public static final int radioGroup = 2131362751;

    public static final int radio_group_value = 2131362752;

    public static final int ratio = 2131362753;

    /**
     * The rb names come in both styles, for example rbCompany at 2131362754 and rb_company at
     * 2131362776, and rbMain at 2131362759 and rb_main at 2131362783.
     */
    public static final int rbCompany = 2131362754;

    public static final int rbCustom = 2131362755;

    public static final int rbHybrid = 2131362756;

    public static final int rbLastHour = 2131362757;

    public static final int rbLastWeek = 2131362758;

    public static final int rbMain = 2131362759;

    public static final int rbName = 2131362760;

    public static final int rbNormal = 2131362761;

    public static final int rbSatellite = 2131362762;

    public static final int rbStatus = 2131362763;

    public static final int rbTerrain = 2131362764;

    public static final int rbThisWeek = 2131362765;

    public static final int rbToday = 2131362766;

    public static final int rbVehicle = 2131362767;

    public static final int rbYesterday = 2131362768;

    public static final int rb_a2z = 2131362769;

    public static final int rb_actual = 2131362770;

    public static final int rb_alert_object = 2131362771;

    public static final int rb_alert_type = 2131362772;

    public static final int rb_all = 2131362773;

    public static final int rb_by_object = 2131362774;

    public static final int rb_by_type = 2131362775;

    public static final int rb_company = 2131362776;

    public static final int rb_direct = 2131362777;

    public static final int rb_emergency = 2131362778;

    public static final int rb_from = 2131362779;

    public static final int rb_grp = 2131362780;

    public static final int rb_inverse = 2131362781;

    public static final int rb_lat_lng = 2131362782;

    public static final int rb_main = 2131362783;

    public static final int rb_odometer = 2131362784;

    public static final int rb_start_up = 2131362785;

    public static final int rb_to = 2131362786;

    public static final int rb_type = 2131362787;

    public static final int rb_vehicle = 2131362788;

    public static final int rb_z2a = 2131362789;

    /**
     * rbtnSpeedGreater and rbtnSpeedLess follow every rb_ name because the letter t sorts above
     * the underscore; they hold 2131362790 and 2131362791.
     */
    public static final int rbtnSpeedGreater = 2131362790;

    public static final int rbtnSpeedLess = 2131362791;

    public static final int rectangles = 2131362792;

    /**
     * recycleTripDetail sorts before recyclerFilter because the capital T is below the letter r;
     * recyclerFilter, recyclerView, recycler_filter and recycler_view are four distinct values.
     */
    public static final int recycleTripDetail = 2131362793;

    public static final int recyclerFilter = 2131362794;

    public static final int recyclerView = 2131362795;

    public static final int recycler_filter = 2131362796;

    public static final int recycler_view = 2131362797;

    public static final int relative = 2131362798;

    public static final int relativeLayout = 2131362799;

    public static final int reportsSettingsActivity = 2131362800;

    public static final int reports_fragment = 2131362801;

    public static final int reverseSawtooth = 2131362802;

    /**
     * rgGrpFilter at 2131362804 and rg_grp_filter at 2131362807 are a style pair, as are the other
     * rg names, which hold separate values.
     */
    public static final int rgDateSelect = 2131362803;

    public static final int rgGrpFilter = 2131362804;

    public static final int rgMaptype = 2131362805;

    public static final int rg_alert_type = 2131362806;

    public static final int rg_grp_filter = 2131362807;

    public static final int rg_sort = 2131362808;

    public static final int rg_stoppage = 2131362809;

    public static final int rg_trip_category = 2131362810;

    public static final int right = 2131362811;

    public static final int right_icon = 2131362812;

    public static final int right_side = 2131362813;

    public static final int ripple_content = 2131362814;

    public static final int rlDistanceLast = 2131362815;

    public static final int rlDistanceTotal = 2131362816;

    public static final int rlDuartionLast = 2131362817;

    public static final int rlDuartionTotal = 2131362818;

    public static final int rlParkingLast = 2131362819;

    public static final int rlParkingTotal = 2131362820;

    public static final int rl_check = 2131362821;

    public static final int rl_dot = 2131362822;

    public static final int rl_start = 2131362823;

    public static final int rl_today = 2131362824;

    public static final int rl_trip_vehicle = 2131362825;

    public static final int rlvPort = 2131362826;

    public static final int root_view = 2131362827;

    /**
     * The rv names run from rvChannelList at 2131362828 to rv_unplanned_trip_detail at 2131362859,
     * with rvTrips at 2131362848 and rv_trips at 2131362858 as one style pair.
     */
    public static final int rvChannelList = 2131362828;

    public static final int rvCheckbox = 2131362829;

    public static final int rvDashCamSnapshotList = 2131362830;

    public static final int rvDashCamVideoList = 2131362831;

    public static final int rvData = 2131362832;

    public static final int rvDateRange = 2131362833;

    public static final int rvMapType = 2131362834;

    public static final int rvPlaybackChannelList = 2131362835;

    public static final int rvPlaybackStoppage = 2131362836;

    public static final int rvPlaybackVideoList = 2131362837;

    public static final int rvPlayer = 2131362838;

    public static final int rvPortHorizontal = 2131362839;

    public static final int rvPortVertical = 2131362840;

    public static final int rvReportDrawer = 2131362841;

    public static final int rvSettingDrawer = 2131362842;

    public static final int rvSnapshotChannelList = 2131362843;

    public static final int rvSpeed = 2131362844;

    public static final int rvStoppage = 2131362845;

    public static final int rvStudents = 2131362846;

    public static final int rvTopLine = 2131362847;

    public static final int rvTrips = 2131362848;

    public static final int rv_emergency_trip = 2131362849;

    public static final int rv_emergency_trip_details = 2131362850;

    public static final int rv_history = 2131362851;

    public static final int rv_img = 2131362852;

    public static final int rv_month_name = 2131362853;

    public static final int rv_ports = 2131362854;

    public static final int rv_sensors = 2131362855;

    public static final int rv_trip_attendance = 2131362856;

    public static final int rv_trip_attendance_detail = 2131362857;

    public static final int rv_trips = 2131362858;

    public static final int rv_unplanned_trip_detail = 2131362859;

    /**
     * satellite at 2131362860 and rbSatellite at 2131362762, like terrain and rbTerrain or hybrid
     * and rbHybrid, are distinct values placed by their own spellings.
     */
    public static final int satellite = 2131362860;

    public static final int saturday = 2131362861;

    public static final int save_image_matrix = 2131362862;

    public static final int save_non_transition_alpha = 2131362863;

    public static final int save_object_layout = 2131362864;

    public static final int save_scale_type = 2131362865;

    public static final int sawtooth = 2131362866;

    public static final int scale = 2131362867;

    public static final int screen = 2131362868;

    public static final int scroll = 2131362869;

    public static final int scrollIndicatorDown = 2131362870;

    public static final int scrollIndicatorUp = 2131362871;

    /**
     * scrollView and scroll_view hold 2131362872 and 2131362873, and scrollable follows because
     * the letter a sorts above the underscore.
     */
    public static final int scrollView = 2131362872;

    public static final int scroll_view = 2131362873;

    public static final int scrollable = 2131362874;

    public static final int searchDataDialog = 2131362875;

    /**
     * searchView at 2131362876 and search_view at 2131362886 are ten apart, with the other search_
     * names between them in letter order.
     */
    public static final int searchView = 2131362876;

    public static final int search_badge = 2131362877;

    public static final int search_bar = 2131362878;

    public static final int search_button = 2131362879;

    public static final int search_close_btn = 2131362880;

    public static final int search_edit_frame = 2131362881;

    public static final int search_go_btn = 2131362882;

    public static final int search_mag_icon = 2131362883;

    public static final int search_plate = 2131362884;

    public static final int search_src_text = 2131362885;

    public static final int search_view = 2131362886;

    public static final int search_voice_btn = 2131362887;

    public static final int secondSelector = 2131362888;

    /**
     * second_dot at 2131362889 sits among the s names, far from first_dot and three_dot.
     */
    public static final int second_dot = 2131362889;

    public static final int segmented2 = 2131362890;

    public static final int select_dialog_listview = 2131362891;

    public static final int selected = 2131362892;

    public static final int sensor_layout = 2131362893;

    public static final int serverName = 2131362894;

    public static final int settings_fragment = 2131362895;

    public static final int shadow = 2131362896;

    public static final int sheetAlertTooltip = 2131362897;

    public static final int sheetContentLayout = 2131362898;

    public static final int sheetDateSelect = 2131362899;

    public static final int sheetIdleTooltip = 2131362900;

    public static final int sheetPlaybackSetting = 2131362901;

    public static final int sheetStopTooltip2 = 2131362902;

    public static final int sheetTitle = 2131362903;

    public static final int sheetTitleLayout = 2131362904;

    public static final int sheetTriplist = 2131362905;

    public static final int shortcut = 2131362906;

    public static final int showCustom = 2131362907;

    public static final int showHome = 2131362908;

    public static final int showTitle = 2131362909;

    public static final int simpleCircle = 2131362910;

    public static final int sin = 2131362911;

    public static final int smallLabel = 2131362912;

    public static final int snackbar_action = 2131362913;

    public static final int snackbar_text = 2131362914;

    public static final int snap = 2131362915;

    public static final int snapMargins = 2131362916;

    public static final int spacer = 2131362917;

    public static final int spiner_Validity = 2131362918;

    public static final int spline = 2131362919;

    public static final int split_action_bar = 2131362920;

    /**
     * The spnr_ names alternate plain and _layout forms, so each name and its _layout twin are one
     * apart, for example spnr_branch at 2131362921 and spnr_branch_layout at 2131362922.
     */
    public static final int spnr_branch = 2131362921;

    public static final int spnr_branch_layout = 2131362922;

    public static final int spnr_device_type = 2131362923;

    public static final int spnr_device_type_layout = 2131362924;

    public static final int spnr_object_type = 2131362925;

    public static final int spnr_object_type_layout = 2131362926;

    public static final int spnr_user_name = 2131362927;

    public static final int spnr_user_name_layout = 2131362928;

    public static final int spread = 2131362929;

    public static final int spread_inside = 2131362930;

    public static final int square = 2131362931;

    public static final int src_atop = 2131362932;

    public static final int src_in = 2131362933;

    public static final int src_over = 2131362934;

    public static final int standard = 2131362935;

    public static final int start = 2131362936;

    public static final int startHorizontal = 2131362937;

    public static final int startVertical = 2131362938;

    public static final int staticLayout = 2131362939;

    public static final int staticPostLayout = 2131362940;

    public static final int status_bar_latest_event_content = 2131362941;

    public static final int stop = 2131362942;

    public static final int stretch = 2131362943;

    public static final int strokeRipple = 2131362944;

    public static final int submenuarrow = 2131362945;

    public static final int submit_area = 2131362946;

    public static final int sunday = 2131362947;

    /**
     * The sw names from swNoSpeed to swTrafficLayer are consecutive from 2131362948, and
     * switchAlert to switchVibrate form a separate run from 2131362962.
     */
    public static final int swNoSpeed = 2131362948;

    public static final int swShowAlert = 2131362949;

    public static final int swShowCluster = 2131362950;

    public static final int swShowGeofence = 2131362951;

    public static final int swShowIdle = 2131362952;

    public static final int swShowMissed = 2131362953;

    public static final int swShowPass = 2131362954;

    public static final int swShowRoute = 2131362955;

    public static final int swShowUnauthorised = 2131362956;

    public static final int swShowUpcoming = 2131362957;

    public static final int swShowVisited = 2131362958;

    public static final int swTrafficLayer = 2131362959;

    public static final int swipe_refresh = 2131362960;

    public static final int swipe_support_contact = 2131362961;

    public static final int switchAlert = 2131362962;

    public static final int switchIdle = 2131362963;

    public static final int switchNotification = 2131362964;

    public static final int switchRoute = 2131362965;

    public static final int switchSound = 2131362966;

    public static final int switchSpeed = 2131362967;

    public static final int switchVibrate = 2131362968;

    public static final int tab0 = 2131362969;

    public static final int tab1 = 2131362970;

    public static final int tabMode = 2131362971;

    public static final int tab_layout = 2131362972;

    /**
     * The tag_ names run consecutively from tag_accessibility_actions at 2131362973 to
     * tag_unhandled_key_listeners at 2131362980 in letter order.
     */
    public static final int tag_accessibility_actions = 2131362973;

    public static final int tag_accessibility_clickable_spans = 2131362974;

    public static final int tag_accessibility_heading = 2131362975;

    public static final int tag_accessibility_pane_title = 2131362976;

    public static final int tag_screen_reader_focusable = 2131362977;

    public static final int tag_transition_group = 2131362978;

    public static final int tag_unhandled_key_event_manager = 2131362979;

    public static final int tag_unhandled_key_listeners = 2131362980;

    public static final int terrain = 2131362981;

    /**
     * text, text2 and the text names from textAutoComplete onward are consecutive from 2131362982;
     * text2 comes before textAutoComplete because digits sort below capital letters.
     */
    public static final int text = 2131362982;

    public static final int text2 = 2131362983;

    public static final int textAutoComplete = 2131362984;

    public static final int textAutoCorrect = 2131362985;

    public static final int textCapCharacters = 2131362986;

    public static final int textCapSentences = 2131362987;

    public static final int textCapWords = 2131362988;

    public static final int textEmailAddress = 2131362989;

    public static final int textEmailSubject = 2131362990;

    public static final int textInsideCircle = 2131362991;

    public static final int textOutsideCircle = 2131362992;

    public static final int textPassword = 2131362993;

    public static final int textPersonName = 2131362994;

    public static final int textPostalAddress = 2131362995;

    public static final int textShortMessage = 2131362996;

    public static final int textSpacerNoButtons = 2131362997;

    public static final int textSpacerNoTitle = 2131362998;

    public static final int textStart = 2131362999;

    public static final int textUri = 2131363000;

    /**
     * textView10 and textView11 come right after textView, ahead of textView2, so textView2 holds
     * 2131363004, three above textView at 2131363001.
     */
    public static final int textView = 2131363001;

    public static final int textView10 = 2131363002;

    public static final int textView11 = 2131363003;

    public static final int textView2 = 2131363004;

    public static final int textView3 = 2131363005;

    public static final int textView4 = 2131363006;

    public static final int textView5 = 2131363007;

    public static final int textView6 = 2131363008;

    public static final int textView7 = 2131363009;

    public static final int textView8 = 2131363010;

    public static final int textView9 = 2131363011;

    public static final int textVisiblePassword = 2131363012;

    public static final int text_input_password_toggle = 2131363013;

    public static final int textinput_counter = 2131363014;

    public static final int textinput_error = 2131363015;

    public static final int textinput_helper_text = 2131363016;

    public static final int tgPlay = 2131363017;

    public static final int three_dot = 2131363018;

    public static final int thursday = 2131363019;

    public static final int time = 2131363020;

    public static final int timeLabel = 2131363021;

    public static final int time_picker = 2131363022;

    /**
     * title, titleDividerNoCustom, titleView and title_template hold 2131363023 to 2131363026; the
     * underscore form comes last because it is above the capital letters.
     */
    public static final int title = 2131363023;

    public static final int titleDividerNoCustom = 2131363024;

    public static final int titleView = 2131363025;

    public static final int title_template = 2131363026;

    public static final int toggle = 2131363027;

    /**
     * toolbar at 2131363028 leads the toolbar names; toolbar_custom and the later underscore names
     * follow every camel-case one.
     */
    public static final int toolbar = 2131363028;

    public static final int toolbarBack = 2131363029;

    public static final int toolbarSelectTrip = 2131363030;

    public static final int toolbarSetting = 2131363031;

    public static final int toolbar_custom = 2131363032;

    public static final int toolbar_sensor = 2131363033;

    public static final int toolbar_sensor_ports = 2131363034;

    public static final int toolbar_subtitle = 2131363035;

    public static final int toolbar_title = 2131363036;

    public static final int top = 2131363037;

    public static final int topPanel = 2131363038;

    public static final int top_shadow = 2131363039;

    public static final int touch_outside = 2131363040;

    public static final int tracking_fragment = 2131363041;

    public static final int transitionToEnd = 2131363042;

    public static final int transitionToStart = 2131363043;

    public static final int transition_current_scene = 2131363044;

    public static final int transition_layout_save = 2131363045;

    public static final int transition_position = 2131363046;

    public static final int transition_scene_layoutid_cache = 2131363047;

    public static final int transition_transform = 2131363048;

    public static final int translationX = 2131363049;

    public static final int translationY = 2131363050;

    public static final int triangle = 2131363051;

    public static final int tripSetting = 2131363052;

    public static final int tuesday = 2131363053;

    /**
     * The tv names in camel case run from tvAlert at 2131363054 to tvYearMonth at 2131363187;
     * tvStartTime at 2131363147 and tv_start_time at 2131363297 are 150 apart.
     */
    public static final int tvAlert = 2131363054;

    public static final int tvAlertComment = 2131363055;

    public static final int tvAlertConnectedEntity = 2131363056;

    public static final int tvAlertDateTime = 2131363057;

    public static final int tvAlertLocation = 2131363058;

    public static final int tvAllCount = 2131363059;

    public static final int tvArrTime = 2131363060;

    public static final int tvAvgSpeed = 2131363061;

    public static final int tvAvgSpeedLabel = 2131363062;

    public static final int tvBoldLine = 2131363063;

    public static final int tvChangeServer = 2131363064;

    public static final int tvChannelTitle = 2131363065;

    public static final int tvCollectData = 2131363066;

    public static final int tvConnected = 2131363067;

    public static final int tvContent = 2131363068;

    public static final int tvCount = 2131363069;

    public static final int tvCountAlert = 2131363070;

    public static final int tvCountImmobilze = 2131363071;

    public static final int tvCountReminder = 2131363072;

    public static final int tvDataDuration = 2131363073;

    public static final int tvDataLocation = 2131363074;

    public static final int tvDataTime = 2131363075;

    public static final int tvDate = 2131363076;

    public static final int tvDateFilterTitle = 2131363077;

    public static final int tvDateRangeTitle = 2131363078;

    public static final int tvDayDate = 2131363079;

    public static final int tvDelay = 2131363080;

    public static final int tvDepTime = 2131363081;

    public static final int tvDisconnect = 2131363082;

    public static final int tvDistance = 2131363083;

    public static final int tvDistanceTotal = 2131363084;

    public static final int tvDriverName = 2131363085;

    public static final int tvDuartion = 2131363086;

    public static final int tvDuartionTotal = 2131363087;

    public static final int tvDuration = 2131363088;

    public static final int tvDurationLabel = 2131363089;

    public static final int tvEmergency = 2131363090;

    public static final int tvEmergencyTrip = 2131363091;

    public static final int tvEndTime = 2131363092;

    public static final int tvEndTimeAmpm = 2131363093;

    public static final int tvEventOrMap = 2131363094;

    public static final int tvFromDate = 2131363095;

    public static final int tvFromDateLabel = 2131363096;

    public static final int tvFromTo = 2131363097;

    public static final int tvFuel = 2131363098;

    public static final int tvIdle = 2131363099;

    public static final int tvIdleDuration = 2131363100;

    public static final int tvIdleEndDate = 2131363101;

    public static final int tvIdleEndTime = 2131363102;

    public static final int tvIdleLabel = 2131363103;

    public static final int tvIdleLocation = 2131363104;

    public static final int tvIdleStartDate = 2131363105;

    public static final int tvIdleStartTime = 2131363106;

    public static final int tvImmobilze = 2131363107;

    public static final int tvInDelay = 2131363108;

    public static final int tvInactiveLabel = 2131363109;

    public static final int tvLocation = 2131363110;

    public static final int tvLogo = 2131363111;

    public static final int tvMap = 2131363112;

    public static final int tvMapType = 2131363113;

    public static final int tvName = 2131363114;

    public static final int tvNoData = 2131363115;

    public static final int tvNoDataTrip = 2131363116;

    public static final int tvNotification = 2131363117;

    public static final int tvOldPassword = 2131363118;

    public static final int tvOnTime = 2131363119;

    public static final int tvParking = 2131363120;

    public static final int tvParkingTotal = 2131363121;

    public static final int tvPlayDateTime = 2131363122;

    public static final int tvPlayKm = 2131363123;

    public static final int tvPlaySpeed = 2131363124;

    public static final int tvPlaybackDate = 2131363125;

    public static final int tvPlaybackDistance = 2131363126;

    public static final int tvPlaybackDuration = 2131363127;

    public static final int tvPlaybackEndTime = 2131363128;

    public static final int tvPlaybackSpeed = 2131363129;

    public static final int tvPlaybackStartTime = 2131363130;

    public static final int tvPlaybackTime = 2131363131;

    public static final int tvPlaybackTravelDistance = 2131363132;

    public static final int tvPointTimeAddress = 2131363133;

    public static final int tvPointTimeAddress2 = 2131363134;

    public static final int tvPort = 2131363135;

    public static final int tvProfileLabel = 2131363136;

    public static final int tvReminder = 2131363137;

    public static final int tvRunning = 2131363138;

    public static final int tvRunningLabel = 2131363139;

    public static final int tvSecLabel = 2131363140;

    public static final int tvSeconds = 2131363141;

    public static final int tvShareLink = 2131363142;

    public static final int tvSpee = 2131363143;

    public static final int tvSpeed = 2131363144;

    public static final int tvSpeedLabel = 2131363145;

    public static final int tvSpeedTitle = 2131363146;

    public static final int tvStartTime = 2131363147;

    public static final int tvStartTimeAmpm = 2131363148;

    public static final int tvStatus = 2131363149;

    public static final int tvStoppage = 2131363150;

    public static final int tvStoppageAddress = 2131363151;

    public static final int tvStoppageDistance = 2131363152;

    public static final int tvStoppageGrater = 2131363153;

    public static final int tvStoppageLabel = 2131363154;

    public static final int tvStoppageName = 2131363155;

    public static final int tvStoppageTime = 2131363156;

    public static final int tvStoppageTimeLabel = 2131363157;

    public static final int tvStoppageTitle = 2131363158;

    public static final int tvSupportEmail = 2131363159;

    public static final int tvSupportMailLabel = 2131363160;

    public static final int tvSupportMailValue = 2131363161;

    public static final int tvSupportMobile = 2131363162;

    public static final int tvSupportMobileLabel = 2131363163;

    public static final int tvSupportMobileValue = 2131363164;

    public static final int tvSupportPersonName = 2131363165;

    public static final int tvToDate = 2131363166;

    public static final int tvToDateLabel = 2131363167;

    /**
     * tvTotalMissed at 2131363168 and tv_total_missed at 2131363316 are a style pair; the other
     * tvTotal and tv_total names pair up the same way, each with its own value.
     */
    public static final int tvTotalMissed = 2131363168;

    public static final int tvTotalTrip = 2131363169;

    public static final int tvTotalUnwanted = 2131363170;

    public static final int tvTotalUpcoming = 2131363171;

    public static final int tvTotalVisited = 2131363172;

    public static final int tvTripAlert = 2131363173;

    public static final int tvTripAlertLabel = 2131363174;

    public static final int tvTripCategory = 2131363175;

    public static final int tvTripDistance = 2131363176;

    public static final int tvTripDistanceUnit = 2131363177;

    public static final int tvTripDuration = 2131363178;

    public static final int tvTripDurationUnit = 2131363179;

    public static final int tvTripEndTime = 2131363180;

    public static final int tvTripName = 2131363181;

    public static final int tvTripNameMap = 2131363182;

    public static final int tvTripStartTime = 2131363183;

    public static final int tvTripType = 2131363184;

    public static final int tvUserName = 2131363185;

    public static final int tvValidityName = 2131363186;

    public static final int tvYearMonth = 2131363187;

    /**
     * tv_End_ampm and tv_End_time open the tv_ run because their capital E sorts below every
     * lower-case letter; tv_end_time at 2131363228 is a different constant from tv_End_time at
     * 2131363189, since Java names are case-sensitive.
     */
    public static final int tv_End_ampm = 2131363188;

    public static final int tv_End_time = 2131363189;

    public static final int tv_about_us = 2131363190;

    public static final int tv_action_by = 2131363191;

    public static final int tv_alert = 2131363192;

    public static final int tv_alert_label = 2131363193;

    public static final int tv_alert_object = 2131363194;

    public static final int tv_alert_type = 2131363195;

    public static final int tv_alerttype = 2131363196;

    public static final int tv_app_name = 2131363197;

    public static final int tv_attach_sensor = 2131363198;

    public static final int tv_attach_sensor_title = 2131363199;

    public static final int tv_branch = 2131363200;

    public static final int tv_bus_num = 2131363201;

    public static final int tv_change_password = 2131363202;

    public static final int tv_class_name = 2131363203;

    public static final int tv_close = 2131363204;

    public static final int tv_collect_data = 2131363205;

    public static final int tv_command = 2131363206;

    public static final int tv_connected = 2131363207;

    public static final int tv_connected_entity = 2131363208;

    public static final int tv_connected_sensor = 2131363209;

    public static final int tv_count = 2131363210;

    public static final int tv_current_status = 2131363211;

    public static final int tv_current_status_sec = 2131363212;

    public static final int tv_date_time = 2131363213;

    public static final int tv_delay = 2131363214;

    public static final int tv_device_type = 2131363215;

    public static final int tv_dialog_sensor_title = 2131363216;

    public static final int tv_dialog_title = 2131363217;

    public static final int tv_discard = 2131363218;

    public static final int tv_dist_cal = 2131363219;

    public static final int tv_distance = 2131363220;

    public static final int tv_distance_label = 2131363221;

    public static final int tv_drivar_name = 2131363222;

    public static final int tv_duration = 2131363223;

    public static final int tv_duration_day = 2131363224;

    public static final int tv_duration_label = 2131363225;

    public static final int tv_email = 2131363226;

    public static final int tv_emergency = 2131363227;

    public static final int tv_end_time = 2131363228;

    public static final int tv_end_time_ampm = 2131363229;

    public static final int tv_extra = 2131363230;

    public static final int tv_filter = 2131363231;

    public static final int tv_forget_password = 2131363232;

    public static final int tv_from_date = 2131363233;

    public static final int tv_from_day = 2131363234;

    public static final int tv_from_day_of_week = 2131363235;

    public static final int tv_from_month = 2131363236;

    public static final int tv_from_time = 2131363237;

    public static final int tv_halt = 2131363238;

    public static final int tv_halt_label = 2131363239;

    public static final int tv_halt_time = 2131363240;

    public static final int tv_head_al = 2131363241;

    public static final int tv_head_d = 2131363242;

    public static final int tv_head_et = 2131363243;

    public static final int tv_head_ont = 2131363244;

    public static final int tv_head_rm = 2131363245;

    public static final int tv_header = 2131363246;

    public static final int tv_imb_inactive = 2131363247;

    public static final int tv_imb_last_send_command = 2131363248;

    public static final int tv_imb_msg = 2131363249;

    public static final int tv_imei_error = 2131363250;

    public static final int tv_imei_num = 2131363251;

    public static final int tv_immobilize = 2131363252;

    public static final int tv_inactive = 2131363253;

    public static final int tv_label = 2131363254;

    public static final int tv_line = 2131363255;

    public static final int tv_location = 2131363256;

    public static final int tv_logout = 2131363257;

    public static final int tv_menu_filter = 2131363258;

    public static final int tv_mobile = 2131363259;

    public static final int tv_month = 2131363260;

    public static final int tv_month_name = 2131363261;

    public static final int tv_msg = 2131363262;

    public static final int tv_name = 2131363263;

    public static final int tv_need = 2131363264;

    public static final int tv_new_password = 2131363265;

    public static final int tv_no_data = 2131363266;

    public static final int tv_no_port = 2131363267;

    public static final int tv_no_sensor = 2131363268;

    public static final int tv_no_studet_detail_data = 2131363269;

    public static final int tv_object_name = 2131363270;

    public static final int tv_object_type = 2131363271;

    public static final int tv_odo = 2131363272;

    public static final int tv_point_name = 2131363273;

    public static final int tv_port = 2131363274;

    public static final int tv_port_name = 2131363275;

    public static final int tv_re_type_password = 2131363276;

    public static final int tv_reach_time = 2131363277;

    public static final int tv_reached_time = 2131363278;

    public static final int tv_reached_time_label = 2131363279;

    public static final int tv_sec_inactive = 2131363280;

    public static final int tv_sec_last_send_command = 2131363281;

    public static final int tv_sec_msg = 2131363282;

    public static final int tv_section = 2131363283;

    public static final int tv_security = 2131363284;

    public static final int tv_send = 2131363285;

    public static final int tv_sensor_details = 2131363286;

    public static final int tv_sensor_title = 2131363287;

    public static final int tv_sensor_value = 2131363288;

    public static final int tv_sentence = 2131363289;

    public static final int tv_show_pass = 2131363290;

    public static final int tv_sim_error = 2131363291;

    public static final int tv_sim_num = 2131363292;

    public static final int tv_sorting_title = 2131363293;

    public static final int tv_spinner_id = 2131363294;

    public static final int tv_spinner_title = 2131363295;

    /**
     * tv_start_ampm and tv_start_time_ampm both exist, at 2131363296 and 2131363298, with
     * tv_start_time between them in letter order.
     */
    public static final int tv_start_ampm = 2131363296;

    public static final int tv_start_time = 2131363297;

    public static final int tv_start_time_ampm = 2131363298;

    public static final int tv_status = 2131363299;

    public static final int tv_stoppage = 2131363300;

    public static final int tv_stoppage_index = 2131363301;

    public static final int tv_stoppage_type = 2131363302;

    public static final int tv_student = 2131363303;

    public static final int tv_student_name = 2131363304;

    public static final int tv_subject = 2131363305;

    public static final int tv_summary_all = 2131363306;

    public static final int tv_support = 2131363307;

    public static final int tv_time = 2131363308;

    public static final int tv_title = 2131363309;

    public static final int tv_to_date = 2131363310;

    public static final int tv_to_day = 2131363311;

    public static final int tv_to_day_of_week = 2131363312;

    public static final int tv_to_month = 2131363313;

    public static final int tv_to_time = 2131363314;

    public static final int tv_total = 2131363315;

    public static final int tv_total_missed = 2131363316;

    public static final int tv_total_student = 2131363317;

    public static final int tv_total_travel = 2131363318;

    public static final int tv_total_trip = 2131363319;

    public static final int tv_total_unwanted = 2131363320;

    public static final int tv_total_upcoming = 2131363321;

    public static final int tv_total_visited = 2131363322;

    public static final int tv_trip_alert = 2131363323;

    public static final int tv_trip_category = 2131363324;

    public static final int tv_trip_distance = 2131363325;

    public static final int tv_trip_distance_unit = 2131363326;

    public static final int tv_trip_distance_unit2 = 2131363327;

    public static final int tv_trip_duration = 2131363328;

    public static final int tv_trip_duration_unit = 2131363329;

    public static final int tv_trip_end_time = 2131363330;

    public static final int tv_trip_end_time_ampm = 2131363331;

    public static final int tv_trip_info = 2131363332;

    public static final int tv_trip_name = 2131363333;

    public static final int tv_trip_seperator = 2131363334;

    public static final int tv_trip_start_time = 2131363335;

    public static final int tv_trip_start_time_ampm = 2131363336;

    public static final int tv_trip_status = 2131363337;

    public static final int tv_trip_type = 2131363338;

    public static final int tv_trip_vs_time_label = 2131363339;

    /**
     * tv_user_name at 2131363340 and tv_username at 2131363341 are adjacent because the underscore
     * sorts below the letter n.
     */
    public static final int tv_user_name = 2131363340;

    public static final int tv_username = 2131363341;

    public static final int tv_validity = 2131363342;

    public static final int tv_vehicle = 2131363343;

    public static final int tv_vehicle_name = 2131363344;

    public static final int tv_vehicle_no = 2131363345;

    public static final int tv_vehicle_speed = 2131363346;

    public static final int tv_version = 2131363347;

    public static final int tv_visited_point = 2131363348;

    public static final int tv_visited_point_label = 2131363349;

    public static final int tv_year = 2131363350;

    /**
     * unchecked at 2131363351 is separate from checked at 2131362071; the two names are far apart
     * because the list follows spelling.
     */
    public static final int unchecked = 2131363351;

    public static final int uniform = 2131363352;

    public static final int unlabeled = 2131363353;

    public static final int unplan_fragment = 2131363354;

    public static final int up = 2131363355;

    public static final int useLogo = 2131363356;

    public static final int userName = 2131363357;

    public static final int vertical = 2131363358;

    /**
     * The vg names from vgDateSetting to vgVibrate are consecutive from 2131363359 in letter
     * order.
     */
    public static final int vgDateSetting = 2131363359;

    public static final int vgNotification = 2131363360;

    public static final int vgSound = 2131363361;

    public static final int vgSpeed = 2131363362;

    public static final int vgStoppage = 2131363363;

    public static final int vgTrip = 2131363364;

    public static final int vgVibrate = 2131363365;

    /**
     * view2, view3 and view9 come right after view and before viewAlertBG because digits sort
     * below capital letters; these are the only numbered view names.
     */
    public static final int view = 2131363366;

    public static final int view2 = 2131363367;

    public static final int view3 = 2131363368;

    public static final int view9 = 2131363369;

    public static final int viewAlertBG = 2131363370;

    public static final int viewAlertDetail = 2131363371;

    public static final int viewBgPlaybackPlay = 2131363372;

    public static final int viewBottomDivider = 2131363373;

    public static final int viewBottomLeftShadow = 2131363374;

    public static final int viewButtonDivider = 2131363375;

    public static final int viewChannelSelection = 2131363376;

    public static final int viewDisconnect = 2131363377;

    public static final int viewDivider = 2131363378;

    public static final int viewFullScreen = 2131363379;

    public static final int viewIdleBG = 2131363380;

    public static final int viewMailClick = 2131363381;

    public static final int viewMap = 2131363382;

    public static final int viewMapType = 2131363383;

    public static final int viewMobileClick = 2131363384;

    public static final int viewNotification = 2131363385;

    public static final int viewPlaybackSpeedDivider = 2131363386;

    public static final int viewPort = 2131363387;

    public static final int viewProfile = 2131363388;

    public static final int viewRouteBG = 2131363389;

    public static final int viewShadow = 2131363390;

    public static final int viewShowMissedBG = 2131363391;

    public static final int viewShowUnauthorisedBG = 2131363392;

    public static final int viewShowUpcomingBG = 2131363393;

    public static final int viewShowVisitedBG = 2131363394;

    public static final int viewSpeed = 2131363395;

    public static final int viewSpeedApplyBG = 2131363396;

    public static final int viewSpeedBG = 2131363397;

    public static final int viewStoppage = 2131363398;

    /**
     * viewStoppageBG at 2131363399 and viewStoppageBg at 2131363400 differ only in the case of the
     * last letter; both exist with adjacent values, so a mistake in case still compiles and
     * selects the neighbour.
     */
    public static final int viewStoppageBG = 2131363399;

    public static final int viewStoppageBg = 2131363400;

    public static final int viewStoppageController = 2131363401;

    public static final int viewTopCheckbox = 2131363402;

    public static final int viewTrafficLayer = 2131363403;

    public static final int viewTripBG = 2131363404;

    public static final int viewUpperBackground = 2131363405;

    public static final int viewUpperDivider = 2131363406;

    public static final int viewUpperShadow = 2131363407;

    public static final int viewValidity = 2131363408;

    /**
     * The view_ names from view_about_us to view_touch follow all camel-case view names because
     * the underscore sorts above capital letters.
     */
    public static final int view_about_us = 2131363409;

    public static final int view_all = 2131363410;

    public static final int view_attach_sensor = 2131363411;

    public static final int view_change_password = 2131363412;

    public static final int view_divider = 2131363413;

    public static final int view_expand_bottomsheet = 2131363414;

    public static final int view_line = 2131363415;

    public static final int view_logout = 2131363416;

    public static final int view_offset_helper = 2131363417;

    public static final int view_pager = 2131363418;

    public static final int view_searchview = 2131363419;

    public static final int view_show_cluster = 2131363420;

    public static final int view_show_geofence = 2131363421;

    public static final int view_support = 2131363422;

    public static final int view_touch = 2131363423;

    public static final int viewpump_layout_res = 2131363424;

    public static final int viewpump_tag_id = 2131363425;

    /**
     * visible at 2131363426 follows the viewpump names because the letter s sorts above the letter
     * e.
     */
    public static final int visible = 2131363426;

    public static final int volumeControl = 2131363427;

    public static final int vsSetting = 2131363428;

    public static final int webview = 2131363429;

    public static final int wednesday = 2131363430;

    /**
     * week, wide, window, withText, wrap and wrap_content are consecutive from 2131363431; wrap
     * comes before wrap_content as its prefix.
     */
    public static final int week = 2131363431;

    public static final int wide = 2131363432;

    public static final int window = 2131363433;

    public static final int withText = 2131363434;

    public static final int wrap = 2131363435;

    public static final int wrap_content = 2131363436;

    public static final int wvSupportContact = 2131363437;

    /**
     * yearPicker is the last entry, at position 1646 with 2131363438; 2131361792 at position 0
     * plus 1646 gives exactly this value, so the list has no gaps or repeats. It is 16120209 below
     * Integer.MAX_VALUE, so small offsets added to any of these values cannot overflow an int.
     */
    public static final int yearPicker = 2131363438;
}
