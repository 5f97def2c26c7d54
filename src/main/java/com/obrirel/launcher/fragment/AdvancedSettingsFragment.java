/*
 * Shows the advanced game settings and writes every change straight back to the shared
 * SettingsData. The controls are two seek bars for the FPS limit and the chat line count, six
 * check boxes that each have a tappable label, and a picker dialog for the graphics level.
 * update() reloads both the ini and the prefs stores and pushes their values into the views, both
 * when the view is created and on every resume. The listeners then save each edit as it is made.
 * Most values go to the ini data, but the cutout flag goes to the prefs data.
 */
package com.obrirel.launcher.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentAdvancedSettingsBinding;
import com.obrirel.app.databinding.SeekbarThumbBinding;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.SettingsData;

import java.util.Objects;

public class AdvancedSettingsFragment extends Fragment {
    public static final String TAG = "AdvancedSettingsFragment";

    /**
     * View binding for the whole screen, set in onCreateView; it is null before that.
     */
    private FragmentAdvancedSettingsBinding mBinding;
    /**
     * Detached layout, inflated once and reused by both seek bars, that updateThumb draws into a
     * bitmap to make the thumb showing the current value.
     */
    private SeekbarThumbBinding mThumbBinding;

    /**
     * Returns null when the manager holds no fragment added under TAG.
     */
    public static AdvancedSettingsFragment findFragment(FragmentManager fm) {
        return (AdvancedSettingsFragment)fm.findFragmentByTag(TAG);
    }

