/*
 * Maps style names to fixed int ids through public static final fields, and has no methods and no
 * state other than these constants. Callers read a field by name, for example
 * ResourceIds.CardTitle, and pass the number on to whatever code takes a style id. Each
 * initializer is an int literal, so every field is a compile-time constant: javac copies the
 * number into each class that uses it, and a changed value here reaches callers only once they are
 * recompiled. Fields are declared roughly in character-code order of their names, but their values
 * follow a different order, so neither order can be relied on to predict the other.
 */
package com.branevex.resources;

/** Style resource ids. */
public class ResourceIds {
    /**
     * Each id is a plain int literal with no computed part. Since the field is a constant
     * expression it can be used directly as a case label in a switch statement. Editing the
     * literal changes the id seen by any caller only after that caller is recompiled, because the
     * old number was copied into it at compile time. This field and the nine after it run in steps
     * of one, from 2131427470 to 2131427479.
     */
    public static final int AlertDialog_AppCompat = 2131427470;
    public static final int AlertDialog_AppCompat_Light = 2131427471;
    public static final int Animation_AppCompat_Dialog = 2131427472;
    public static final int Animation_AppCompat_DropDownUp = 2131427473;
    public static final int Animation_Design_BottomSheetDialog = 2131427474;
    /**
     * The five AppTheme fields hold 2131427475 through 2131427479 in declaration order. This is
     * one of the stretches where name order and value order agree, so it should not be taken as a
     * rule for the rest of the class.
     */
    public static final int AppTheme = 2131427475;
    public static final int AppTheme_AppBarOverlay = 2131427476;
    public static final int AppTheme_NoActionBar = 2131427477;
    public static final int AppTheme_PopupOverlay = 2131427478;
    public static final int AppTheme_Translucent = 2131427479;
    /**
     * The Base_ group continues the run from 2131427480 up to Base_CardView at 2131427484. The run
     * then breaks: the next two values are swapped, and the group after them drops back to the
     * 2131427386 range.
     */
    public static final int Base_AlertDialog_AppCompat = 2131427480;
    public static final int Base_AlertDialog_AppCompat_Light = 2131427481;
    public static final int Base_Animation_AppCompat_Dialog = 2131427482;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131427483;
    public static final int Base_CardView = 2131427484;
    /**
     * This field is declared before Base_DialogWindowTitle_AppCompat because 'B' (66) sorts before
     * '_' (95) in character order. Its value 2131427486 is one above that neighbour's 2131427485,
     * so the ids run in the opposite direction to the names here.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131427486;
    public static final int Base_DialogWindowTitle_AppCompat = 2131427485;
    /**
     * From this field on, values no longer climb with the names. Body1 and Body2 hold 2131427387
     * and 2131427388, but Button, declared between Body2 and Caption, holds 2131427363, which is
     * 24 below Body2. Caption then resumes at 2131427389.
     */
    public static final int Base_TextAppearance_AppCompat = 2131427386;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131427387;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131427388;
    public static final int Base_TextAppearance_AppCompat_Button = 2131427363;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131427389;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131427390;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131427391;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131427392;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131427393;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131427394;
    /**
     * The Inverse variants sit in a separate low block. Base_TextAppearance_AppCompat_Large is
     * 2131427395, while Large_Inverse is 2131427341, which is 54 lower. A name with an extra
     * suffix therefore has no fixed offset from its base name.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131427340;
    public static final int Base_TextAppearance_AppCompat_Large = 2131427395;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131427341;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131427396;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131427397;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131427398;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131427342;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131427399;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131427487;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131427400;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131427401;
    public static final int Base_TextAppearance_AppCompat_Small = 2131427402;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131427343;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131427403;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131427344;
    public static final int Base_TextAppearance_AppCompat_Title = 2131427404;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131427345;
    /**
     * ActionBar_Menu (2131427462) and, further down, Widget_Button_Inverse (2131427463) are
     * adjacent in value even though other fields are declared between them. Any code that groups
     * ids by numeric range would mix unrelated names.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131427462;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131427405;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131427406;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131427407;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131427408;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131427409;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131427410;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131427411;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131427463;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131427488;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131427412;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131427413;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131427414;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131427415;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131427416;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131427489;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131427417;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131427418;
    /**
     * ThemeOverlay names are declared before Theme_ names because 'O' (79) sorts before '_' (95).
     * Most Base_ThemeOverlay values run from 2131427498 to 2131427503, with the Dialog entry as an
     * exception.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131427498;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131427499;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131427500;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131427501;
    /**
     * Base_ThemeOverlay_AppCompat_Dialog holds 2131427348, although the fields on either side hold
     * 2131427501 and 2131427502. Id ranges do not follow name prefixes, so a prefix cannot be
     * inferred from a value.
     */
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131427348;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131427502;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131427503;
    /**
     * Base_Theme_AppCompat (2131427419) and Base_Theme_AppCompat_Light (2131427420) are
     * consecutive in value, while the Dialog, DialogWhenLarge and CompactMenu variants declared
     * between them come from three other ranges.
     */
    public static final int Base_Theme_AppCompat = 2131427419;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131427490;
    public static final int Base_Theme_AppCompat_Dialog = 2131427346;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131427330;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131427491;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131427492;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131427493;
    public static final int Base_Theme_AppCompat_Light = 2131427420;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131427494;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131427347;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131427331;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131427495;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131427496;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131427497;
    /**
     * The V-plus-digits segments are kept exactly as spelled. Names are compared as text, so V11
     * and V12 come before V21, V22 and V23, and V7 follows all of them.
     */
    public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2131427351;
    public static final int Base_V11_Theme_AppCompat_Dialog = 2131427349;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131427350;
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131427359;
    public static final int Base_V12_Widget_AppCompat_EditText = 2131427360;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131427425;
    public static final int Base_V21_Theme_AppCompat = 2131427421;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131427422;
    public static final int Base_V21_Theme_AppCompat_Light = 2131427423;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131427424;
    public static final int Base_V22_Theme_AppCompat = 2131427460;
    public static final int Base_V22_Theme_AppCompat_Light = 2131427461;
    public static final int Base_V23_Theme_AppCompat = 2131427464;
    public static final int Base_V23_Theme_AppCompat_Light = 2131427465;
    /**
     * V7 names are declared after V23 names because the character '7' sorts after '2'; text order
     * is not numeric order. The V7 values, 2131427504 to 2131427510, sit above the V21 to V23
     * values, 2131427421 to 2131427465.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131427508;
    public static final int Base_V7_Theme_AppCompat = 2131427504;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131427505;
    public static final int Base_V7_Theme_AppCompat_Light = 2131427506;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131427507;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131427509;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131427510;
    /**
     * Base_Widget_AppCompat_ActionBar (2131427511) starts a block whose values interleave with the
     * 2131427426 to 2131427455 block. Each field in this group belongs to one of those two blocks,
     * and declaration order switches between them freely.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131427511;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131427512;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131427513;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131427426;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131427427;
    public static final int Base_Widget_AppCompat_ActionButton = 2131427428;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131427429;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131427430;
    public static final int Base_Widget_AppCompat_ActionMode = 2131427514;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131427515;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131427361;
    public static final int Base_Widget_AppCompat_Button = 2131427431;
    /**
     * ButtonBar is declared before Button_Borderless because 'B' sorts before '_'. Its value
     * 2131427435, however, comes after Button_Small's 2131427434, so the ids here were assigned in
     * an order in which Button_ names come first.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131427435;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131427517;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131427432;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131427433;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131427516;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131427466;
    public static final int Base_Widget_AppCompat_Button_Small = 2131427434;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131427436;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131427437;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131427518;
    /**
     * This field holds 2131427328, far below its neighbours; DrawerArrowToggle_Common, declared
     * right after it, holds 2131427519. A subtraction between the two gives 191, which has no
     * meaning for either style.
     */
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131427328;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131427519;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131427438;
    public static final int Base_Widget_AppCompat_EditText = 2131427362;
    public static final int Base_Widget_AppCompat_ImageButton = 2131427439;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131427520;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131427521;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131427522;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131427440;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131427441;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131427442;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131427443;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131427444;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131427523;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131427445;
    public static final int Base_Widget_AppCompat_ListView = 2131427446;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131427447;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131427448;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131427449;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131427450;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131427524;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131427352;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131427353;
    public static final int Base_Widget_AppCompat_RatingBar = 2131427451;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131427467;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131427468;
    public static final int Base_Widget_AppCompat_SearchView = 2131427525;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131427526;
    public static final int Base_Widget_AppCompat_SeekBar = 2131427452;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131427527;
    public static final int Base_Widget_AppCompat_Spinner = 2131427453;
    /**
     * Spinner_Underlined (2131427332) is declared next to Spinner (2131427453) but lies 121 below
     * it. Code that tests membership of a style family by a value range would misplace it.
     */
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131427332;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131427454;
    public static final int Base_Widget_AppCompat_Toolbar = 2131427528;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131427455;
    public static final int Base_Widget_Design_AppBarLayout = 2131427529;
    public static final int Base_Widget_Design_TabLayout = 2131427530;
    /**
     * The eight Button_ fields hold 2131427531 through 2131427538 in declaration order. Together
     * with the two Base_Widget_Design fields before them, they form a run of ten consecutive
     * values from 2131427529.
     */
    public static final int Button_Colored_Large = 2131427531;
    public static final int Button_Colored_Small = 2131427532;
    public static final int Button_Flat_Large = 2131427533;
    public static final int Button_Flat_Large_White = 2131427534;
    public static final int Button_Flat_Small = 2131427535;
    public static final int Button_Secondary_Large = 2131427536;
    public static final int Button_Secondary_Large_White = 2131427537;
    public static final int Button_Secondary_Small = 2131427538;
    /**
     * CameraFullScreenTheme holds 2131427385, while its four suffixed variants hold 2131427539
     * through 2131427542. The unsuffixed name therefore lies 154 below its first variant.
     */
    public static final int CameraFullScreenTheme = 2131427385;
    public static final int CameraFullScreenTheme_AppBarOverlay = 2131427539;
    public static final int CameraFullScreenTheme_Base = 2131427540;
    public static final int CameraFullScreenTheme_NoUI = 2131427541;
    public static final int CameraFullScreenTheme_PopupOverlay = 2131427542;
    /**
     * The Card text and title fields run from 2131427543 to 2131427549 in declaration order. This
     * keeps them contiguous with the CameraFullScreenTheme variants just above them.
     */
    public static final int CardButton = 2131427543;
    public static final int CardLabelText = 2131427544;
    public static final int CardLightText = 2131427545;
    public static final int CardText = 2131427546;
    public static final int CardTitle = 2131427547;
    public static final int CardTitleBold = 2131427548;
    public static final int CardTitleSmall = 2131427549;
    /**
     * CardView holds 2131427469, which is one below AlertDialog_AppCompat at the top of the class.
     * CardView_Core, Dark and Light continue at 2131427550 to 2131427552, after CardTitleSmall's
     * 2131427549.
     */
    public static final int CardView = 2131427469;
    public static final int CardView_Core = 2131427550;
    public static final int CardView_Dark = 2131427551;
    public static final int CardView_Light = 2131427552;
    public static final int ComponentTitle = 2131427553;
    /**
     * The six Crop fields hold 2131427554 to 2131427559. DialogTheme (2131427560) and Divider
     * (2131427561) continue the run, so this stretch is consecutive despite the change of name
     * prefix.
     */
    public static final int Crop = 2131427554;
    public static final int Crop_ActionButton = 2131427555;
    public static final int Crop_ActionButtonText = 2131427556;
    public static final int Crop_ActionButtonText_Cancel = 2131427557;
    public static final int Crop_ActionButtonText_Done = 2131427558;
    public static final int Crop_DoneCancelBar = 2131427559;
    public static final int DialogTheme = 2131427560;
    public static final int Divider = 2131427561;
    public static final int Divider_Thick = 2131427562;
    public static final int DrawerArrowStyle = 2131427563;
    public static final int EditText_BottomLine_Theme = 2131427564;
    public static final int FillLine = 2131427565;
    public static final int FormTitleBold = 2131427566;
    public static final int HintLabelFocus = 2131427567;
    public static final int HintLabelNormal = 2131427568;
    public static final int ImageListStyle = 2131427569;
    /**
     * Item, Item_Sticky and Item_Top hold 2131427570, 2131427571 and 2131427572, with List
     * following at 2131427573. Sticky sorts before Top because 'S' precedes 'T'.
     */
    public static final int Item = 2131427570;
    public static final int Item_Sticky = 2131427571;
    public static final int Item_Top = 2131427572;
    public static final int List = 2131427573;
    public static final int List_Icon = 2131427574;
    public static final int List_Item = 2131427575;
    public static final int List_Item_SingleLine = 2131427576;
    public static final int List_Item_TwoLine = 2131427577;
    /**
     * The names are used as they stand. The three MVButtonCore fields hold 2131427578 to
     * 2131427580, and MainText continues at 2131427581.
     */
    public static final int MVButtonCoreColored = 2131427578;
    public static final int MVButtonCoreFlat = 2131427579;
    public static final int MVButtonCoreSecondary = 2131427580;
    /**
     * MainText_indented (2131427585) is declared after MainTextBlack (2131427584), because '_'
     * sorts after 'B'. In this stretch the value order follows the same character order.
     */
    public static final int MainText = 2131427581;
    public static final int MainText20bold = 2131427582;
    public static final int MainText20boldBlack = 2131427583;
    public static final int MainTextBlack = 2131427584;
    public static final int MainText_indented = 2131427585;
    public static final int MatchParent = 2131427586;
    public static final int MatchParent_Chart = 2131427587;
    public static final int MatchParent_GraphFragment = 2131427588;
    public static final int ModalActionBarLine = 2131427589;
    public static final int ModalActionBarShadow = 2131427590;
    public static final int ModalActionbarHeader = 2131427591;
    public static final int ModalText = 2131427592;
    public static final int ModalWindowBackgroundColour = 2131427593;
    public static final int MvProgressBarHorizontal = 2131427594;
    public static final int MyActionBar = 2131427595;
    public static final int MyDatePickerStyle = 2131427596;
    public static final int PasscodeInputItemStyle = 2131427597;
    public static final int PasscodeKeyboardButtonStyle = 2131427598;
    /**
     * The Platform_ group uses two value blocks. The plain, V11 and V14 entries and the Spinner
     * entry lie between 2131427354 and 2131427365, while the three ThemeOverlay entries lie at
     * 2131427456 to 2131427458.
     */
    public static final int Platform_AppCompat = 2131427354;
    public static final int Platform_AppCompat_Light = 2131427355;
    public static final int Platform_ThemeOverlay_AppCompat = 2131427456;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131427457;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131427458;
    public static final int Platform_V11_AppCompat = 2131427356;
    public static final int Platform_V11_AppCompat_Light = 2131427357;
    public static final int Platform_V14_AppCompat = 2131427364;
    public static final int Platform_V14_AppCompat_Light = 2131427365;
    public static final int Platform_Widget_AppCompat_Spinner = 2131427358;
    public static final int PreferenceListHeader = 2131427599;
    /**
     * Rtl names: RtlOverlay_Widget_AppCompat_SearchView_MagIcon (2131427382) is declared before
     * Search_DropDown (2131427377), because 'V' sorts before '_'. Here the values run the other
     * way, five lower for the later-declared name.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131427371;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131427372;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131427373;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131427374;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131427375;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131427376;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131427382;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131427377;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131427378;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131427379;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131427380;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131427381;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131427383;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131427384;
    /**
     * Scroller, SimpleText and StackTitle hold 2131427600 to 2131427602. TextAppearance_AppCompat
     * then continues the sequence at 2131427603.
     */
    public static final int Scroller = 2131427600;
    public static final int SimpleText = 2131427601;
    public static final int StackTitle = 2131427602;
    /**
     * From this field through TextAppearance_Design_Tab, each value is one more than the previous
     * one, from 2131427603 to 2131427654. A check of a few points confirms it:
     * Light_SearchResult_Subtitle is 2131427603 + 13 = 2131427616.
     */
    public static final int TextAppearance_AppCompat = 2131427603;
    public static final int TextAppearance_AppCompat_Body1 = 2131427604;
    public static final int TextAppearance_AppCompat_Body2 = 2131427605;
    public static final int TextAppearance_AppCompat_Button = 2131427606;
    public static final int TextAppearance_AppCompat_Caption = 2131427607;
    public static final int TextAppearance_AppCompat_Display1 = 2131427608;
    public static final int TextAppearance_AppCompat_Display2 = 2131427609;
    public static final int TextAppearance_AppCompat_Display3 = 2131427610;
    public static final int TextAppearance_AppCompat_Display4 = 2131427611;
    public static final int TextAppearance_AppCompat_Headline = 2131427612;
    public static final int TextAppearance_AppCompat_Inverse = 2131427613;
    public static final int TextAppearance_AppCompat_Large = 2131427614;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131427615;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131427616;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131427617;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131427618;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131427619;
    public static final int TextAppearance_AppCompat_Medium = 2131427620;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131427621;
    public static final int TextAppearance_AppCompat_Menu = 2131427622;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131427623;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131427624;
    public static final int TextAppearance_AppCompat_Small = 2131427625;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131427626;
    public static final int TextAppearance_AppCompat_Subhead = 2131427627;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131427628;
    public static final int TextAppearance_AppCompat_Title = 2131427629;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131427630;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131427631;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131427632;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131427633;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131427634;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131427635;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131427636;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131427637;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131427638;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131427639;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131427640;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131427641;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131427642;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131427643;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131427644;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131427645;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131427646;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131427647;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131427648;
    public static final int TextAppearance_Design_Counter = 2131427649;
    public static final int TextAppearance_Design_Counter_Overflow = 2131427650;
    public static final int TextAppearance_Design_Error = 2131427651;
    public static final int TextAppearance_Design_Hint = 2131427652;
    public static final int TextAppearance_Design_Snackbar_Message = 2131427653;
    public static final int TextAppearance_Design_Tab = 2131427654;
    /**
     * The five StatusBar fields break the run with 2131427366 to 2131427370.
     * TextAppearance_TabPageIndicator then picks the run up again at 2131427655, one above
     * TextAppearance_Design_Tab.
     */
    public static final int TextAppearance_StatusBar_EventContent = 2131427366;
    public static final int TextAppearance_StatusBar_EventContent_Info = 2131427367;
    public static final int TextAppearance_StatusBar_EventContent_Line2 = 2131427368;
    public static final int TextAppearance_StatusBar_EventContent_Time = 2131427369;
    public static final int TextAppearance_StatusBar_EventContent_Title = 2131427370;
    public static final int TextAppearance_TabPageIndicator = 2131427655;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131427656;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131427657;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131427658;
    /**
     * The spelling TextAppearence must be used exactly as declared, since lookups by field name,
     * such as reflection, match it character for character. Its value 2131427659 ends the
     * TextAppearance run.
     */
    public static final int TextAppearence_App_TextInputLayout = 2131427659;
    /**
     * The seven ThemeOverlay_AppCompat fields hold 2131427685 to 2131427691. They are declared
     * before Theme_AppCompat (2131427660) because 'O' sorts before '_', even though their values
     * are higher.
     */
    public static final int ThemeOverlay_AppCompat = 2131427685;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131427686;
    public static final int ThemeOverlay_AppCompat_Dark = 2131427687;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131427688;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131427689;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131427690;
    public static final int ThemeOverlay_AppCompat_Light = 2131427691;
    public static final int Theme_AppCompat = 2131427660;
    public static final int Theme_AppCompat_CompactMenu = 2131427661;
    /**
     * DayNight fields hold 2131427333 to 2131427339 but not in declaration order. DialogWhenLarge,
     * declared third, holds 2131427338, while Dialog_Alert and Dialog_MinWidth after it hold
     * 2131427336 and 2131427337.
     */
    public static final int Theme_AppCompat_DayNight = 2131427333;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131427334;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131427335;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131427338;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131427336;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131427337;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131427339;
    /**
     * The same swap appears here. Theme_AppCompat_Dialog is 2131427662, DialogWhenLarge is
     * 2131427665, and Dialog_Alert and Dialog_MinWidth declared after it are 2131427663 and
     * 2131427664.
     */
    public static final int Theme_AppCompat_Dialog = 2131427662;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131427665;
    public static final int Theme_AppCompat_Dialog_Alert = 2131427663;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131427664;
    public static final int Theme_AppCompat_Light = 2131427666;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131427667;
    public static final int Theme_AppCompat_Light_Dialog = 2131427668;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131427671;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131427669;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131427670;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131427672;
    public static final int Theme_AppCompat_NoActionBar = 2131427673;
    /**
     * The six Theme_Design fields hold 2131427674 to 2131427679 in declaration order, following
     * Theme_AppCompat_NoActionBar at 2131427673.
     */
    public static final int Theme_Design = 2131427674;
    public static final int Theme_Design_BottomSheetDialog = 2131427675;
    public static final int Theme_Design_Light = 2131427676;
    public static final int Theme_Design_Light_BottomSheetDialog = 2131427677;
    public static final int Theme_Design_Light_NoActionBar = 2131427678;
    public static final int Theme_Design_NoActionBar = 2131427679;
    /**
     * Theme_Launcher through Theme_Simple hold 2131427680 to 2131427684. The ThemeOverlay block
     * declared above them continues from 2131427685.
     */
    public static final int Theme_Launcher = 2131427680;
    public static final int Theme_PageIndicatorDefaults = 2131427681;
    public static final int Theme_Passcode = 2131427682;
    public static final int Theme_Preferences = 2131427683;
    public static final int Theme_Simple = 2131427684;
    /**
     * The three BraneVex constants and BranevexDialog below differ in letter case. Java identifiers
     * are case-sensitive, so each must be referenced exactly as spelled here.
     */
    public static final int BraneVexProgressBarHorizontal = 2131427692;
    /**
     * These fields are declared after Theme_Simple, although names starting with 'B' would
     * otherwise sort far earlier. Their values, 2131427692 to 2131427695, come straight after
     * ThemeOverlay_AppCompat_Light's 2131427691.
     */
    public static final int BraneVexStartupProgressBarHorizontal = 2131427693;
    public static final int BraneVexStaticProgressBarHorizontal = 2131427694;
    public static final int BranevexDialog = 2131427695;
    /**
     * Widget holds 2131427696 and opens the Widget_AppCompat fields. Across those fields each
     * value from 2131427697 to 2131427768 appears once, but not always in declaration order.
     */
    public static final int Widget = 2131427696;
    public static final int Widget_AppCompat_ActionBar = 2131427697;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131427698;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131427699;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131427700;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131427701;
    public static final int Widget_AppCompat_ActionButton = 2131427702;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131427703;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131427704;
    public static final int Widget_AppCompat_ActionMode = 2131427705;
    public static final int Widget_AppCompat_ActivityChooserView = 2131427706;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131427707;
    public static final int Widget_AppCompat_Button = 2131427708;
    /**
     * ButtonBar is declared before the Button_ variants, but its value 2131427714 comes after
     * theirs, 2131427709 to 2131427713. ButtonBar_AlertDialog follows at 2131427715, and
     * CompoundButton_CheckBox resumes at 2131427716.
     */
    public static final int Widget_AppCompat_ButtonBar = 2131427714;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131427715;
    public static final int Widget_AppCompat_Button_Borderless = 2131427709;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131427710;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131427711;
    public static final int Widget_AppCompat_Button_Colored = 2131427712;
    public static final int Widget_AppCompat_Button_Small = 2131427713;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131427716;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131427717;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131427718;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131427719;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131427720;
    public static final int Widget_AppCompat_EditText = 2131427721;
    public static final int Widget_AppCompat_ImageButton = 2131427722;
    public static final int Widget_AppCompat_Light_ActionBar = 2131427723;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131427724;
    /**
     * Most Inverse variants in the Light group are one above their plain names. For example,
     * Light_ActionBar_Solid is 2131427724 and Solid_Inverse is 2131427725, because each pair is
     * declared back to back.
     */
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131427725;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131427726;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131427727;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131427728;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131427729;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131427730;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131427731;
    public static final int Widget_AppCompat_Light_ActionButton = 2131427732;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131427733;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131427734;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131427735;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131427736;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131427737;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131427738;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131427739;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131427740;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131427741;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131427742;
    public static final int Widget_AppCompat_Light_SearchView = 2131427743;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131427744;
    public static final int Widget_AppCompat_ListMenuView = 2131427745;
    public static final int Widget_AppCompat_ListPopupWindow = 2131427746;
    public static final int Widget_AppCompat_ListView = 2131427747;
    public static final int Widget_AppCompat_ListView_DropDown = 2131427748;
    public static final int Widget_AppCompat_ListView_Menu = 2131427749;
    public static final int Widget_AppCompat_PopupMenu = 2131427750;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131427751;
    public static final int Widget_AppCompat_PopupWindow = 2131427752;
    public static final int Widget_AppCompat_ProgressBar = 2131427753;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131427754;
    public static final int Widget_AppCompat_RatingBar = 2131427755;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131427756;
    public static final int Widget_AppCompat_RatingBar_Small = 2131427757;
    public static final int Widget_AppCompat_SearchView = 2131427758;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131427759;
    public static final int Widget_AppCompat_SeekBar = 2131427760;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131427761;
    public static final int Widget_AppCompat_Spinner = 2131427762;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131427763;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131427764;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131427765;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131427766;
    public static final int Widget_AppCompat_Toolbar = 2131427767;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131427768;
    /**
     * Widget_Design_AppBarLayout (2131427459) and Widget_Design_TabLayout (2131427329) lie well
     * outside the 2131427769 to 2131427776 range of the other Widget_Design fields.
     */
    public static final int Widget_Design_AppBarLayout = 2131427459;
    public static final int Widget_Design_BottomSheet_Modal = 2131427769;
    public static final int Widget_Design_CollapsingToolbar = 2131427770;
    public static final int Widget_Design_CoordinatorLayout = 2131427771;
    public static final int Widget_Design_FloatingActionButton = 2131427772;
    public static final int Widget_Design_NavigationView = 2131427773;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131427774;
    public static final int Widget_Design_Snackbar = 2131427775;
    public static final int Widget_Design_TabLayout = 2131427329;
    public static final int Widget_Design_TextInputLayout = 2131427776;
    /**
     * The three Widget_ fields after the Design group hold 2131427777 to 2131427779, continuing
     * one past Widget_Design_TextInputLayout's 2131427776.
     */
    public static final int Widget_IconPageIndicator = 2131427777;
    public static final int Widget_TabPageIndicator = 2131427778;
    public static final int Widget_TextView_ListSeparator = 2131427779;
    /**
     * WrapContent and the last field, wrapContent, differ only in the case of their first letter.
     * They are two separate fields with values 2131427780 and 2131427887.
     */
    public static final int WrapContent = 2131427780;
    public static final int WrapContent_ChartTitle = 2131427781;
    /**
     * The lowercase names start here because every lowercase letter sorts after every uppercase
     * letter and after '_'. The values continue from WrapContent_ChartTitle's 2131427781 at
     * 2131427782.
     */
    public static final int app_material_divider = 2131427782;
    public static final int app_material_divider_horizontal = 2131427783;
    public static final int base = 2131427784;
    public static final int body = 2131427785;
    /**
     * Between body (2131427785) and dialog (2131427788) the values jump by three. Nothing in this
     * class depends on the values being gap-free, so a loop that steps through ids one at a time
     * would land on numbers that match no field.
     */
    public static final int dialog = 2131427788;
    public static final int edittext_indented = 2131427789;
    public static final int icon_small = 2131427790;
    public static final int item_one = 2131427791;
    public static final int item_two = 2131427792;
    public static final int layoutListStyle = 2131427793;
    public static final int layoutList_style_narrow_one = 2131427794;
    public static final int layoutList_style_narrow_two = 2131427795;
    public static final int listItemDivider = 2131427796;
    public static final int listItemDivider_light = 2131427797;
    public static final int listPrimary = 2131427798;
    public static final int listSecondary = 2131427799;
    public static final int listTitle = 2131427800;
    public static final int listTitleDivider = 2131427801;
    public static final int listTitleDivider_dark = 2131427802;
    public static final int listTitle_dark = 2131427803;
    /**
     * The lyt_ names are used as they stand, and the five fields hold 2131427804 to 2131427808.
     * Their segments are plain text: the values do not encode any number that appears in the
     * names.
     */
    public static final int lyt_margin_t16_r16_b16_l16 = 2131427804;
    public static final int lyt_padding_t0_r16_b0_l16 = 2131427805;
    public static final int lyt_padding_t16_r16_b16_l16 = 2131427806;
    public static final int lyt_padding_t16_r8_b16_l8 = 2131427807;
    public static final int lyt_padding_t8_r16_b8_l16 = 2131427808;
    public static final int segmentControl = 2131427809;
    public static final int segmentControlLabel = 2131427810;
    public static final int textField = 2131427811;
    public static final int textField_dark = 2131427812;
    /**
     * title holds 2131427813 and txt_black holds 2131427815, another jump of two in the sequence.
     */
    public static final int title = 2131427813;
    /**
     * The digits in txt_ names are compared as text, not as numbers. So txt_black_12, _14, _16,
     * _20 and _24 come in that order only because each pair of digits happens to sort by its first
     * digit.
     */
    public static final int txt_black = 2131427815;
    public static final int txt_black_12 = 2131427816;
    public static final int txt_black_14 = 2131427817;
    public static final int txt_black_16 = 2131427818;
    public static final int txt_black_16_medium = 2131427819;
    public static final int txt_black_20 = 2131427820;
    public static final int txt_black_20_medium = 2131427821;
    public static final int txt_black_24 = 2131427822;
    public static final int txt_black_medium = 2131427823;
    public static final int txt_blue_14 = 2131427824;
    public static final int txt_brand_green = 2131427825;
    public static final int txt_brand_green_10 = 2131427826;
    public static final int txt_brand_green_12 = 2131427827;
    public static final int txt_brand_green_12_medium = 2131427828;
    public static final int txt_brand_green_14 = 2131427829;
    public static final int txt_brand_green_14_medium = 2131427830;
    public static final int txt_brand_green_16 = 2131427831;
    public static final int txt_brand_green_18 = 2131427832;
    public static final int txt_brand_green_24 = 2131427833;
    public static final int txt_brand_green_medium = 2131427834;
    public static final int txt_button = 2131427835;
    public static final int txt_button_14 = 2131427836;
    public static final int txt_button_14_medium = 2131427837;
    public static final int txt_button_medium = 2131427838;
    /**
     * In the txt_primary group, txt_primary_disabled (2131427856) follows txt_primary_36_medium
     * (2131427855), because digits sort before letters. The _10 through _36 entries come before
     * all named suffixes.
     */
    public static final int txt_primary = 2131427839;
    public static final int txt_primary_10 = 2131427840;
    public static final int txt_primary_12 = 2131427841;
    public static final int txt_primary_12_medium = 2131427842;
    public static final int txt_primary_14 = 2131427843;
    public static final int txt_primary_14_medium = 2131427844;
    public static final int txt_primary_16 = 2131427845;
    public static final int txt_primary_16_medium = 2131427846;
    public static final int txt_primary_18 = 2131427847;
    public static final int txt_primary_20 = 2131427848;
    public static final int txt_primary_20_light = 2131427849;
    public static final int txt_primary_20_medium = 2131427850;
    public static final int txt_primary_24 = 2131427851;
    public static final int txt_primary_24_light = 2131427852;
    public static final int txt_primary_24_medium = 2131427853;
    public static final int txt_primary_28_medium = 2131427854;
    public static final int txt_primary_36_medium = 2131427855;
    public static final int txt_primary_disabled = 2131427856;
    public static final int txt_primary_disabled_10 = 2131427857;
    public static final int txt_primary_disabled_12 = 2131427858;
    public static final int txt_primary_disabled_14 = 2131427859;
    public static final int txt_primary_light = 2131427860;
    public static final int txt_primary_medium = 2131427861;
    public static final int txt_secondary = 2131427862;
    public static final int txt_secondary_10 = 2131427863;
    public static final int txt_secondary_12 = 2131427864;
    public static final int txt_secondary_12_medium = 2131427865;
    public static final int txt_secondary_14 = 2131427866;
    public static final int txt_secondary_14_medium = 2131427867;
    public static final int txt_secondary_16 = 2131427868;
    public static final int txt_secondary_24 = 2131427869;
    /**
     * txt_secondary_8 (2131427870) is declared after txt_secondary_24 (2131427869), because the
     * text '8' sorts after '2'. Code that orders these fields numerically by suffix would reverse
     * them.
     */
    public static final int txt_secondary_8 = 2131427870;
    public static final int txt_secondary_medium = 2131427871;
    public static final int txt_spent = 2131427872;
    public static final int txt_spent_14_medium = 2131427873;
    public static final int txt_white = 2131427874;
    public static final int txt_white_12 = 2131427875;
    public static final int txt_white_12_medium = 2131427876;
    public static final int txt_white_14 = 2131427877;
    public static final int txt_white_14_medium = 2131427878;
    public static final int txt_white_16 = 2131427879;
    public static final int txt_white_16_medium = 2131427880;
    public static final int txt_white_18_medium = 2131427881;
    public static final int txt_white_20_medium = 2131427882;
    public static final int txt_white_24 = 2131427883;
    public static final int txt_white_36 = 2131427884;
    public static final int txt_white_medium = 2131427885;
    /**
     * branevex_anim (2131427886) is declared after the txt_white fields, although 'b' would sort
     * before 't'. Its value is still one above txt_white_medium's 2131427885.
     */
    public static final int branevex_anim = 2131427886;
    /**
     * wrapContent holds 2131427887. Integer.MAX_VALUE is 2147483647, which leaves 2147483647 −
     * 2131427887 = 16055760 before an int id would overflow. A new field given an existing value
     * would make two names equal, and both could not be case labels in the same switch.
     */
    public static final int wrapContent = 2131427887;
}
