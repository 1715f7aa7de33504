package com.umeng.umcrash;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int[] FontFamily={2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
        public static final int FontFamily_fontProviderAuthority=0;
        public static final int FontFamily_fontProviderCerts=1;
        public static final int FontFamily_fontProviderFetchStrategy=2;
        public static final int FontFamily_fontProviderFetchTimeout=3;
        public static final int FontFamily_fontProviderPackage=4;
        public static final int FontFamily_fontProviderQuery=5;
        public static final int[] FontFamilyFont={16844082, 16844083, 16844095, 2130771971, 2130771978, 2130771979};
        public static final int FontFamilyFont_android_font=0;
        public static final int FontFamilyFont_android_fontStyle=2;
        public static final int FontFamilyFont_android_fontWeight=1;
        public static final int FontFamilyFont_font=3;
        public static final int FontFamilyFont_fontStyle=4;
        public static final int FontFamilyFont_fontWeight=5;
        private styleable() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification=2131492875;
        public static final int TextAppearance_Compat_Notification_Info=2131492876;
        public static final int TextAppearance_Compat_Notification_Line2=2131492877;
        public static final int TextAppearance_Compat_Notification_Time=2131492878;
        public static final int TextAppearance_Compat_Notification_Title=2131492879;
        public static final int Widget_Compat_NotificationActionContainer=2131492880;
        public static final int Widget_Compat_NotificationActionText=2131492881;
        private style() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow=2131427494;
        private string() {}
    }

    public static final class layout {
        public static final int notification_action=2131230762;
        public static final int notification_action_tombstone=2131230763;
        public static final int notification_template_custom_big=2131230764;
        public static final int notification_template_icon_group=2131230765;
        public static final int notification_template_part_chronometer=2131230766;
        public static final int notification_template_part_time=2131230767;
        private layout() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum=2131165184;
        private integer() {}
    }

    public static final class id {
        public static final int action_container=2131099651;
        public static final int action_divider=2131099652;
        public static final int action_image=2131099653;
        public static final int action_text=2131099654;
        public static final int actions=2131099655;
        public static final int async=2131099675;
        public static final int blocking=2131099681;
        public static final int chronometer=2131099691;
        public static final int forever=2131099704;
        public static final int icon=2131099773;
        public static final int icon_group=2131099774;
        public static final int info=2131099775;
        public static final int italic=2131099777;
        public static final int line1=2131099780;
        public static final int line3=2131099781;
        public static final int none=2131099790;
        public static final int normal=2131099791;
        public static final int notification_background=2131099792;
        public static final int notification_main_column=2131099793;
        public static final int notification_main_column_container=2131099794;
        public static final int right_icon=2131099800;
        public static final int right_side=2131099801;
        public static final int tag_transition_group=2131099812;
        public static final int text=2131099813;
        public static final int text2=2131099814;
        public static final int time=2131099818;
        public static final int title=2131099819;
        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background=2131034168;
        public static final int notification_bg=2131034169;
        public static final int notification_bg_low=2131034170;
        public static final int notification_bg_low_normal=2131034171;
        public static final int notification_bg_low_pressed=2131034172;
        public static final int notification_bg_normal=2131034173;
        public static final int notification_bg_normal_pressed=2131034174;
        public static final int notification_icon_background=2131034175;
        public static final int notification_template_icon_bg=2131034176;
        public static final int notification_template_icon_low_bg=2131034177;
        public static final int notification_tile_bg=2131034178;
        public static final int notify_panel_notification_icon_bg=2131034179;
        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=2130968576;
        public static final int compat_button_inset_vertical_material=2130968577;
        public static final int compat_button_padding_horizontal_material=2130968578;
        public static final int compat_button_padding_vertical_material=2130968579;
        public static final int compat_control_corner_material=2130968580;
        public static final int notification_action_icon_size=2130968674;
        public static final int notification_action_text_size=2130968675;
        public static final int notification_big_circle_margin=2130968676;
        public static final int notification_content_margin_start=2130968677;
        public static final int notification_large_icon_height=2130968678;
        public static final int notification_large_icon_width=2130968679;
        public static final int notification_main_column_padding_top=2130968680;
        public static final int notification_media_narrow_margin=2130968681;
        public static final int notification_right_icon_size=2130968682;
        public static final int notification_right_side_padding_top=2130968683;
        public static final int notification_small_icon_background_padding=2130968684;
        public static final int notification_small_icon_size_as_large=2130968685;
        public static final int notification_subtext_size=2130968686;
        public static final int notification_top_pad=2130968687;
        public static final int notification_top_pad_large_text=2130968688;
        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter=2130903136;
        public static final int notification_icon_bg_color=2130903137;
        public static final int ripple_material_light=2130903139;
        public static final int secondary_text_default_material_light=2130903140;
        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs=2130837504;
        private bool() {}
    }

    public static final class attr {
        public static final int font=2130771971;
        public static final int fontProviderAuthority=2130771972;
        public static final int fontProviderCerts=2130771973;
        public static final int fontProviderFetchStrategy=2130771974;
        public static final int fontProviderFetchTimeout=2130771975;
        public static final int fontProviderPackage=2130771976;
        public static final int fontProviderQuery=2130771977;
        public static final int fontStyle=2130771978;
        public static final int fontWeight=2130771979;
        private attr() {}
    }
}
