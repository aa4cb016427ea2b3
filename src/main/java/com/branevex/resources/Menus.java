/*
 * Declares int identifiers for menus by name. default_actions, lend_menu, lend_menu_frag,
 * menu_act_investment_debit_card_status_activity and menu_nominee are assigned in the static block
 * (2131755009 to 2131755012 and 2131755015), so they are not compile-time constants.
 */
package com.branevex.resources;

public class Menus {

	public static final int menu_drawer = 2131755014;

	public static final int menu_nominee;
	public static final int menu_atm = 2131755013;

	public static final int default_actions;

	public static final int lend_menu;

	public static final int squarecamera__menu_blank = 2131755016;

	public static final int squarecamera__menu_main = 2131755017;

	public static final int menu_act_investment_debit_card_status_activity;

	public static final int lend_menu_frag;

	public static final int attachments_pop_up = 2131755008;

	static {
		default_actions = 2131755009;
		lend_menu = 2131755010;
		lend_menu_frag = 2131755011;
		menu_act_investment_debit_card_status_activity = 2131755012;
		menu_nominee = 2131755015;
	}
}
