/*
 * Declares 34 named int constants and nothing else, for other code to use as identifiers. As
 * static final ints with constant initializers they are compile-time constants, so the compiler
 * copies each value into the classes that use it, and a changed value reaches those classes only
 * after they are rebuilt.
 */
package com.branevex.resources;

public class AnimationResources
{

    /**
     * Values climb by one from 0x7f050000 to 0x7f050021 in the same order as the alphabetical
     * names, so no two fields share a value and a number matches exactly one name.
     */
    public static final int abc_fade_in = 0x7f050000;
    public static final int abc_fade_out = 0x7f050001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
    public static final int abc_popup_enter = 0x7f050003;
    public static final int abc_popup_exit = 0x7f050004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
    public static final int abc_slide_in_bottom = 0x7f050006;
    public static final int abc_slide_in_top = 0x7f050007;
    public static final int abc_slide_out_bottom = 0x7f050008;
    public static final int abc_slide_out_top = 0x7f050009;
    public static final int bounce_infinite = 0x7f05000a;
    public static final int cycle_5 = 0x7f05000b;
    public static final int design_appbar_state_list_animator = 0x7f05000c;
    public static final int design_bottom_sheet_slide_in = 0x7f05000d;
    public static final int design_bottom_sheet_slide_out = 0x7f05000e;
    public static final int design_fab_in = 0x7f05000f;
    public static final int design_fab_out = 0x7f050010;
    public static final int design_snackbar_in = 0x7f050011;
    public static final int design_snackbar_out = 0x7f050012;
    public static final int do_nothing = 0x7f050013;
    public static final int fab_in = 0x7f050014;
    public static final int fab_out = 0x7f050015;
    public static final int frag_slide_left_enter = 0x7f050016;
    public static final int frag_slide_left_exit = 0x7f050017;
    public static final int frag_slide_right_enter = 0x7f050018;
    public static final int frag_slide_right_exit = 0x7f050019;
    public static final int fragment_animation_fade_in = 0x7f05001a;
    public static final int fragment_animation_fade_out = 0x7f05001b;
    public static final int left_in = 0x7f05001c;
    public static final int left_out = 0x7f05001d;
    public static final int right_in = 0x7f05001e;
    public static final int right_out = 0x7f05001f;
    public static final int shake = 0x7f050020;
    public static final int slide_up = 0x7f050021;

    /**
     * The public no-argument constructor allows instances, but every field is static, so an
     * instance holds no data.
     */
    public AnimationResources()
    {
    }
}
