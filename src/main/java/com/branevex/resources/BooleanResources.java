/*
 * Declares 22 named int constants and no behavior. Despite the class name every field is an int,
 * so the class holds numbers, not true or false values.
 */
package com.branevex.resources;

public final class BooleanResources
{

    /**
     * Numbering runs from 0x7f0c0000 to 0x7f0c0015 in steps of one in declaration order, so the
     * 0x15 + 1 = 22 values cover the 22 fields without gaps or repeats.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f0c0000;
    public static final int abc_allow_stacked_button_bar = 0x7f0c0001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f0c0002;
    public static final int abc_config_closeDialogWhenTouchOutside = 0x7f0c0003;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f0c0004;
    /**
     * Fields ending in _default_value or _default are ordinary int constants like the rest.
     * Reading one yields only its number, such as 0x7f0c0005 here, not any setting.
     */
    public static final int bill_reminders_alarm_due_today_default_value = 0x7f0c0005;
    public static final int bill_reminders_default_value = 0x7f0c0006;
    public static final int cash_cash_txn_reminders_default_value = 0x7f0c0007;
    public static final int cash_spend_reminders_default_value = 0x7f0c0008;
    public static final int daily_report_default_value = 0x7f0c0009;
    public static final int default_circle_indicator_centered = 0x7f0c000a;
    public static final int default_circle_indicator_snap = 0x7f0c000b;
    public static final int default_line_indicator_centered = 0x7f0c000c;
    public static final int default_title_indicator_selected_bold = 0x7f0c000d;
    public static final int default_underline_indicator_fades = 0x7f0c000e;
    public static final int enable_notification_default_value = 0x7f0c000f;
    public static final int enable_txn_notification_default = 0x7f0c0010;
    public static final int monthly_report_default_value = 0x7f0c0011;
    public static final int mute_ga_notification_default_value = 0x7f0c0012;
    public static final int protect_balance_income_default_value = 0x7f0c0013;
    public static final int remove_duplicate_notification_default = 0x7f0c0014;
    public static final int weekly_report_default_value = 0x7f0c0015;

    /**
     * Because the class is final it cannot be subclassed, while the public constructor still
     * allows instances that hold no data.
     */
    public BooleanResources()
    {
    }
}
