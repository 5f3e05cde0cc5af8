package com.firebase.ui.common;

public final class R {

    public static final class styleable {
        public static final int[] FontFamily = {
                2130772317, 2130772318, 2130772319, 2130772320, 2130772321, 2130772322
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 2130772323, 2130772324, 2130772325
        };

    }

    public static final class style {
        public final static int TextAppearance_Compat_Notification = 2131558547;
        public final static int TextAppearance_Compat_Notification_Info = 2131558548;
        public final static int TextAppearance_Compat_Notification_Line2 = 2131558777;
        public final static int TextAppearance_Compat_Notification_Time = 2131558551;
        public final static int TextAppearance_Compat_Notification_Title = 2131558553;
        public final static int Widget_Compat_NotificationActionContainer = 2131558556;
        public final static int Widget_Compat_NotificationActionText = 2131558557;
    }

    public static final class string {
        public final static int status_bar_notification_info_overflow = 2131361928;
    }

    public static final class layout {

        public final static int notification_action = 2130968836;

        public final static int notification_action_tombstone = 2130968837;

        public final static int notification_template_custom_big = 2130968844;

        public final static int notification_template_icon_group = 2130968845;

        public final static int notification_template_part_chronometer = 2130968849;

        public final static int notification_template_part_time = 2130968850;

    }

    public static final class integer {
        public final static int status_bar_notification_info_maxnum = 2131689488;
    }

    public static final class id {
        public static final int async = 2131820656;

        public static final int blocking = 2131820657;

        public static final int text = 2131820586;

        public static final int text2 = 2131820587;

        public static final int icon = 2131820734;

        public static final int action_text = 2131821480;

        public static final int right_side = 2131821488;

        public static final int action_divider = 2131821485;

        public static final int action_image = 2131821479;

        public static final int actions = 2131821493;

        public static final int chronometer = 2131821489;

        public static final int icon_group = 2131821494;

        public static final int info = 2131821490;

        public static final int notification_main_column = 2131821487;

        public static final int notification_main_column_container = 2131821486;

        public static final int right_icon = 2131821492;

        public static final int time = 2131821461;

        public static final int notification_background = 2131821491;

        public static final int title = 2131820590;

        public static final int line1 = 2131820576;

        public static final int line3 = 2131820577;

        public static final int normal = 2131820624;

        public static final int action_container = 2131821478;

        public static final int forever = 2131820658;

        public static final int italic = 2131820659;

    }

    public static final class drawable {
        public static final int notification_action_background = 2130837877;

        public static final int notification_bg = 2130837878;

        public static final int notification_bg_low = 2130837879;

        public static final int notification_bg_low_normal = 2130837880;

        public static final int notification_bg_low_pressed = 2130837881;

        public static final int notification_bg_normal = 2130837882;

        public static final int notification_bg_normal_pressed = 2130837883;

        public static final int notification_icon_background = 2130837884;

        public static final int notification_tile_bg = 2130837885;

        public static final int notification_template_icon_bg = 2130838002;

        public static final int notification_template_icon_low_bg = 2130838003;

        public static final int notify_panel_notification_icon_bg = 2130837886;

    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131493033;

        public static final int compat_button_inset_vertical_material = 2131493034;

        public static final int compat_button_padding_horizontal_material = 2131493035;

        public static final int compat_button_padding_vertical_material = 2131493036;

        public static final int compat_control_corner_material = 2131493037;

        public static final int notification_action_text_size = 2131493134;

        public static final int notification_big_circle_margin = 2131493135;

        public static final int notification_large_icon_width = 2131493137;

        public static final int notification_right_icon_size = 2131493138;

        public static final int notification_small_icon_size_as_large = 2131493140;

        public final static int notification_action_icon_size = 2131493133;

        public final static int notification_subtext_size = 2131493141;

        public final static int notification_top_pad = 2131493142;

        public final static int notification_top_pad_large_text = 2131493143;

        public static final int notification_small_icon_background_padding = 2131493139;

        public static final int notification_content_margin_start = 2131492904;

        public static final int notification_large_icon_height = 2131493136;

        public static final int notification_main_column_padding_top = 2131492905;

        public static final int notification_media_narrow_margin = 2131492906;

        public static final int notification_right_side_padding_top = 2131492902;

    }

    public static final class color {
        public final static int notification_action_color_filter = 2131755008;

        public static final int notification_icon_bg_color = 2131755144;

        public final static int ripple_material_light = 2131755168;

        public final static int secondary_text_default_material_light = 2131755170;
    }

    public static final class bool {
        public final static int abc_action_bar_embed_tabs = 2131623936;
    }

    public static final class attr {
        public static final int font = 2130772324;

        public static final int fontProviderAuthority = 2130772317;

        public static final int fontProviderCerts = 2130772320;

        public static final int fontProviderFetchStrategy = 2130772321;

        public static final int fontProviderFetchTimeout = 2130772322;

        public static final int fontProviderPackage = 2130772318;

        public static final int fontProviderQuery = 2130772319;

        public static final int fontStyle = 2130772323;

        public static final int fontWeight = 2130772325;
    }

}
