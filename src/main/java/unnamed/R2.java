/*
 * Holds Android resource identifiers as int constants, grouped by resource kind, so code can name
 * colors, dimensions, drawables, ids, layouts, strings and attributes. The Styleable group pairs
 * int arrays of attribute ids with index constants that give each attribute's position in its
 * array. A value looked up with an array is then read by that index. Each scalar member is a
 * static final int set from a literal, so it is inlined into code that uses it, and a changed
 * value needs that code rebuilt.
 */
package unnamed;

/**
 * Members are reached statically, for example R2.Id.title or R2.Styleable.FontFamily.
 */
public final class R2 {
    /**
     * Color resource ids.
     */
    public static final class Color2 {
        public static final int notification_action_color_filter = 2131034247;
        public static final int notification_icon_bg_color = 2131034248;
        public static final int ripple_material_light = 2131034268;
        public static final int secondary_text_default_material_light = 2131034270;

        public Color2() {
        }
    }

    public static final class Styleable {
        /**
         * Each Styleable array here lists its entries in ascending numeric order, and the index
         * constants below depend on that order. Inserting an entry shifts every position after it.
         */
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130903079};
        /**
         * Index 2 gives ColorStateListItem[2] = 2130903079, which equals Attr.alpha, so this index
         * and that attribute constant must change together.
         */
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        /**
         * Six entries, matched by FontFamily_fontProviderAuthority through
         * FontFamily_fontProviderQuery at indices 0 to 5. Index 0 holds 2130903269, which equals
         * Attr.fontProviderAuthority.
         */
        public static final int[] FontFamily = new int[]{2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274};
        /**
         * Ten entries, each index from 0 to 9 used exactly once below. The first five values are
         * the lower-numbered ones, so the android_ prefixed indices take 0 to 4 and the plain ones
         * take 5 to 9.
         */
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903267, 2130903275, 2130903276, 2130903277, 2130903573};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * Index 5 holds 2130903267, which equals Attr.font, and index 9 holds 2130903573, which
         * equals Attr.ttcIndex.
         */
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Twelve entries. The GradientColor_android_ constants below use each index from 0 to 11
         * exactly once, but they are listed by name, not by index.
         */
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * These indices point into GradientColorItem, declared right after them; the fields are
         * independent, so their order does not matter.
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * Two entries: index 0 for color and index 1 for offset.
         */
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        /**
         * Listed by name, not by position; for example centerColor is 7 while centerX is 3.
         */
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        /**
         * The constructor does nothing; the class holds only static constants.
         */
        public Styleable() {
        }
    }

    /**
     * Dimension resource ids for compat buttons and notification sizes.
     */
    public static final class Dimen {
        public static final int compat_button_inset_horizontal_material = 2131099733;
        public static final int compat_button_inset_vertical_material = 2131099734;
        public static final int compat_button_padding_horizontal_material = 2131099735;
        public static final int compat_button_padding_vertical_material = 2131099736;
        public static final int compat_control_corner_material = 2131099737;
        public static final int compat_notification_large_icon_max_height = 2131099738;
        public static final int compat_notification_large_icon_max_width = 2131099739;
        public static final int notification_action_icon_size = 2131099996;
        public static final int notification_action_text_size = 2131099997;
        public static final int notification_big_circle_margin = 2131099998;
        public static final int notification_content_margin_start = 2131099999;
        public static final int notification_large_icon_height = 2131100000;
        public static final int notification_large_icon_width = 2131100001;
        public static final int notification_main_column_padding_top = 2131100002;
        public static final int notification_media_narrow_margin = 2131100003;
        public static final int notification_right_icon_size = 2131100004;
        public static final int notification_right_side_padding_top = 2131100005;
        public static final int notification_small_icon_background_padding = 2131100006;
        public static final int notification_small_icon_size_as_large = 2131100007;
        public static final int notification_subtext_size = 2131100008;
        public static final int notification_top_pad = 2131100009;
        public static final int notification_top_pad_large_text = 2131100010;

        public Dimen() {
        }
    }

    /**
     * Drawable resource ids.
     */
    public static final class Drawable2 {
        public static final int notification_action_background = 2131165565;
        public static final int notification_bg = 2131165566;
        public static final int notification_bg_low = 2131165567;
        public static final int notification_bg_low_normal = 2131165568;
        public static final int notification_bg_low_pressed = 2131165569;
        public static final int notification_bg_normal = 2131165570;
        public static final int notification_bg_normal_pressed = 2131165571;
        public static final int notification_icon_background = 2131165572;
        public static final int notification_template_icon_bg = 2131165573;
        public static final int notification_template_icon_low_bg = 2131165574;
        public static final int notification_tile_bg = 2131165575;
        public static final int notify_panel_notification_icon_bg = 2131165576;

        public Drawable2() {
        }
    }

    /**
     * View and tag id values, each a plain int that can be passed wherever an id is expected.
     */
    public static final class Id {
        public static final int action_container = 2131230733;
        public static final int action_divider = 2131230735;
        public static final int action_image = 2131230736;
        public static final int action_text = 2131230742;
        public static final int actions = 2131230743;
        public static final int async = 2131230749;
        public static final int blocking = 2131230752;
        public static final int chronometer = 2131230767;
        public static final int forever = 2131230977;
        public static final int icon = 2131230990;
        public static final int icon_group = 2131230991;
        public static final int info = 2131230996;
        public static final int italic = 2131230997;
        public static final int line1 = 2131231118;
        public static final int line3 = 2131231119;
        public static final int normal = 2131231149;
        public static final int notification_background = 2131231150;
        public static final int notification_main_column = 2131231151;
        public static final int notification_main_column_container = 2131231152;
        public static final int right_icon = 2131231177;
        public static final int right_side = 2131231178;
        public static final int tag_transition_group = 2131231234;
        public static final int tag_unhandled_key_event_manager = 2131231235;
        public static final int tag_unhandled_key_listeners = 2131231236;
        public static final int text = 2131231237;
        public static final int text2 = 2131231238;
        public static final int time = 2131231246;
        public static final int title = 2131231248;

        public Id() {
        }
    }

    /**
     * Inside R2, the simple name Integer means this nested class and not java.lang.Integer.
     */
    public static final class Integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;

        public Integer() {
        }
    }

    /**
     * Layout resource ids.
     */
    public static final class Layout {
        public static final int notification_action = 2131427614;
        public static final int notification_action_tombstone = 2131427615;
        public static final int notification_template_custom_big = 2131427616;
        public static final int notification_template_icon_group = 2131427617;
        public static final int notification_template_part_chronometer = 2131427618;
        public static final int notification_template_part_time = 2131427619;

        public Layout() {
        }
    }

    /**
     * Inside R2, the simple name String means this nested class, so any string-typed member added
     * to R2 must write java.lang.String in full.
     */
    public static final class String {
        public static final int status_bar_notification_info_overflow = 2131559291;

        public String() {
        }
    }

    /**
     * Attribute ids. Several of them reappear as entries of the Styleable arrays, such as alpha in
     * ColorStateListItem and ttcIndex in FontFamilyFont, so both places must keep the same values.
     */
    public static final class Attr {
        public static final int alpha = 2130903079;
        public static final int font = 2130903267;
        public static final int fontProviderAuthority = 2130903269;
        public static final int fontProviderCerts = 2130903270;
        public static final int fontProviderFetchStrategy = 2130903271;
        public static final int fontProviderFetchTimeout = 2130903272;
        public static final int fontProviderPackage = 2130903273;
        public static final int fontProviderQuery = 2130903274;
        public static final int fontStyle = 2130903275;
        public static final int fontVariationSettings = 2130903276;
        public static final int fontWeight = 2130903277;
        public static final int ttcIndex = 2130903573;

        public Attr() {
        }
    }
}
