/*
 * Runs the client settings screen, whose main field is a nickname that is cleaned and saved to
 * prefs on every edit. It also has maintenance actions: reinstall, reset settings, and a two-step
 * repair. The repair first checks files in a progress dialog and then asks the user to confirm,
 * all driven by RepairGame callbacks. Reinstall and a finished repair both restart the app by
 * starting MainActivity and finishing the current activity. The remaining buttons show the help
 * dialog through the hosting HomeActivity, or open the site, VK, YouTube and Telegram links from
 * ConfigData.
 */
package com.obrirel.launcher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obrirel.App;
import com.obrirel.app.R;
import com.obrirel.app.databinding.DialogRepairGameBinding;
import com.obrirel.app.databinding.FragmentClientSettingsBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.MainActivity;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.SettingsData;
import com.obrirel.launcher.other.LauncherHelp;
import com.obrirel.launcher.other.NamesHistory;
import com.obrirel.launcher.updater.RepairGame;
import com.obrirel.launcher.updater.Updater;

import java.util.Locale;
import java.util.Objects;

public class ClientSettingsFragment extends Fragment {
    public static final String TAG = "ClientSettingsFragment";

    /**
     * Set in onCreateView; getBinding returns null before that.
     */
    private FragmentClientSettingsBinding mBinding;

    /**
     * Returns null when the manager holds no fragment added under TAG.
     */
    public static ClientSettingsFragment findFragment(FragmentManager fm) {
        return (ClientSettingsFragment)fm.findFragmentByTag(TAG);
    }

