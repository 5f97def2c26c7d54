/*
 * Backs the launcher's settings screen. It inflates a view binding, fills seek bars, check boxes
 * and graphics preset buttons from the shared GameSettings held by AppContainer, and writes each
 * user change back through a listener that calls save or apply. onViewCreated loads and validates
 * the settings, binds every control and wires the reset, reinstall and repair actions, then calls
 * setupDevTab, which also wires the tab strip and opens the General tab. onResume reads the
 * settings again through syncFromSettings, which sets the updating flag so that refilling the
 * check boxes does not write back. The repair action runs a check-then-confirm flow with
 * RepairService and restarts MainActivity when it finishes.
 */
package news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import core.AppContainer;

import com.obrirel.App;
import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.app.databinding.DialogRepairGameBinding;
import com.obrirel.app.databinding.FragmentSettingsBinding;
import com.obrirel.game.ui.account_auth.Prefs;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.MainActivity;

import app.util.AppLog;

import config.GameSettings;

import dialogs.DialogBuilder;

import java.util.Locale;
import java.util.Objects;

import ui.HelpLauncher;
import ui.InsetsHelper;

import game.GameManager;
import game.RepairService;

import listeners.DebouncedClickListener;
import listeners.PressEffectListener;

import tools.DialogShower;
import tools.InputUtils;

/**
 * The view binding exists only between onCreateView and onDestroyView. Every method except
 * syncFromSettings dereferences binding directly, so those methods must run while the view is
 * alive.
 */
public class SettingsFragment extends Fragment {
    /**
     * Null before onCreateView and after onDestroyView; syncFromSettings checks for this null and
     * returns without doing anything.
     */
    public FragmentSettingsBinding binding;

    // Set while views are filled from the settings so toggle callbacks are ignored
    public boolean updating = false;

    /**
     * Resolves the host as a HomeActivity and throws NullPointerException when toHomeActivity
     * yields null, so a wrong host fails at the call site instead of later.
     */
    private HomeActivity getHomeActivity() {
        HomeActivity homeActivity = HomeActivity.toHomeActivity(getActivity());
        Objects.requireNonNull(homeActivity);
        return homeActivity;
    }
    /**
     * Back button handler; navigation is delegated to the host's showServersFragment.
     */
    private void onBackClicked(View v) {
        getHomeActivity().showServersFragment();
    }
    /**
     * Click handler for the repair button. A click opens a cancelable confirmation, and confirming
     * calls startRepair, which shows a progress dialog and starts the file check. The check's
     * results arrive in RepairProgressCallback. The delay given to the constructor is forwarded to
     * DebouncedClickListener.
     */
    public static class RepairClickListener extends DebouncedClickListener {
        /**
         * Receives RepairService events for one repair run and drives its dialogs. onProgress
         * fills the progress view. onCheckFinished closes that view, then either reports that
         * nothing needs repair or asks the user to confirm the repair. onRepairDone restarts the
         * launcher.
         */
        public static class RepairProgressCallback implements RepairService.RepairListener {
            final RepairClickListener repairClickListener;
            final DialogRepairGameBinding repairBinding;
            final String progressFormat;
            final AlertDialog dialog;
            final FragmentActivity activity;

            public RepairProgressCallback(RepairClickListener repairClickListener, DialogRepairGameBinding repairBinding, String progressFormat, AlertDialog dialog, FragmentActivity activity) {
                this.repairClickListener = repairClickListener;
                this.repairBinding = repairBinding;
                this.progressFormat = progressFormat;
                this.dialog = dialog;
                this.activity = activity;
            }

