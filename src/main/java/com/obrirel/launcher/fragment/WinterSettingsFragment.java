/*
 * Edits the winter mode switch and its snow level, both held in SettingsData and saved to its ini
 * data. update() reloads the ini data and sets the checkbox, on view creation and again on every
 * resume, so changes made elsewhere show up. Changing the checkbox or picking a snow level saves
 * at once and calls updateSpinners(), which shows the snow controls only while winter mode is on
 * and labels the current level.
 */
package com.obrirel.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentWinterSettingsBinding;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.SettingsData;

import java.util.Objects;

public class WinterSettingsFragment extends Fragment {

    public static final String TAG = "WinterSettingsFragment";

    private FragmentWinterSettingsBinding mBinding;

    public static WinterSettingsFragment findFragment(FragmentManager fm) {
        return (WinterSettingsFragment) fm.findFragmentByTag(TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWinterSettingsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());

        // Runs before the checked-change listener is attached, so loading the saved state does not
        // save it straight back.
        update();

        // Tapping the label toggles the checkbox, which fires the listener below and so saves like
        // a direct tap.
        mBinding.fragmentWinterSettingsTvWinterMode.setOnClickListener(view1 -> mBinding.fragmentWinterSettingsCbWinterMode.toggle());

        // enable checkbox
        mBinding.fragmentWinterSettingsCbWinterMode.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The new state is saved before the views refresh, so the ini data already matches
            // what is shown.
            settings.setWinterMode(isChecked);
            settings.saveIniData(context);
            updateSpinners();
        });

        // select snow level
        mBinding.fragmentWinterSettingsSpinnerSnowTv.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view, long timeDiff) {
                selectWinterModeSnow();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    private void update() {

        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());

        // Reloading first makes the checkbox and spinner reflect the stored file, not only the
        // in-memory settings.
        settings.loadIniData(context);

        mBinding.fragmentWinterSettingsCbWinterMode.setChecked(settings.getWinterMode(), false);

        updateSpinners();
    }

    private void updateSpinners() {

        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());

        // All five snow views share one visibility, so the level can only be seen or changed with
        // winter mode on.
        final int uiVisibility = settings.getWinterMode() ? View.VISIBLE : View.GONE;

        mBinding.fragmentWinterSettingsTvSnow.setVisibility(uiVisibility);
        mBinding.fragmentWinterSettingsTvSnowTitle.setVisibility(uiVisibility);
        mBinding.fragmentWinterSettingsSpinnerSnow.setVisibility(uiVisibility);
        mBinding.fragmentWinterSettingsSpinnerSnowTv.setVisibility(uiVisibility);
        mBinding.fragmentWinterSettingsSpinnerSnowImage.setVisibility(uiVisibility);

        // Maps the stored level to its label; the three named constants each get their own text.
        switch (settings.getWinterModeSnow()) {
            case SettingsData.WINTER_MODE_SNOW_LOW:
                mBinding.fragmentWinterSettingsSpinnerSnowTv.setText(R.string.snow_lvl_1);
                break;
            case SettingsData.WINTER_MODE_SNOW_MEDIUM:
                mBinding.fragmentWinterSettingsSpinnerSnowTv.setText(R.string.snow_lvl_2);
                break;
            case SettingsData.WINTER_MODE_SNOW_MAX:
                mBinding.fragmentWinterSettingsSpinnerSnowTv.setText(R.string.snow_lvl_3);
                break;
            // Any other value, including one read from an edited or older ini file, shows the
            // level-0 label.
            default:
                mBinding.fragmentWinterSettingsSpinnerSnowTv.setText(R.string.snow_lvl_0);
                break;
        }
    }


    private void selectWinterModeSnow() {

        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());

        new MaterialAlertDialogBuilder(context, R.style.DefaultDialog)
                .setCancelable(true)
                .setTitle(R.string.snow)
                .setItems(R.array.snow_lvl_array, (dialog, which) -> {
                    // The tapped position in snow_lvl_array is stored as the level, so the array
                    // order must line up with the values the switch in updateSpinners() expects.
                    settings.setWinterModeSnow(which);
                    updateSpinners();
                    settings.saveIniData(context);
                }).show();
    }
}
