package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int alpha = 2130968629;
        public static final int font = 2130969191;
        public static final int fontProviderAuthority = 2130969195;
        public static final int fontProviderCerts = 2130969196;
        public static final int fontProviderFetchStrategy = 2130969198;
        public static final int fontProviderFetchTimeout = 2130969199;
        public static final int fontProviderPackage = 2130969200;
        public static final int fontProviderQuery = 2130969201;
        public static final int fontStyle = 2130969203;
        public static final int fontVariationSettings = 2130969204;
        public static final int fontWeight = 2130969205;
        public static final int ttcIndex = 2130970033;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100542;
        public static final int notification_icon_bg_color = 2131100543;
        public static final int ripple_material_light = 2131100560;
        public static final int secondary_text_default_material_light = 2131100562;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165357;
        public static final int compat_button_inset_vertical_material = 2131165358;
        public static final int compat_button_padding_horizontal_material = 2131165359;
        public static final int compat_button_padding_vertical_material = 2131165360;
        public static final int compat_control_corner_material = 2131165361;
        public static final int compat_notification_large_icon_max_height = 2131165362;
        public static final int compat_notification_large_icon_max_width = 2131165363;
        public static final int notification_action_icon_size = 2131166155;
        public static final int notification_action_text_size = 2131166156;
        public static final int notification_big_circle_margin = 2131166157;
        public static final int notification_content_margin_start = 2131166158;
        public static final int notification_large_icon_height = 2131166159;
        public static final int notification_large_icon_width = 2131166160;
        public static final int notification_main_column_padding_top = 2131166161;
        public static final int notification_media_narrow_margin = 2131166162;
        public static final int notification_right_icon_size = 2131166163;
        public static final int notification_right_side_padding_top = 2131166164;
        public static final int notification_small_icon_background_padding = 2131166165;
        public static final int notification_small_icon_size_as_large = 2131166166;
        public static final int notification_subtext_size = 2131166167;
        public static final int notification_top_pad = 2131166168;
        public static final int notification_top_pad_large_text = 2131166169;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231437;
        public static final int notification_bg = 2131231438;
        public static final int notification_bg_low = 2131231439;
        public static final int notification_bg_low_normal = 2131231440;
        public static final int notification_bg_low_pressed = 2131231441;
        public static final int notification_bg_normal = 2131231442;
        public static final int notification_bg_normal_pressed = 2131231443;
        public static final int notification_icon_background = 2131231444;
        public static final int notification_template_icon_bg = 2131231446;
        public static final int notification_template_icon_low_bg = 2131231447;
        public static final int notification_tile_bg = 2131231448;
        public static final int notify_panel_notification_icon_bg = 2131231449;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361881;
        public static final int action_divider = 2131361883;
        public static final int action_image = 2131361884;
        public static final int action_text = 2131361890;
        public static final int actions = 2131361891;
        public static final int async = 2131361938;
        public static final int blocking = 2131361990;
        public static final int chronometer = 2131362088;
        public static final int forever = 2131362354;
        public static final int icon = 2131362433;
        public static final int icon_group = 2131362435;
        public static final int info = 2131362447;
        public static final int italic = 2131362452;
        public static final int line1 = 2131362489;
        public static final int line3 = 2131362490;
        public static final int normal = 2131362686;
        public static final int notification_background = 2131362689;
        public static final int notification_main_column = 2131362690;
        public static final int notification_main_column_container = 2131362691;
        public static final int right_icon = 2131362919;
        public static final int right_side = 2131362920;
        public static final int tag_transition_group = 2131363114;
        public static final int tag_unhandled_key_event_manager = 2131363115;
        public static final int tag_unhandled_key_listeners = 2131363116;
        public static final int text = 2131363119;
        public static final int text2 = 2131363120;
        public static final int time = 2131363143;
        public static final int title = 2131363148;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427409;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558640;
        public static final int notification_action_tombstone = 2131558641;
        public static final int notification_template_custom_big = 2131558648;
        public static final int notification_template_icon_group = 2131558649;
        public static final int notification_template_part_chronometer = 2131558653;
        public static final int notification_template_part_time = 2131558654;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131886792;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131952192;
        public static final int TextAppearance_Compat_Notification_Info = 2131952193;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952195;
        public static final int TextAppearance_Compat_Notification_Time = 2131952198;
        public static final int TextAppearance_Compat_Notification_Title = 2131952200;
        public static final int Widget_Compat_NotificationActionContainer = 2131952649;
        public static final int Widget_Compat_NotificationActionText = 2131952650;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968629, 2130969324};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = new int[]{2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969191, 2130969203, 2130969204, 2130969205, 2130970033};
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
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
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    }
}