            @Override
            public void onCheckFinished(int badFilesCount, long repairBytes) {
                // The progress dialog is dismissed first in both outcomes, so it never stays
                // behind the toast or the result dialog.
                dialog.dismiss();
                // With zero bad files the run ends here with a toast, and RepairService receives
                // neither confirm nor cancel on this path.
                if (badFilesCount == 0) {
                    Toast.makeText(activity, R.string.repair_game_nothing_to_repair, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Not cancelable, so the user can leave it only through one of its two buttons,
                // and each button reports back to RepairService.
                DialogBuilder db = new DialogBuilder(activity, R.style.DefaultDialog);
                db.setCancelable(false);
                db.setTitle(R.string.repair_game_check_files_result_title);
                // Locale.US keeps the count's digits ASCII whatever the device locale. For
                // example, 3 bad files and 5242880 bytes fill the template with 3 and with the
                // text InputUtils.formatSize returns for that byte count.
                db.setMessage(String.format(
                        Locale.US,
                        repairClickListener.fragment.getString(R.string.repair_game_check_files_result_text),
                        badFilesCount,
                        InputUtils.formatSize(repairBytes)
                ));
                db.setPositiveButton(R.string.repair_game_check_files_result_confirm, (dialog, which) -> RepairService.instance.confirm());
                db.setNegativeButton(R.string.cancel, (dialog, which) -> RepairService.instance.cancel());
                DialogShower.show(db.create());
            }

            @Override
            public void onProgress(int current, int total) {
                // Max is set again on every event, so the bar follows whatever total the service
                // reports. For example, current 40 of total 200 puts the bar at one fifth, and the
                // label is the format filled with 40 and 200.
                repairBinding.progress.setMax(total);
                repairBinding.progress.setProgress(current);
                repairBinding.text.setText(String.format(
                        Locale.US,
                        progressFormat,
                        current,
                        total));
            }

            @Override
            public void onRepairDone(int i) {
                // Repair completion starts MainActivity afresh and finishes the current activity,
                // so the settings screen is not left on the back stack.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }

        /**
         * The fragment that created this listener; the callback reads its string resources through
         * it.
         */
        final SettingsFragment fragment;
        final FragmentActivity activity;

        /**
         * delayMillis goes to DebouncedClickListener; setupActions passes 1500.
         */
        public RepairClickListener(SettingsFragment fragment, long delayMillis, FragmentActivity activity) {
            super(delayMillis);
            this.fragment = fragment;
            this.activity = activity;
        }

        /**
         * Builds and shows the progress dialog, then starts the check. The callback receives that
         * same dialog and binding, fills them while the check runs and dismisses the dialog when
         * the check ends.
         */
        public final void startRepair(FragmentActivity activity, DialogInterface di, int which) {
            // This format must accept two integer arguments, the current and total counts, in the
            // order onProgress supplies them.
            final String progressFormat = fragment.getString(R.string.repair_game_check_files_title_current_of_total);
            DialogRepairGameBinding repairBinding = DialogRepairGameBinding.inflate(this.fragment.getLayoutInflater());
            DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.DefaultDialog);
            // Back and outside touches cannot dismiss the progress dialog. The user's only way out
            // is Cancel, which tells RepairService to stop.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which2) -> RepairService.instance.cancel());
            AlertDialog dialog = dialogBuilder.create();
            dialog.k(repairBinding.getRoot());
            DialogShower.show(dialog);
            RepairService.instance.startCheck(new RepairProgressCallback(this, repairBinding, progressFormat, dialog, activity));
        }

        @Override
        public void onSingleClick(View v, long timeDiff) {
            // The activity captured at construction hosts the confirmation dialog and is passed on
            // to startRepair when the user confirms.
            DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.DefaultDialog);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setTitle(R.string.repair_game_title);
            dialogBuilder.setMessage(R.string.repair_game_text);
            dialogBuilder.setPositiveButton(R.string.repair, (dialog, which) -> startRepair(activity, dialog, which));
            // With a null listener, Cancel only closes the dialog and nothing reaches
            // RepairService.
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = dialogBuilder.create();
            DialogShower.show(dialog);
        }
    }

