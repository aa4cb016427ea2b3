/*
 * Shows one onboarding page: it inflates the launcher screen layout and paints its background
 * colour and image from resource ids passed in the fragment arguments.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branevex.R;

public class OnboardingFragment extends Fragment {

    private LinearLayout screenContainer;
    private ImageView screenImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle args = getArguments();

        // A missing key, or no arguments at all, falls back to the first screen's colour and
        // image, so an instance created without arguments still renders a page.
        int resBgColor = args==null || !args.containsKey("bgColor") ? R.color.screen1_bg : args.getInt("bgColor");
        int resImage = args==null || !args.containsKey("image") ? R.drawable.screen1 : args.getInt("image");

        ViewGroup launcherScreen1 = (ViewGroup) inflater.inflate(R.layout.launcher_screen1, container, false);

        screenContainer = (LinearLayout) launcherScreen1.findViewById(R.id.screen_container);
        // getColor expects a color resource id, so "bgColor" must hold an R.color id, not a packed
        // colour value.
        screenContainer.setBackgroundColor(getResources().getColor(resBgColor));

        screenImage = (ImageView) launcherScreen1.findViewById(R.id.screen);
        screenImage.setImageResource(resImage);

        return launcherScreen1;
    }
}
