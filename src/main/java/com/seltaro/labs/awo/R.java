package com.seltaro.labs.awo;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int grid_horizontal_spacing=0x7f050003;
        public static final int grid_vertical_spacing=0x7f050002;
    }
    public static final class drawable {
        public static final int a_pro=0x7f020000;
        public static final int a_rookie=0x7f020001;
        public static final int a_sniper=0x7f020002;
        public static final int a_veteran=0x7f020003;
        public static final int app_icon=0x7f020004;
        public static final int awo_bnr=0x7f020005;
        public static final int back_blue=0x7f020006;
        public static final int back_silver=0x7f020007;
        public static final int back_silver_grid=0x7f020008;
        public static final int help_1=0x7f020009;
        public static final int help_bnr=0x7f02000a;
        public static final int high_score=0x7f02000b;
        public static final int high_score_bnr_green=0x7f02000c;
        public static final int how_to_play=0x7f02000d;
        public static final int levels=0x7f02000e;
        public static final int play_1=0x7f02000f;
        public static final int play_bnr=0x7f020010;
    }
    public static final class id {
        public static final int grid=0x7f090011;
        public static final int ivHelp=0x7f090006;
        public static final int ivHighScoreBnr=0x7f090016;
        public static final int ivPlay=0x7f090005;
        public static final int ivResult=0x7f090013;
        public static final int ivWelcome=0x7f090007;
        public static final int llData=0x7f09000a;
        public static final int llFirstPage=0x7f090004;
        public static final int llGamePage=0x7f090009;
        public static final int llHelpPage=0x7f090000;
        public static final int llScorePage=0x7f090012;
        public static final int menu_help=0x7f090017;
        public static final int menu_play=0x7f090018;
        public static final int tv1=0x7f09000b;
        public static final int tv2=0x7f09000d;
        public static final int tv3=0x7f09000f;
        public static final int tvCpRight=0x7f090008;
        public static final int tvGOLevel=0x7f090015;
        public static final int tvGOScore=0x7f090014;
        public static final int tvHighestScore=0x7f090003;
        public static final int tvHowTo=0x7f090001;
        public static final int tvLevel=0x7f09000c;
        public static final int tvLevels=0x7f090002;
        public static final int tvScore=0x7f09000e;
        public static final int tvTimer=0x7f090010;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int grid_item=0x7f030001;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class raw {
        public static final int applause_1=0x7f040000;
        public static final int applause_2=0x7f040001;
        public static final int applause_3=0x7f040002;
    }
    public static final class string {
        public static final int action_settings=0x7f060003;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int title_activity_activity_main=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