    /**
     * Wires the three maintenance buttons. Each gets a press-effect touch listener and a
     * DebouncedClickListener constructed with 1500. Reset acts at once, while reinstall and repair
     * first ask for confirmation.
     */
    public final void setupActions(Context ctx, GameSettings settings) {
        final FragmentActivity activity = requireActivity();

        binding.settingsBtnReset.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnReset));
        binding.settingsBtnReinstall.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnReinstall));
        binding.settingsBtnRepair.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnRepair));

        binding.settingsBtnReset.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                // After the reset, refresh reloads and validates the settings and refills every
                // control with updating set, so the toggles it changes do not fire their save
                // listeners.
                settings.resetToDefaults(activity);
                refresh(SettingsFragment.this);
                Toast.makeText(ctx.getApplicationContext(), R.string.settings_was_reset, Toast.LENGTH_SHORT).show();
            }
        });

        binding.settingsBtnReinstall.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                DialogBuilder db = new DialogBuilder(activity, R.style.DefaultDialog);
                db.setCancelable(true);
                db.setTitle(R.string.reinstall_game);
                db.setMessage(R.string.reinstall_game_text);
                db.setPositiveButton(R.string.reinstall, (dialog, which) -> {
                    AppLog.logInfo("Reinstall game confirmed");
                    // Game files are deleted before AppContainer.reinstall runs. The launcher then
                    // restarts in MainActivity, and this activity finishes so it does not remain
                    // on the back stack.
                    GameManager.getInstance().deleteGameFiles();
                    AppContainer.get().reinstall(activity);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                });
                db.setNegativeButton(R.string.cancel, null);
                AlertDialog dialog = db.create();
                DialogShower.show(dialog);
            }
        });

        binding.settingsBtnRepair.setOnClickListener(new RepairClickListener(this, 1500, activity));
    }

    /**
     * Stores the preset, saves it at once and repaints all three buttons. The Low, Medium and High
     * handlers pass 0, 1 and 2.
     */
    public final void applyGraphicsPreset(Context ctx, GameSettings settings, int preset) {
        settings.setGfxPreset(preset);
        settings.save(ctx);
        updateGfxButtons(settings);
    }
    /**
     * Handlers for the three graphics buttons, which map Low, Medium and High to presets 0, 1 and
     * 2.
     */
    public final void onGfxLowClick(Context ctx, GameSettings settings, View v) {
        applyGraphicsPreset(ctx, settings, 0);
    }
    public final void onGfxMediumClick(Context ctx, GameSettings settings, View v) {
        applyGraphicsPreset(ctx, settings, 1);
    }
    public final void onGfxHighClick(Context ctx, GameSettings settings, View v) {
        applyGraphicsPreset(ctx, settings, 2);
    }
    /**
     * Called from setupDevTab. It ends with updateGfxButtons so the buttons show the stored preset
     * before any click.
     */
    public final void setupGraphics(Context ctx, GameSettings settings) {
        binding.settingsBtnGfxLow.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnGfxLow));
        binding.settingsBtnGfxMedium.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnGfxMedium));
        binding.settingsBtnGfxHigh.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnGfxHigh));

        binding.settingsBtnGfxLow.setOnClickListener(v -> onGfxLowClick(ctx, settings, v));
        binding.settingsBtnGfxMedium.setOnClickListener(v -> onGfxMediumClick(ctx, settings, v));
        binding.settingsBtnGfxHigh.setOnClickListener(v -> onGfxHighClick(ctx, settings, v));

        updateGfxButtons(settings);
    }

    /**
     * Each tab handler pairs a tab with its own content scroll view and passes both to showTab.
     */
    public final void onGeneralTabClick(View v) {
        showTab(binding.settingsTabGeneral, binding.settingsContentScroll);
    }
    public final void onGraphicsTabClick(View v) {
        showTab(binding.settingsTabGraphics, binding.settingsContentScrollGraphics);
    }
    public final void onDevTabClick(View v) {
        showTab(binding.settingsTabDev, binding.settingsContentScrollDev);
    }
    /**
     * Besides the dev tab, this wires the General and Graphics tab clicks and the graphics
     * buttons. Those tabs do not switch until this has run. The dev tab shows in debug builds only.
     */
    public final void setupDevTab(Context ctx, GameSettings settings) {
        // The dev tab is GONE in release builds. The winter tab is hidden in every build and gets
        // no click listener here.
        binding.settingsTabDev.setVisibility(BuildConfig.DEBUG ? View.VISIBLE : View.GONE);
        binding.settingsTabWinter.setVisibility(View.GONE);

        binding.settingsTabGeneral.setOnClickListener(this::onGeneralTabClick);
        binding.settingsTabGeneral.setOnTouchListener(new PressEffectListener(ctx, binding.settingsTabGeneral));
        binding.settingsTabGraphics.setOnClickListener(this::onGraphicsTabClick);
        binding.settingsTabGraphics.setOnTouchListener(new PressEffectListener(ctx, binding.settingsTabGraphics));
        setupGraphics(ctx, settings);
        binding.settingsTabDev.setOnClickListener(this::onDevTabClick);
        binding.settingsTabDev.setOnTouchListener(new PressEffectListener(ctx, binding.settingsTabDev));

        // The alt host and event toggles sit on the dev panel and, like the cutout toggle, call
        // apply rather than save.
        bindToggle(binding.settingsRowAltHost, binding.settingsCbAltHost, settings.isAltHost(), on -> {
            settings.setAltHost(on);
            settings.apply(ctx);
        });
        bindToggle(binding.settingsRowEvent, binding.settingsCbEvent, settings.isEvent(), on -> {
            settings.setEvent(on);
            settings.apply(ctx);
        });

        binding.settingsBtnShowAuthData.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnShowAuthData));
        binding.settingsBtnShowAuthData.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                // The auth preferences are dumped at click time, so the dialog shows their state
                // at that moment rather than their state at setup.
                String dump = Prefs.dump(ctx);
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                DialogBuilder db = new DialogBuilder(requireActivity(), R.style.DefaultDialog);
                db.setCancelable(true);
                db.setTitle(R.string.fragment_dev_settings_auth_data_title);
                db.setMessage(dump);
                db.setPositiveButton(R.string.close, null);
                DialogShower.show(db.create());
            }
        });

        binding.settingsBtnResetAuthData.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnResetAuthData));
        binding.settingsBtnResetAuthData.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                DialogBuilder db = new DialogBuilder(requireActivity(), R.style.DefaultDialog);
                db.setCancelable(true);
                db.setTitle(R.string.fragment_dev_settings_reset_auth_data);
                db.setMessage(R.string.fragment_dev_settings_reset_auth_data_confirm);
                db.setPositiveButton(R.string.reset, (dialog, which) -> {
                    // Auth data is reset only from the Reset button. The toast uses the
                    // application context, so it does not depend on the activity.
                    Prefs.reset(ctx);
                    AppLog.logInfo("DEV: auth data was reset");
                    Toast.makeText(ctx.getApplicationContext(), R.string.fragment_dev_settings_reset_auth_data_done, Toast.LENGTH_SHORT).show();
                });
                db.setNegativeButton(R.string.cancel, null);
                DialogShower.show(db.create());
            }
        });

        // General is the starting tab. This runs after every tab has its click listener, at the
        // end of view setup.
        showTab(binding.settingsTabGeneral, binding.settingsContentScroll);
    }

    /**
     * Receives window insets from InsetsHelper. The left inset moves the back button and the
     * sidebar, and the right inset moves all four content scroll views; each call also receives
     * that view's own dimension resource.
     */
    public final void applyMargins(int left, int top, int right, int bottom) {
        InsetsHelper.setLeftMargin(binding.settingsBtnBack, left, R.dimen.settings_btn_back_left_margin);
        InsetsHelper.setLeftMargin(binding.settingsSidebar, left, R.dimen.settings_sidebar_left_margin);
        InsetsHelper.setRightMargin(binding.settingsContentScroll, right, R.dimen.settings_content_scroll_right_margin);
        InsetsHelper.setRightMargin(binding.settingsContentScrollGraphics, right, R.dimen.settings_content_scroll_graphics_right_margin);
        InsetsHelper.setRightMargin(binding.settingsContentScrollDev, right, R.dimen.settings_content_scroll_dev_right_margin);
        InsetsHelper.setRightMargin(binding.settingsContentScrollWinter, right, R.dimen.settings_content_scroll_winter_right_margin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not hold the destroyed view tree; syncFromSettings returns
        // early once this is null.
        binding = null;
    }

    /**
     * Static entry point used by the reset handler. It does nothing once the view is gone, because
     * syncFromSettings returns early.
     */
    public static void refresh(SettingsFragment fragment) {
        fragment.syncFromSettings();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs on every resume, for example after returning from help or another screen, so
        // settings changed elsewhere show in the controls.
        syncFromSettings();
    }

    /**
     * Clamps value into min..max, then stores it as an offset from min, because bindSeekBar gave
     * the seek bar a range of 0 to max - min. For example, FPS 130 with bounds 60..120 becomes
     * 120, which gives progress 60 and the label 120. A programmatic setProgress can trigger
     * onProgressChanged but not onStopTrackingTouch, so nothing is saved here.
     */
    public final void setSeekBarValue(SeekBar seekBar, TextView textView, int min, int max, int value) {
        int v = Math.max(min, Math.min(max, value));
        seekBar.setProgress(v - min);
        textView.setText(String.valueOf(v));
    }

    /**
     * Reloads and validates the shared settings, then refills every control while updating is
     * true. The finally block clears the flag even if a setter throws, so later user toggles are
     * not ignored.
     */
    public final void syncFromSettings() {
        if (binding == null) {
            return;
        }

        Context ctx = requireContext();
        GameSettings settings = AppContainer.get().settings();
        Objects.requireNonNull(settings);
        settings.load(ctx);
        settings.validate(ctx);

        updating = true;
        try {
            // These bounds match those given to bindSeekBar in onViewCreated: 60..120 for FPS and
            // 6..15 for chat.
            setSeekBarValue(binding.settingsSbFps, binding.settingsTvFps, 60, 120, settings.getFpsLimit());
            setSeekBarValue(binding.settingsSbChat, binding.settingsTvChat, 6, 15, settings.getChatLimit());

            binding.settingsCbDisplayFps.setChecked(settings.isDisplayFps());
            binding.settingsCbDisplayPing.setChecked(settings.isDisplayPing());
            binding.settingsCbCutout.setChecked(settings.isCutout());
            binding.settingsCbTimestamp.setChecked(settings.isTimestamp());
            binding.settingsCbOldHud.setChecked(settings.isOldHud());
            binding.settingsCbOldWidgets.setChecked(settings.isOldWidgets());
            binding.settingsCbOldRadar.setChecked(settings.isOldRadar());
            binding.settingsCbAltHost.setChecked(settings.isAltHost());
            binding.settingsCbEvent.setChecked(settings.isEvent());

            updateGfxButtons(settings);
        } finally {
            updating = false;
        }
    }

    /**
     * Paints activeTab with the active background and every other tab with the inactive one. It
     * then shows only the content view identical to activeContent, so passing any view that is not
     * one of the four content scrolls hides all four.
     */
    public final void showTab(View activeTab, View activeContent) {
        LinearLayout[] tabs = {
                binding.settingsTabGeneral,
                binding.settingsTabGraphics,
                binding.settingsTabDev,
                binding.settingsTabWinter
        };
        for (LinearLayout tab : tabs) {
            tab.setBackgroundResource(tab == activeTab
                    ? R.drawable.bg_settings_tab_active
                    : R.drawable.bg_settings_tab_inactive);
        }

        binding.settingsContentScroll.setVisibility(activeContent == binding.settingsContentScroll ? View.VISIBLE : View.GONE);
        binding.settingsContentScrollGraphics.setVisibility(activeContent == binding.settingsContentScrollGraphics ? View.VISIBLE : View.GONE);
        binding.settingsContentScrollDev.setVisibility(activeContent == binding.settingsContentScrollDev ? View.VISIBLE : View.GONE);
        binding.settingsContentScrollWinter.setVisibility(activeContent == binding.settingsContentScrollWinter ? View.VISIBLE : View.GONE);

        // The help view's constraint params receive the id of the panel being shown and are
        // reassigned, and setLayoutParams requests a new layout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.settingsHelp.getLayoutParams();
        lp.s = activeContent.getId();
        binding.settingsHelp.setLayoutParams(lp);
    }

    /**
     * When applied is true the button gets the highlighted background, a visible check mark and
     * the applied label. Otherwise it gets the plain action background, a hidden check mark and
     * the apply label.
     */
    public final void updateGfxButton(View button, View checkIcon, TextView label, boolean applied) {
        button.setBackgroundResource(applied
                ? R.drawable.bg_graphics_btn_applied
                : R.drawable.bg_settings_action_button);
        checkIcon.setVisibility(applied ? View.VISIBLE : View.GONE);
        label.setText(applied ? R.string.graphics_applied : R.string.graphics_apply);
    }

    public final void updateGfxButtons(GameSettings settings) {
        // Exactly one button is marked applied: 1 is Medium, 2 is High, and any other value, such
        // as 0 or an out-of-range 7, falls to Low.
        int preset = settings.getGfxPreset();
        boolean applyForLow = preset != 1 && preset != 2;
        boolean applyForMedium = preset == 1;
        boolean applyForHigh = preset == 2;

        updateGfxButton(binding.settingsBtnGfxLow, binding.settingsGfxCheckLow, binding.settingsGfxLabelLow, applyForLow);
        updateGfxButton(binding.settingsBtnGfxMedium, binding.settingsGfxCheckMedium, binding.settingsGfxLabelMedium, applyForMedium);
        updateGfxButton(binding.settingsBtnGfxHigh, binding.settingsGfxCheckHigh, binding.settingsGfxLabelHigh, applyForHigh);
    }

    /**
     * Callback types for bindSeekBar and bindToggle; seek bar values arrive already shifted back
     * by min.
     */
    public interface IntValueListener {
        void onValue(int value);
    }

    public interface BoolValueListener {
        void onToggle(boolean on);
    }

    /**
     * Maps min..max onto a seek bar that starts at 0 and has size max - min. For FPS, min 60 and
     * max 120 give a seek bar max of 60, and an initial value of 90 gives progress 30. The label
     * follows every movement, but the listener runs only in onStopTrackingTouch, so the value is
     * saved when the finger lifts rather than at each step.
     */
    public final void bindSeekBar(SeekBar seekBar, TextView textView, int min, int max, int initial, IntValueListener listener) {
        int range = max - min;
        seekBar.setMax(range);
        // The initial value is clamped to the bar's range; for example, 150 on 60..120 gives
        // progress 60.
        seekBar.setProgress(Math.max(0, Math.min(range, initial - min)));
        textView.setText(String.valueOf(initial));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress alike, so the label also
                // stays in step during syncFromSettings.
                textView.setText(String.valueOf(progress + min));
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                listener.onValue(s.getProgress() + min);
            }
        });
    }

    public final void bindToggle(View rowView, CheckBox cb, boolean initial, BoolValueListener listener) {
        // The initial state is set before the listener is attached, so it does not fire for that
        // state. After that, every change reaches listener unless updating is set.
        cb.setChecked(initial);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (updating) {
                return;
            }
            listener.onToggle(isChecked);
        });

        // A click anywhere in the row toggles the box, and that change goes through the same
        // checked-change listener and updating guard.
        rowView.setOnClickListener(v -> cb.toggle());
        rowView.setOnTouchListener(new PressEffectListener(rowView.getContext(), rowView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads and validates the settings before any control is bound, so the initial values
        // passed below are what load and validate leave.
        final Context ctx = requireContext();
        GameSettings settings = AppContainer.get().settings();
        Objects.requireNonNull(settings);
        settings.load(ctx);
        settings.validate(ctx);

        binding.settingsBtnBack.setOnClickListener(this::onBackClicked);
        binding.settingsBtnBack.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnBack));

        // The version label is the localized prefix, a space, then App.getVersionName().
        binding.settingsVersion.setText(getString(R.string.version_of_game) + " " + App.getVersionName());

        // Both seek bars save only when the user releases them. FPS is bounded to 60..120 and chat
        // to 6..15.
        bindSeekBar(binding.settingsSbFps, binding.settingsTvFps, 60, 120, settings.getFpsLimit(), value -> {
            settings.setFpsLimit(value);
            settings.save(ctx);
        });
        bindSeekBar(binding.settingsSbChat, binding.settingsTvChat, 6, 15, settings.getChatLimit(), value -> {
            settings.setChatLimit(value);
            settings.save(ctx);
        });

        bindToggle(binding.settingsRowDisplayFps, binding.settingsCbDisplayFps, settings.isDisplayFps(), on -> {
            settings.setDisplayFps(on);
            settings.save(ctx);
        });
        bindToggle(binding.settingsRowDisplayPing, binding.settingsCbDisplayPing, settings.isDisplayPing(), on -> {
            settings.setDisplayPing(on);
            settings.save(ctx);
        });
        // Cutout calls apply instead of save, unlike the neighbouring general toggles.
        bindToggle(binding.settingsRowCutout, binding.settingsCbCutout, settings.isCutout(), on -> {
            settings.setCutout(on);
            settings.apply(ctx);
        });
        bindToggle(binding.settingsRowTimestamp, binding.settingsCbTimestamp, settings.isTimestamp(), on -> {
            settings.setTimestamp(on);
            settings.save(ctx);
        });
        bindToggle(binding.settingsRowOldHud, binding.settingsCbOldHud, settings.isOldHud(), on -> {
            settings.setOldHud(on);
            settings.save(ctx);
        });
        bindToggle(binding.settingsRowOldWidgets, binding.settingsCbOldWidgets, settings.isOldWidgets(), on -> {
            settings.setOldWidgets(on);
            settings.save(ctx);
        });
        bindToggle(binding.settingsRowOldRadar, binding.settingsCbOldRadar, settings.isOldRadar(), on -> {
            settings.setOldRadar(on);
            settings.save(ctx);
        });

        // Runs after the controls are bound. setupDevTab runs last among the wiring steps, so the
        // General tab is selected only once everything else is connected.
        setupActions(ctx, settings);

        binding.settingsBtnHelp.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                // The host is resolved at click time rather than at setup, and getHomeActivity
                // throws if the host is not a HomeActivity.
                HomeActivity homeActivity = SettingsFragment.this.getHomeActivity();
                HelpLauncher.openHelp(homeActivity, homeActivity::onFragmentResume);
            }
        });
        binding.settingsBtnHelp.setOnTouchListener(new PressEffectListener(ctx, binding.settingsBtnHelp));

        setupDevTab(ctx, settings);

        // InsetsHelper calls back with the four insets, and applyMargins turns the left and right
        // ones into margins.
        InsetsHelper.apply(binding.getRoot(), (left, top, right, bottom) -> {
            SettingsFragment.this.applyMargins(left, top, right, bottom);
        })
                .setTop(InsetsHelper.percent(0.1f))
                .setBottom(InsetsHelper.percent(0.1f))
        ;
    }
    /**
     * Looks up the fragment by the tag SettingsFragment. It returns null when no fragment has that
     * tag, and the cast throws ClassCastException if a fragment of another type uses it.
     */
    public static SettingsFragment find(FragmentManager fragmentManager) {
        return (SettingsFragment) fragmentManager.findFragmentByTag("SettingsFragment");
    }
}
