/*
 * Opens the help page, either as a fragment in an activity container or inside a LauncherDialog's
 * child container, and shows a bottom sheet with help, support and log-sharing actions. An
 * instance is bound to one activity and one container id. show pushes the help fragment onto the
 * activity back stack, and the fragment's back listener calls close, which pops it. The static
 * showDialog overloads build the bottom sheet. The overload that takes a LauncherDialog sends
 * "open help" into that dialog's child fragment manager, so the dialog's own back handling removes
 * the page again.
 */
package com.obrirel.launcher.other;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.app.databinding.LauncherHelpDialogBinding;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.fragment.HelpFragment;

public class LauncherHelp {

    /**
     * Called 250 ms after the bottom sheet starts dismissing, when the user picks the help entry.
     */
    public interface HelpDialogCallback {
        void onShowHelpFragment();
    }

    private final AppCompatActivity mActivity;
    private final int mContainerId;

    public LauncherHelp(@NonNull AppCompatActivity activity, @IdRes int containerId) {
        this.mActivity = activity;
        this.mContainerId = containerId;
        // A help page restored with its activity gets its back listener again.
        HelpFragment restored = HelpFragment.findFragment(activity.getSupportFragmentManager());
        if (restored != null) restored.setOnBackListener(this::close);
    }

    public void show() {
        HelpFragment fragment = new HelpFragment();
        fragment.setOnBackListener(this::close);
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        // The four animations are enter and exit for the push, then popEnter and popExit for going
        // back.
        fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
        );
        fragmentTransaction.replace(mContainerId, fragment, HelpFragment.TAG);
        // The back stack entry lets close and the system back key undo this replace and bring back
        // the previous fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Pops only while a help fragment exists. popBackStack removes whatever entry is on top, which
     * is expected to be the help push.
     */
    public void close() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        if (HelpFragment.findFragment(fragmentManager) != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Drops the fragment directly, without animation and without popping its back stack entry.
     */
    public void remove() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        HelpFragment fragment = HelpFragment.findFragment(fragmentManager);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void showDialog(@NonNull AppCompatActivity activity, @NonNull LauncherDialog dialog) {
        // The help page replaces the contents of the dialog's own fragment container. Its back
        // listener goes through LauncherDialog.onBack, which pops this same child back stack.
        showDialog(activity, () -> {
            HelpFragment fragment = new HelpFragment();
            fragment.setOnBackListener(() -> LauncherDialog.onBack(activity.getSupportFragmentManager()));
            FragmentTransaction transaction = dialog.getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
            );
            transaction.replace(R.id.launcher_dialog_fragmentContainer, fragment, HelpFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        });
    }

    /**
     * The help entry appears only when the Launcher singleton has help loaded; otherwise it is
     * hidden.
     */
    public static void showDialog(@NonNull Activity activity, HelpDialogCallback callback) {
        Launcher launcher = Launcher.getInstance();
        LauncherHelpDialogBinding binding = LauncherHelpDialogBinding.inflate(activity.getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(binding.getRoot());

        if (launcher.getHelp() != null) {
            // Each action is posted 250 ms later on the main thread, while the sheet is dismissed
            // right away.
            binding.launcherHelpDialogOpenHelp.setOnClickListener(v -> {
                Handler handler = new Handler(v.getContext().getMainLooper());
                handler.postDelayed(callback::onShowHelpFragment, 250);
                dialog.dismiss();
            });
        } else {
            binding.launcherHelpDialogOpenHelp.setVisibility(View.GONE);
        }

        binding.launcherHelpDialogContactSupport.setOnClickListener(v -> {
            Context context = v.getContext();
            Handler handler = new Handler(context.getMainLooper());
            // Falls back to the offline support URL when no config is loaded.
            handler.postDelayed(() -> MyUtils.openUrl(
                    context,
                    launcher.getConfig() != null ?
                            launcher.getConfig().getUrls().getUrlSupport() :
                            BuildConfig.URL_SUPPORT_OFFLINE
            ), 250);
            dialog.dismiss();
        });

        binding.launcherHelpDialogShareLogs.setOnClickListener(v -> {
            // Looper.getMainLooper is the same main looper that the other handlers reach through
            // the context.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> Launcher.shareLogFiles(v.getContext()), 250);
            dialog.dismiss();
        });

        dialog.show();
    }
}
