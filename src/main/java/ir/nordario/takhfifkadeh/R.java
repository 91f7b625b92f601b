package ir.nordario.takhfifkadeh;

public final class R {
    public static final class anim {
        public static final int animator=0x7f040000;
        public static final int animator_set=0x7f040001;
        public static final int bounce_btu=0x7f040002;
        public static final int bounce_ltr=0x7f040003;
        public static final int bounce_rtl=0x7f040004;
        public static final int bounce_utb=0x7f040005;
        public static final int color_animator=0x7f040006;
        public static final int cycle_5=0x7f040007;
        public static final int cycle_7=0x7f040008;
        public static final int fade=0x7f040009;
        public static final int hold=0x7f04000a;
        public static final int hyperspace_in=0x7f04000b;
        public static final int hyperspace_out=0x7f04000c;
        public static final int layout_animation_row_left_slide=0x7f04000d;
        public static final int layout_animation_row_right_slide=0x7f04000e;
        public static final int layout_animation_table=0x7f04000f;
        public static final int layout_bottom_to_top_slide=0x7f040010;
        public static final int layout_grid_fade=0x7f040011;
        public static final int layout_grid_inverse_fade=0x7f040012;
        public static final int layout_random_fade=0x7f040013;
        public static final int layout_wave_scale=0x7f040014;
        public static final int object_animator=0x7f040015;
        public static final int push_left_in=0x7f040016;
        public static final int push_left_out=0x7f040017;
        public static final int push_up_in=0x7f040018;
        public static final int push_up_out=0x7f040019;
        public static final int rotate=0x7f04001a;
        public static final int shake=0x7f04001b;
        public static final int shakuptodown=0x7f04001c;
        public static final int slide_bottom_to_up=0x7f04001d;
        public static final int slide_left=0x7f04001e;
        public static final int slide_right=0x7f04001f;
        public static final int slide_top_to_bottom=0x7f040020;
        public static final int wave_scale=0x7f040021;
        public static final int zoom_enter=0x7f040022;
        public static final int zoom_exit=0x7f040023;
    }
    public static final class attr {
        public static final int text=0x7f010000;
    }
    public static final class color {
        public static final int Black=0x7f060002;
        public static final int BlueDark=0x7f060008;
        public static final int BlueLight=0x7f060005;
        public static final int Gray=0x7f060003;
        public static final int GrayDark=0x7f060007;
        public static final int GrayLight=0x7f060004;
        public static final int GrayLightPluss=0x7f060006;
        public static final int GreenBackground=0x7f06000f;
        public static final int Red=0x7f060009;
        public static final int RedBackground=0x7f060010;
        public static final int green=0x7f06000d;
        public static final int greenBorder=0x7f06000b;
        public static final int lightgreen=0x7f06000a;
        public static final int perple=0x7f060011;
        public static final int pressed_example=0x7f060001;
        public static final int redLight=0x7f060012;
        public static final int titleBar=0x7f06000c;
        public static final int white=0x7f060000;
        public static final int yellow=0x7f06000e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int aboutus=0x7f020000;
        public static final int b2=0x7f020001;
        public static final int background=0x7f020002;
        public static final int borderback=0x7f020003;
        public static final int customborder=0x7f020004;
        public static final int customborder_group_sales=0x7f020005;
        public static final int customborder_nc=0x7f020006;
        public static final int customborder_sales=0x7f020007;
        public static final int detailicon=0x7f020008;
        public static final int email_icon=0x7f020009;
        public static final int exit_icon=0x7f02000a;
        public static final int grassback=0x7f02000b;
        public static final int green_button=0x7f02000c;
        public static final int gsaleicon=0x7f02000d;
        public static final int ic_action_search=0x7f02000e;
        public static final int infoicon=0x7f02000f;
        public static final int line=0x7f020010;
        public static final int logo=0x7f020011;
        public static final int logomain=0x7f020012;
        public static final int menu_contact=0x7f020013;
        public static final int menu_help=0x7f020014;
        public static final int metalback=0x7f020015;
        public static final int newbtn=0x7f020016;
        public static final int newcollectionicon=0x7f020017;
        public static final int newicon=0x7f020018;
        public static final int newslettericon=0x7f020019;
        public static final int ninihoosh=0x7f02001a;
        public static final int ninihoosh1=0x7f02001b;
        public static final int ninihoosh2=0x7f02001c;
        public static final int option_menu=0x7f02001d;
        public static final int paperback=0x7f02001e;
        public static final int percent=0x7f02001f;
        public static final int percenticon=0x7f020020;
        public static final int redback=0x7f020021;
        public static final int salebtn=0x7f020022;
        public static final int saleregicon=0x7f020023;
        public static final int save_btn=0x7f020024;
        public static final int skyback=0x7f020025;
        public static final int sms_icon=0x7f020026;
        public static final int takhfifkadeh=0x7f020027;
        public static final int takhfifkadehnotif=0x7f020028;
        public static final int usersaleicon=0x7f020029;
        public static final int wallback=0x7f02002a;
        public static final int woodback=0x7f02002b;
    }
    public static final class id {
        public static final int DetailGroupSaleTabLV=0x7f0b001e;
        public static final int DetailNCRowDescTV=0x7f0b0017;
        public static final int DetailNCRowFDateTV=0x7f0b0018;
        public static final int DetailTabNCLV=0x7f0b0020;
        public static final int DetailTabSalesLV=0x7f0b001f;
        public static final int DetailsaleRowDescTV=0x7f0b0019;
        public static final int DetailsaleRowFDateTV=0x7f0b001b;
        public static final int DetailsaleRowFPercentTV=0x7f0b001d;
        public static final int DetailsaleRowTDateTV=0x7f0b001a;
        public static final int DetailsaleRowTPercentTV=0x7f0b001c;
        public static final int SaleRowDescTV=0x7f0b004c;
        public static final int SaleRowImgV=0x7f0b004d;
        public static final int action_menu=0x7f0b0055;
        public static final int action_settings=0x7f0b0053;
        public static final int ad=0x7f0b0035;
        public static final int btn_contact_us_help=0x7f0b0003;
        public static final int btn_contact_us_info=0x7f0b0001;
        public static final int container=0x7f0b0002;
        public static final int detailStoreAddressTV=0x7f0b0026;
        public static final int detailStoreCatTV=0x7f0b0022;
        public static final int detailStoreCityTV=0x7f0b0023;
        public static final int detailStoreDescTV=0x7f0b0025;
        public static final int detailStoreEmailTV=0x7f0b002a;
        public static final int detailStoreMobileTV=0x7f0b0028;
        public static final int detailStoreNameTV=0x7f0b0021;
        public static final int detailStorePic=0x7f0b0024;
        public static final int detailStoreTelTV=0x7f0b0027;
        public static final int detailStoreWebSiteTV=0x7f0b0029;
        public static final int imageView1=0x7f0b0000;
        public static final int mainTabLastGroupSalesImg=0x7f0b002c;
        public static final int mainTabLastGroupSalesLV=0x7f0b002e;
        public static final int mainTabLastGroupSalesLoadingTV=0x7f0b002f;
        public static final int mainTabLastGroupSalesSpinnerLinearLayout=0x7f0b002b;
        public static final int mainTabLastGroupSalesSpnr=0x7f0b002d;
        public static final int mainTabLastNCImg=0x7f0b003d;
        public static final int mainTabLastNCSpinnerLinearLayout=0x7f0b003c;
        public static final int mainTabLastNcLV=0x7f0b003f;
        public static final int mainTabLastNcLoadingTV=0x7f0b0040;
        public static final int mainTabLastNcSpnr=0x7f0b003e;
        public static final int mainTabLastSalesImg=0x7f0b0031;
        public static final int mainTabLastSalesLV=0x7f0b0033;
        public static final int mainTabLastSalesLoadingTV=0x7f0b0034;
        public static final int mainTabLastSalesSpinnerLinearLayout=0x7f0b0030;
        public static final int mainTabLastSalesSpnr=0x7f0b0032;
        public static final int mainTabLastUserSalesImg=0x7f0b0037;
        public static final int mainTabLastUserSalesLV=0x7f0b003a;
        public static final int mainTabLastUserSalesLoadingTV=0x7f0b003b;
        public static final int mainTabLastUserSalesRegBtn=0x7f0b0036;
        public static final int mainTabLastUserSalesSpinnerLinearLayout=0x7f0b0038;
        public static final int mainTabLastUserSalesSpnr=0x7f0b0039;
        public static final int menu_AnoutUs=0x7f0b0059;
        public static final int menu_ContactUs=0x7f0b005a;
        public static final int menu_Help=0x7f0b0058;
        public static final int menu_NewLetterReg=0x7f0b0057;
        public static final int menu_SaleReg=0x7f0b0056;
        public static final int menu_Takhfifkadeh=0x7f0b005b;
        public static final int menu_ninihoosh1=0x7f0b005d;
        public static final int menu_ninihoosh2=0x7f0b005e;
        public static final int menu_ninihooshdemo=0x7f0b005c;
        public static final int menu_search=0x7f0b0054;
        public static final int ncRowCatTV=0x7f0b0041;
        public static final int ncRowCityTV=0x7f0b0044;
        public static final int ncRowDateTV=0x7f0b0043;
        public static final int ncRowDescTV=0x7f0b0045;
        public static final int ncRowImgV=0x7f0b0046;
        public static final int ncRowNameTV=0x7f0b0042;
        public static final int newLetterRegBtn=0x7f0b0007;
        public static final int newLetterRegEmailET=0x7f0b0005;
        public static final int newLetterRegMobileET=0x7f0b0006;
        public static final int pager=0x7f0b0004;
        public static final int saleRegBtn=0x7f0b0014;
        public static final int saleRegDescEt=0x7f0b0013;
        public static final int saleRegEmailRB=0x7f0b0008;
        public static final int saleRegSMSRB=0x7f0b0009;
        public static final int saleRegSaleFPercentEt=0x7f0b0010;
        public static final int saleRegSaleFdateEt=0x7f0b0012;
        public static final int saleRegSaleTDateEt=0x7f0b0011;
        public static final int saleRegSaleTPercentEt=0x7f0b000f;
        public static final int saleRegSenderNameEt=0x7f0b000e;
        public static final int saleRegStoreAddressEt=0x7f0b000c;
        public static final int saleRegStoreNameEt=0x7f0b000a;
        public static final int saleRegStoreTypeEt=0x7f0b000b;
        public static final int saleRegStoretelEt=0x7f0b000d;
        public static final int saleRowCatTV=0x7f0b0047;
        public static final int saleRowCityTV=0x7f0b0049;
        public static final int saleRowDateTV=0x7f0b004a;
        public static final int saleRowNameTV=0x7f0b0048;
        public static final int saleRowPercentTV=0x7f0b004b;
        public static final int searchResultLV=0x7f0b0016;
        public static final int searchResultLoadingTV=0x7f0b0015;
        public static final int storeRowCatTV=0x7f0b0050;
        public static final int storeRowCityTV=0x7f0b004f;
        public static final int storeRowDescTV=0x7f0b0051;
        public static final int storeRowImgV=0x7f0b0052;
        public static final int storeRowNameTV=0x7f0b004e;
    }
    public static final class layout {
        public static final int activity_company_introduction=0x7f030000;
        public static final int activity_contact_us=0x7f030001;
        public static final int activity_detail=0x7f030002;
        public static final int activity_help=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_news_letter_reg=0x7f030005;
        public static final int activity_sale_reg=0x7f030006;
        public static final int activity_search_result=0x7f030007;
        public static final int activity_start=0x7f030008;
        public static final int detail_nc_row=0x7f030009;
        public static final int detail_sale_row=0x7f03000a;
        public static final int fragment_detail_group_sale=0x7f03000b;
        public static final int fragment_detail_sales=0x7f03000c;
        public static final int fragment_detail_store_contacts=0x7f03000d;
        public static final int fragment_main_tab_last_grupsales=0x7f03000e;
        public static final int fragment_main_tab_last_sales=0x7f03000f;
        public static final int fragment_main_tab_last_user_sales=0x7f030010;
        public static final int fragment_main_tab_nc=0x7f030011;
        public static final int nc_row=0x7f030012;
        public static final int sale_row=0x7f030013;
        public static final int store_row=0x7f030014;
    }
    public static final class menu {
        public static final int aboutus=0x7f0a0000;
        public static final int detail=0x7f0a0001;
        public static final int help=0x7f0a0002;
        public static final int main=0x7f0a0003;
        public static final int news_letter_reg=0x7f0a0004;
        public static final int sale_reg=0x7f0a0005;
        public static final int search=0x7f0a0006;
        public static final int start=0x7f0a0007;
    }
    public static final class string {
        public static final int action_settings=0x7f080006;
        public static final int app_name=0x7f080000;
        public static final int company_introduction=0x7f08000a;
        public static final int hello_world=0x7f08000e;
        public static final int help=0x7f08000c;
        public static final int newsLetter_introduction=0x7f08000b;
        public static final int search_hint=0x7f080008;
        public static final int title_activity_detail=0x7f080007;
        public static final int title_activity_main=0x7f080001;
        public static final int title_activity_start=0x7f080009;
        public static final int title_section1=0x7f080002;
        public static final int title_section2=0x7f080003;
        public static final int title_section3=0x7f080004;
        public static final int title_section4=0x7f080005;
        public static final int title_activity_news_letter_reg=0x7f08000d;
        public static final int title_activity_sale_reg=0x7f08000f;
    }
    public static final class style {
        public static final int ActionBarTheme=0x7f090003;
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int MyActionBar=0x7f090004;
        public static final int MyActionBarTab=0x7f090005;
        public static final int NoTitleDialog=0x7f090002;
        public static final int gradient_button_text=0x7f090006;
    }
    public static final class styleable {
        public static final int[] JustifiedTextView={
            0x7f010000
        };
        public static final int JustifiedTextView_text=0;
    }
    public static final class xml {
        public static final int aa=0x7f050000;
        public static final int searchable=0x7f050001;
    }
}
