package androidx.fragment;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 2130771992;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 2130837504;
        public static int fragment_close_exit = 2130837505;
        public static int fragment_fade_enter = 2130837506;
        public static int fragment_fade_exit = 2130837507;
        public static int fragment_open_enter = 2130837508;
        public static int fragment_open_exit = 2130837509;

        private animator() {
        }
    }

    public static final class attr {
        public static int alpha = 2130968622;
        public static int font = 2130968850;
        public static int fontProviderAuthority = 2130968852;
        public static int fontProviderCerts = 2130968853;
        public static int fontProviderFetchStrategy = 2130968854;
        public static int fontProviderFetchTimeout = 2130968855;
        public static int fontProviderPackage = 2130968856;
        public static int fontProviderQuery = 2130968857;
        public static int fontStyle = 2130968859;
        public static int fontVariationSettings = 2130968860;
        public static int fontWeight = 2130968861;
        public static int ttcIndex = 2130969348;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131099775;
        public static int notification_icon_bg_color = 2131099776;
        public static int ripple_material_light = 2131099787;
        public static int secondary_text_default_material_light = 2131099789;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165265;
        public static int compat_button_inset_vertical_material = 2131165266;
        public static int compat_button_padding_horizontal_material = 2131165267;
        public static int compat_button_padding_vertical_material = 2131165268;
        public static int compat_control_corner_material = 2131165269;
        public static int compat_notification_large_icon_max_height = 2131165270;
        public static int compat_notification_large_icon_max_width = 2131165271;
        public static int notification_action_icon_size = 2131165560;
        public static int notification_action_text_size = 2131165561;
        public static int notification_big_circle_margin = 2131165562;
        public static int notification_content_margin_start = 2131165563;
        public static int notification_large_icon_height = 2131165564;
        public static int notification_large_icon_width = 2131165565;
        public static int notification_main_column_padding_top = 2131165566;
        public static int notification_media_narrow_margin = 2131165567;
        public static int notification_right_icon_size = 2131165568;
        public static int notification_right_side_padding_top = 2131165569;
        public static int notification_small_icon_background_padding = 2131165570;
        public static int notification_small_icon_size_as_large = 2131165571;
        public static int notification_subtext_size = 2131165572;
        public static int notification_top_pad = 2131165573;
        public static int notification_top_pad_large_text = 2131165574;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131230947;
        public static int notification_bg = 2131230948;
        public static int notification_bg_low = 2131230949;
        public static int notification_bg_low_normal = 2131230950;
        public static int notification_bg_low_pressed = 2131230951;
        public static int notification_bg_normal = 2131230952;
        public static int notification_bg_normal_pressed = 2131230953;
        public static int notification_icon_background = 2131230954;
        public static int notification_template_icon_bg = 2131230956;
        public static int notification_template_icon_low_bg = 2131230957;
        public static int notification_tile_bg = 2131230958;
        public static int notify_panel_notification_icon_bg = 2131230959;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131427344;
        public static int accessibility_custom_action_0 = 2131427345;
        public static int accessibility_custom_action_1 = 2131427346;
        public static int accessibility_custom_action_10 = 2131427347;
        public static int accessibility_custom_action_11 = 2131427348;
        public static int accessibility_custom_action_12 = 2131427349;
        public static int accessibility_custom_action_13 = 2131427350;
        public static int accessibility_custom_action_14 = 2131427351;
        public static int accessibility_custom_action_15 = 2131427352;
        public static int accessibility_custom_action_16 = 2131427353;
        public static int accessibility_custom_action_17 = 2131427354;
        public static int accessibility_custom_action_18 = 2131427355;
        public static int accessibility_custom_action_19 = 2131427356;
        public static int accessibility_custom_action_2 = 2131427357;
        public static int accessibility_custom_action_20 = 2131427358;
        public static int accessibility_custom_action_21 = 2131427359;
        public static int accessibility_custom_action_22 = 2131427360;
        public static int accessibility_custom_action_23 = 2131427361;
        public static int accessibility_custom_action_24 = 2131427362;
        public static int accessibility_custom_action_25 = 2131427363;
        public static int accessibility_custom_action_26 = 2131427364;
        public static int accessibility_custom_action_27 = 2131427365;
        public static int accessibility_custom_action_28 = 2131427366;
        public static int accessibility_custom_action_29 = 2131427367;
        public static int accessibility_custom_action_3 = 2131427368;
        public static int accessibility_custom_action_30 = 2131427369;
        public static int accessibility_custom_action_31 = 2131427370;
        public static int accessibility_custom_action_4 = 2131427371;
        public static int accessibility_custom_action_5 = 2131427372;
        public static int accessibility_custom_action_6 = 2131427373;
        public static int accessibility_custom_action_7 = 2131427374;
        public static int accessibility_custom_action_8 = 2131427375;
        public static int accessibility_custom_action_9 = 2131427376;
        public static int action_container = 2131427389;
        public static int action_divider = 2131427391;
        public static int action_image = 2131427395;
        public static int action_text = 2131427401;
        public static int actions = 2131427402;
        public static int async = 2131427416;
        public static int blocking = 2131427433;
        public static int chronometer = 2131427466;
        public static int dialog_button = 2131427514;
        public static int forever = 2131427602;
        public static int fragment_container_view_tag = 2131427603;
        public static int icon = 2131427644;
        public static int icon_group = 2131427645;
        public static int info = 2131427652;
        public static int italic = 2131427660;
        public static int line1 = 2131427700;
        public static int line3 = 2131427701;
        public static int normal = 2131427736;
        public static int notification_background = 2131427738;
        public static int notification_main_column = 2131427739;
        public static int notification_main_column_container = 2131427740;
        public static int right_icon = 2131427775;
        public static int right_side = 2131427776;
        public static int special_effects_controller_view_tag = 2131427813;
        public static int tag_accessibility_actions = 2131427838;
        public static int tag_accessibility_clickable_spans = 2131427839;
        public static int tag_accessibility_heading = 2131427840;
        public static int tag_accessibility_pane_title = 2131427841;
        public static int tag_screen_reader_focusable = 2131427845;
        public static int tag_transition_group = 2131427847;
        public static int tag_unhandled_key_event_manager = 2131427848;
        public static int tag_unhandled_key_listeners = 2131427849;
        public static int text = 2131427851;
        public static int text2 = 2131427852;
        public static int time = 2131427858;
        public static int title = 2131427860;
        public static int view_tree_lifecycle_owner = 2131427886;
        public static int view_tree_saved_state_registry_owner = 2131427888;
        public static int view_tree_view_model_store_owner = 2131427889;
        public static int visible_removing_fragment_view_tag = 2131427891;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131492905;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131623967;
        public static int notification_action = 2131624040;
        public static int notification_action_tombstone = 2131624041;
        public static int notification_template_custom_big = 2131624048;
        public static int notification_template_icon_group = 2131624049;
        public static int notification_template_part_chronometer = 2131624053;
        public static int notification_template_part_time = 2131624054;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131886209;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131951884;
        public static int TextAppearance_Compat_Notification_Info = 2131951885;
        public static int TextAppearance_Compat_Notification_Line2 = 2131951887;
        public static int TextAppearance_Compat_Notification_Time = 2131951890;
        public static int TextAppearance_Compat_Notification_Title = 2131951892;
        public static int Widget_Compat_NotificationActionContainer = 2131952037;
        public static int Widget_Compat_NotificationActionText = 2131952038;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static int FontFamily_fontProviderPackage = 0x00000004;
        public static int FontFamily_fontProviderQuery = 0x00000005;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000006;
        public static int FragmentContainerView_android_name = 0x00000000;
        public static int FragmentContainerView_android_tag = 0x00000001;
        public static int Fragment_android_id = 0x00000001;
        public static int Fragment_android_name = 0x00000000;
        public static int Fragment_android_tag = 0x00000002;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968622, 2130968955};
        public static int[] FontFamily = new int[]{2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858};
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968850, 2130968859, 2130968860, 2130968861, 2130969348};
        public static int[] Fragment = new int[]{16842755, 16842960, 16842961};
        public static int[] FragmentContainerView = new int[]{16842755, 16842961};
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = new int[]{16843173, 16844052};

        private styleable() {
        }
    }
}