    public FragmentAdvancedSettingsBinding getBinding() {
        return mBinding;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentAdvancedSettingsBinding.inflate(inflater, container, false);
        // Inflated with no parent because it is never attached to the window; it exists only to be
        // measured and drawn off-screen.
        mThumbBinding = SeekbarThumbBinding.inflate(getLayoutInflater(), null, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());

        // Runs before the listeners below are attached, so loading values here neither saves them
        // nor depends on onProgressChanged to draw the thumbs.
        update();

        // Seek bar progress is zero-based, so the range is stored as an offset from MIN_FPS: with
        // a minimum of 20 and a maximum of 90, max is 70 and progress 40 means 60 FPS.
        mBinding.fragmentAdvancedSettingsSbFps.setMax(SettingsData.MAX_FPS - SettingsData.MIN_FPS);
        mBinding.fragmentAdvancedSettingsSbFps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every drag step and only redraws the thumb label; the value is not
                // stored until the drag ends.
                updateThumb(mBinding.fragmentAdvancedSettingsSbFps, progress + SettingsData.MIN_FPS);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once, when the finger lifts, after adding back the offset that was removed
                // to get the progress.
                settings.setFpsLimit(seekBar.getProgress() + SettingsData.MIN_FPS);
                settings.saveIniData(context);
            }
        });

        mBinding.fragmentAdvancedSettingsSbChat.setMax(SettingsData.MAX_CHAT_LINES - SettingsData.MIN_CHAT_LINES);
        mBinding.fragmentAdvancedSettingsSbChat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateThumb(mBinding.fragmentAdvancedSettingsSbChat, progress + SettingsData.MIN_CHAT_LINES);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                settings.setChatLines(seekBar.getProgress() + SettingsData.MIN_CHAT_LINES);
                settings.saveIniData(context);
            }
        });

        // Tapping the label acts like tapping the box, and the box's change listener below does
        // the saving.
        mBinding.fragmentAdvancedSettingsTvDisplayFps.setOnClickListener(v -> {
            mBinding.fragmentAdvancedSettingsCbDisplayFps.toggle();
        });
        mBinding.fragmentAdvancedSettingsCbDisplayFps.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setShowFps(isChecked);
            settings.saveIniData(context);
        });

        mBinding.fragmentAdvancedSettingsTvCutout.setOnClickListener(v -> {
            mBinding.fragmentAdvancedSettingsCbCutout.toggle();
        });
        mBinding.fragmentAdvancedSettingsCbCutout.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setCutout(isChecked);
            // The cutout flag is the only check box written with savePrefsData and not
            // saveIniData, which is why update() reloads both stores.
            settings.savePrefsData(context);
        });

        mBinding.fragmentAdvancedSettingsTvTimestamp.setOnClickListener(v -> {
            mBinding.fragmentAdvancedSettingsCbTimestamp.toggle();
        });
        mBinding.fragmentAdvancedSettingsCbTimestamp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setTimestamp(isChecked);
            settings.saveIniData(context);
        });

        mBinding.fragmentAdvancedSettingsTvHUD.setOnClickListener(v -> {
            mBinding.fragmentAdvancedSettingsCbHUD.toggle();
        });
        mBinding.fragmentAdvancedSettingsCbHUD.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setOldHud(isChecked);
            settings.saveIniData(context);
        });

        mBinding.fragmentAdvancedSettingsTvWidgets.setOnClickListener(v -> {
            mBinding.fragmentAdvancedSettingsCbWidgets.toggle();
        });
        mBinding.fragmentAdvancedSettingsCbWidgets.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setOldWidgets(isChecked);
            settings.saveIniData(context);
        });

        mBinding.fragmentAdvancedSettingsTvRadar.setOnClickListener(v -> {
            mBinding.fragmentAdvancedSettingsCbRadar.toggle();
        });
        mBinding.fragmentAdvancedSettingsCbRadar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setOldRadar(isChecked);
            settings.saveIniData(context);
        });

        // The 500 ms single-click listener keeps a quick double tap from opening two picker
        // dialogs.
        mBinding.fragmentAdvancedSettingsSpinnerGraphic.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                selectBetterGraphic();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from storage on every return to the screen, so values changed elsewhere replace
        // what the views showed before.
        update();
    }

    /**
     * Reads the ini and prefs stores into settings and then copies every value into the views.
     * Each seek bar's thumb is redrawn explicitly, because onProgressChanged does not fire when
     * setProgress leaves the progress unchanged, or when no listener is attached yet.
     */
    private void update() {
        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());
        settings.loadIniData(context);
        settings.loadPrefsData(context);
        updateSpinners();
        int fps = settings.getFpsLimit();
        mBinding.fragmentAdvancedSettingsSbFps.setProgress(fps - SettingsData.MIN_FPS);
        updateThumb(mBinding.fragmentAdvancedSettingsSbFps, fps);
        int chatLines = settings.getChatLines();
        mBinding.fragmentAdvancedSettingsSbChat.setProgress(chatLines - SettingsData.MIN_CHAT_LINES);
        updateThumb(mBinding.fragmentAdvancedSettingsSbChat, chatLines);
        mBinding.fragmentAdvancedSettingsCbDisplayFps.setChecked(settings.getShowFps(), false);
        mBinding.fragmentAdvancedSettingsCbCutout.setChecked(settings.getCutout(), false);
        mBinding.fragmentAdvancedSettingsCbTimestamp.setChecked(settings.getTimestamp(), false);
        mBinding.fragmentAdvancedSettingsCbHUD.setChecked(settings.getOldHud(), false);
        mBinding.fragmentAdvancedSettingsCbWidgets.setChecked(settings.getOldWidgets(), false);
        mBinding.fragmentAdvancedSettingsCbRadar.setChecked(settings.getOldRadar(), false);
    }

    /**
     * Turns the shared thumb layout into a bitmap with value as its text and sets that bitmap as
     * the seek bar's thumb. The layout must be measured before the bitmap is created, because a
     * zero width or height makes Bitmap.createBitmap throw. It must then be laid out before draw,
     * or it would paint nothing. Each seek bar keeps its own bitmap, so reusing one layout for
     * both is fine.
     */
    private void updateThumb(SeekBar seekBar, int value) {
        LinearLayout thumbView = mThumbBinding.getRoot();
        mThumbBinding.seekbarThumbTvProgress.setText(String.valueOf(value));
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);
        seekBar.setThumb(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Maps the stored graphics level to a label: the textures level gives lvl_1, the
     * textures-and-resolution level gives lvl_2, and any other value, including unknown ones,
     * falls back to lvl_0.
     */
    private void updateSpinners() {
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());
        int value = settings.getBetterGraphic();
        if (value == SettingsData.BETTER_GRAPHIC_TEXTURES) {
            mBinding.fragmentAdvancedSettingsTvSpinnerGraphic.setText(R.string.better_graphic_lvl_1);
        } else if (value == SettingsData.BETTER_GRAPHIC_TEXTURES_AND_RESOLUTION) {
            mBinding.fragmentAdvancedSettingsTvSpinnerGraphic.setText(R.string.better_graphic_lvl_2);
        } else {
            mBinding.fragmentAdvancedSettingsTvSpinnerGraphic.setText(R.string.better_graphic_lvl_0);
        }
    }

    /**
     * Opens a cancelable list dialog built from better_graphic_lvl_array. The tapped index is
     * stored as the level itself, so the array order has to match the SettingsData level constants
     * for updateSpinners to show the matching label.
     */
    private void selectBetterGraphic() {
        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());
        new MaterialAlertDialogBuilder(context, R.style.DefaultDialog).setCancelable(true)
                .setTitle(R.string.better_graphic)
                .setItems(R.array.better_graphic_lvl_array, (dialog, which) -> {
                    settings.setBetterGraphic(which);
                    // The label is refreshed from settings before the ini data is written, so it
                    // reflects the new level right away.
                    updateSpinners();
                    settings.saveIniData(context);
                })
                .show();
    }
}