    public FragmentClientSettingsBinding getBinding() {
        return mBinding;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentClientSettingsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Typed as FragmentActivity so that finish() can be called on it after a restart is
        // scheduled.
        final FragmentActivity activity = requireActivity();
        final Launcher launcher = Launcher.getInstance();
        final ConfigData config = Objects.requireNonNull(launcher.getConfig());
        final SettingsData settings = Objects.requireNonNull(launcher.getSettings());

        // Fills in the nickname before the text watcher is attached, so showing the stored name
        // does not save it again.
        update();

        String version = getString(R.string.version_of_game) + " " + App.getAppVersion();
        mBinding.fragmentClientSettingsTvVersion.setText(version);

        mBinding.fragmentClientSettingsEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The helper may edit the Editable in place, so the text is read back from the
                // view afterwards, and what gets stored is the processed nickname rather than the
                // raw keystroke.
                MyTextUtils.processInputForSAMPNickname(mBinding.fragmentClientSettingsEtNickName, s);
                settings.setNickName(mBinding.fragmentClientSettingsEtNickName.getText().toString());
                // Saving on each change also covers text set in code, such as a pick from the name
                // history.
                settings.savePrefsData(activity);
            }
        });
        mBinding.fragmentClientSettingsBtnNameHistory.setOnClickListener(new OnSingleClickListener(1500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                new NamesHistory(activity).showSelectDialog(activity, s -> {
                    // Null or blank entries from the history dialog are ignored, so picking one
                    // never clears the current nickname.
                    if (!MyTextUtils.isNullOrWhiteSpace(s)) {
                        mBinding.fragmentClientSettingsEtNickName.setText(s);
                        // Moves the cursor to the end of the inserted name.
                        mBinding.fragmentClientSettingsEtNickName.setSelection(s.length());
                    }
                });
            }
        });
        mBinding.fragmentClientSettingsBtnReinstallGame.setOnClickListener(new OnSingleClickListener(1500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                new MaterialAlertDialogBuilder(activity, R.style.DefaultDialog).setCancelable(true)
                        .setTitle(R.string.reinstall_game)
                        .setMessage(R.string.reinstall_game_text)
                        .setPositiveButton(R.string.reinstall, (dialog, which) -> {
                            Logger.info("Reinstall game confirmed");
                            // The order matters: the game is marked for reinstall and the launcher
                            // reset before MainActivity starts again, and finishing this activity
                            // leaves only the new one.
                            Updater.get().reinstallGame();
                            Launcher.getInstance().reset(activity);
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        mBinding.fragmentClientSettingsBtnResetSettings.setOnClickListener(new OnSingleClickListener(1500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                settings.resetSettings(activity);
                // The application context is used so the toast does not depend on this activity
                // staying alive.
                Toast.makeText(activity.getApplicationContext(), R.string.settings_was_reset, Toast.LENGTH_SHORT).show();
            }
        });
        mBinding.fragmentClientSettingsBtnRepairGame.setOnClickListener(new OnSingleClickListener(1500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                new MaterialAlertDialogBuilder(activity, R.style.DefaultDialog).setCancelable(true)
                        .setTitle(R.string.repair_game_title)
                        .setMessage(R.string.repair_game_text)
                        .setPositiveButton(R.string.repair, (dialog, which) -> {
                            // The format string is read once up front and reused for every
                            // progress update.
                            final String fmtTitleStr = getString(R.string.repair_game_check_files_title_current_of_total);
                            final DialogRepairGameBinding repairGameProgressBinding = DialogRepairGameBinding.inflate(getLayoutInflater());
                            // Cannot be dismissed by tapping outside or pressing back. The only
                            // way out of the check is its Cancel button, which tells RepairGame to
                            // stop.
                            final AlertDialog checkDialog = new MaterialAlertDialogBuilder(activity, R.style.DefaultDialog)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.cancel, (d, i) -> {
                                        RepairGame.Instance.cancel();
                                    })
                                    .create();
                            checkDialog.setCustomTitle((repairGameProgressBinding.getRoot()));
                            checkDialog.show();
                            RepairGame.Instance.start(new RepairGame.RepairFilesListener() {
                                @Override
                                public void onProgress(int checked, int total) {
                                    repairGameProgressBinding.progress.setMax(total);
                                    repairGameProgressBinding.progress.setProgress(checked);
                                    // Locale.US keeps the digits in the counter ASCII whatever the
                                    // device locale is.
                                    repairGameProgressBinding.text.setText(String.format(Locale.US, fmtTitleStr, checked, total));
                                }

                                @Override
                                public void onCheckFinish(int filesToRepairCount, long bytesToRepair) {
                                    checkDialog.dismiss();
                                    // When no files need repair, the flow ends here with a toast,
                                    // and RepairGame receives neither confirm nor cancel.
                                    if (filesToRepairCount == 0) {
                                        Toast.makeText(activity, R.string.repair_game_nothing_to_repair, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Non-cancelable, so the user must pick one of the two
                                    // buttons, and that choice is passed to RepairGame as confirm
                                    // or cancel.
                                    new MaterialAlertDialogBuilder(activity, R.style.DefaultDialog).setCancelable(false)
                                            .setTitle(R.string.repair_game_check_files_result_title)
                                            .setMessage(String.format(Locale.US, getString(R.string.repair_game_check_files_result_text), filesToRepairCount, MyTextUtils.formatFileSize(bytesToRepair)))
                                            .setPositiveButton(R.string.repair_game_check_files_result_confirm, (d, i) -> {
                                                RepairGame.Instance.confirm();
                                            })
                                            .setNegativeButton(R.string.cancel, (d, i) -> {
                                                RepairGame.Instance.cancel();
                                            })
                                            .show();
                                }

                                @Override
                                public void onFinish(int restart) {
                                    // Reaching onFinish restarts the app the same way a reinstall
                                    // does.
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                    activity.finish();
                                }
                            });
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        mBinding.fragmentClientSettingsButtonHelp.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                final HomeActivity home = getHomeActivity();
                // getHomeActivity throws if this fragment is hosted by an activity that
                // HomeActivity.get does not resolve. The help dialog is given home::showHelp as
                // its callback.
                LauncherHelp.showDialog(home, home::showHelp);
            }
        });
        mBinding.fragmentClientSettingsRlSite.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                // Each link first plays the scale animation on its row and opens the URL 100 ms
                // later on the main thread, so the animation starts before the app leaves the
                // screen. The 1000 ms single-click guard keeps a double tap from opening the link
                // twice.
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_up);
                mBinding.fragmentClientSettingsRlSite.startAnimation(animation);
                new Handler(activity.getMainLooper()).postDelayed(() -> {
                    MyUtils.openUrl(activity, config.getUrls().getUrlSite());
                }, 100);
            }
        });
        mBinding.fragmentClientSettingsRlVk.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_up);
                mBinding.fragmentClientSettingsRlVk.startAnimation(animation);
                new Handler(activity.getMainLooper()).postDelayed(() -> {
                    MyUtils.openUrl(activity, config.getUrls().getUrlVk());
                }, 100);
            }
        });
        mBinding.fragmentClientSettingsRlYoutube.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_up);
                mBinding.fragmentClientSettingsRlYoutube.startAnimation(animation);
                new Handler(activity.getMainLooper()).postDelayed(() -> {
                    MyUtils.openUrl(activity, config.getUrls().getUrlYoutube());
                }, 100);
            }
        });
        mBinding.fragmentClientSettingsRlTelegram.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v, long timeDiff) {
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_up);
                mBinding.fragmentClientSettingsRlTelegram.startAnimation(animation);
                new Handler(activity.getMainLooper()).postDelayed(() -> {
                    MyUtils.openUrl(activity, config.getUrls().getUrlTelegram());
                }, 100);
            }
        });
    }

    /**
     * Reloads only the prefs data, because the nickname is the only stored value this screen
     * shows.
     */
    private void update() {
        final Context context = requireContext();
        final SettingsData settings = Objects.requireNonNull(Launcher.getInstance().getSettings());
        settings.loadPrefsData(context);
        mBinding.fragmentClientSettingsEtNickName.setText(settings.getNickName());
    }

    private HomeActivity getHomeActivity() {
        return Objects.requireNonNull(HomeActivity.get(getActivity()));
    }
}
