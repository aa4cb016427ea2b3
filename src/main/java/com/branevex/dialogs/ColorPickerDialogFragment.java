/*
 * Shows a dialog where the user picks a color on a wheel with saturation and value bars, starting
 * from a given color. The static show method puts the start color in the fragment arguments and
 * attaches a ColorSelectedListener. onViewCreated reads the color back, links the bars to the
 * picker and installs the cancel and select click handlers. The listener is kept only in a field,
 * not in the arguments, so after the fragment is recreated it is null until the caller reattaches
 * it with setListenerByTag under the same tag.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.branevex.AppResources;
import com.branevex.AppResources.LayoutRes;

public class ColorPickerDialogFragment extends android.support.v4.app.DialogFragment {
    /**
     * Read by ColorSelectClickListener when select is pressed; when it is null the chosen color is
     * dropped but the dialog still closes.
     */
    ColorSelectedListener colorListener;

    public static void show(android.support.v4.app.FragmentManager fm, String tag, int color, ColorSelectedListener listener) {
        Bundle args = new Bundle();
        args.putInt("ARG_COLOR", color);
        ColorPickerDialogFragment f = new ColorPickerDialogFragment();
        f.setArguments(args);
        f.setColorListener(listener);
        f.show(fm, tag);
    }

    /**
     * Does nothing if no fragment has the tag; the cast assumes any fragment under that tag is a
     * ColorPickerDialogFragment.
     */
    public static void setListenerByTag(android.support.v4.app.FragmentManager fm, String tag, ColorSelectedListener listener) {
        ColorPickerDialogFragment f = (ColorPickerDialogFragment) fm.findFragmentByTag(tag);
        if (f != null) {
            f.setColorListener(listener);
        }
    }

    /**
     * Passing null means a later select press reports no color.
     */
    public static void clearListenerByTag(android.support.v4.app.FragmentManager fm, String tag) {
        setListenerByTag(fm, tag, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout with the color picker
        final View v = inflater.inflate(LayoutRes.fragment_select_color, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Relies on arguments having been set, as show does; a missing key makes getInt return 0.
        final int color = getArguments().getInt("ARG_COLOR");
        final ColorPicker picker = ((ColorPicker) v.findViewById(AppResources.ViewIds.picker_CP));
        final SaturationBar saturationBar = ((SaturationBar) v.findViewById(AppResources.ViewIds.saturation_SB));
        final ValueBar valueBar = ((ValueBar) v.findViewById(AppResources.ViewIds.value_SB));
        final Button cancelButton = (Button)v.findViewById(AppResources.ViewIds.cancelButton);
        final Button selectButton = (Button)v.findViewById(AppResources.ViewIds.select_B);
        // The bars are linked first, then the picker, its old center and its new center all get
        // the start color, so the dialog opens showing no change.
        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        picker.setColor(color);
        picker.setOldCenterColor(color);
        picker.setNewCenterColor(color);
        cancelButton.setOnClickListener(new ColorCancelClickListener(this));
        selectButton.setOnClickListener(new ColorSelectClickListener(this, picker));
    }

    public void setColorListener(ColorSelectedListener colorListener) {
        this.colorListener = colorListener;
    }
}
