/*
 * Shows a full-screen dialog that cannot be cancelled, with a title, body text and up to two
 * optional buttons, and holds at most one such dialog under a single fragment tag. A caller gets
 * an instance from create, which first dismisses any dialog already under that tag. The caller
 * then sets flags, gravity and listeners, and calls show last. Those setters only write fields
 * that onCreateDialog reads, so they must run before the dialog is built. The strings travel in
 * the arguments bundle, while flags, gravity and listeners live only in fields. The back key pops
 * the dialog's child fragment stack, both inside the dialog and through onBack.
 */
package com.obrirel.launcher.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obrirel.app.R;
import com.obrirel.app.databinding.LauncherDialogBinding;

import java.util.Objects;

public class LauncherDialog extends DialogFragment {

    /**
     * show adds the fragment under this tag and findFragment looks it up by it, so close and
     * onBack only ever reach the dialog shown through show.
     */
    public static final String TAG = "BottomDialog";

    /**
     * Bit flags combined with OR, each one making onCreateDialog parse the matching string as
     * HTML. For example, FLAG_HTML_TITLE | FLAG_HTML_TEXT gives 0x03, which renders the title and
     * text as HTML and leaves both buttons as plain text.
     */
    public static final int FLAG_NONE                   = 0x00;
    public static final int FLAG_HTML_TITLE             = 0x01;
    public static final int FLAG_HTML_TEXT              = 0x02;
    public static final int FLAG_HTML_POSITIVE_BUTTON   = 0x04;
    public static final int FLAG_HTML_NEUTRAL_BUTTON    = 0x08;

    /**
     * Places the body inside the full-screen container. onCreateDialog treats any value other than
     * TOP or BOTTOM, null included, as centered.
     */
    public enum Gravity {
        TOP,
        BOTTOM,
        CENTER,
    }

    /**
     * Starts at 0, the same value as FLAG_NONE, so every string is plain text unless setFlags is
     * called.
     */
    private int mFlags;
    private Gravity mGravity = Gravity.BOTTOM;
    private View.OnClickListener mPositiveButtonListener;
    private View.OnClickListener mNeutralButtonListener;

    /**
     * A null button label is left out of the bundle. onCreateDialog then reads it back as an empty
     * string and hides that button's area.
     */
    public static LauncherDialog create(@NonNull FragmentManager fragmentManager, String title, String text, String positiveButton, String neutralButton) {
        close(fragmentManager);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        if (positiveButton != null) args.putString("positiveButton", positiveButton);
        if (neutralButton != null) args.putString("neutralButton", neutralButton);
        LauncherDialog fragment = new LauncherDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public static LauncherDialog findFragment(@NonNull FragmentManager fragmentManager) {
        return (LauncherDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public void setFlags(int flags) {
        this.mFlags = flags;
    }

    public void setPositiveButtonListener(@Nullable View.OnClickListener listener) {
        this.mPositiveButtonListener = listener;
    }

    public void setNeutralButtonClickListener(@Nullable View.OnClickListener listener) {
        this.mNeutralButtonListener = listener;
    }

    public void setGravity(@Nullable Gravity gravity) {
        this.mGravity = gravity;
    }

    /**
     * commitAllowingStateLoss lets this run even after the activity has saved its state, where a
     * plain commit would throw.
     */
    public void show(FragmentManager fragmentManager) {
        fragmentManager
                .beginTransaction()
                .add(this, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Does nothing when no dialog is found under TAG.
     */
    public static void close(FragmentManager fragmentManager) {
        LauncherDialog dialog = findFragment(fragmentManager);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Pops the top entry of the dialog's child fragment stack, for example a help page that
     * LauncherHelp placed inside the dialog.
     */
    public static void onBack(FragmentManager fragmentManager) {
        LauncherDialog dialog = findFragment(fragmentManager);
        if (dialog != null) {
            dialog.getChildFragmentManager().popBackStack();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context ctx = requireContext();
        Bundle args = requireArguments();
        LauncherDialogBinding binding = LauncherDialogBinding.inflate(getLayoutInflater());

        // onBackPressed does not call super, so back never dismisses the dialog. With an empty
        // child back stack, pressing back does nothing.
        Dialog dialog = new Dialog(ctx, getTheme()) {
            @Override
            public void onBackPressed() {
                getChildFragmentManager().popBackStack();
            }
        };

        dialog.setContentView(binding.getRoot());
        // With both cancel paths off, only close, dismissAllowingStateLoss or a button listener
        // can take the dialog away.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // getString returns the default for a missing key and also for a stored null, so a null
        // title shows as empty text.
        String title = args.getString("title", "");
        if ((mFlags & FLAG_HTML_TITLE) != 0) {
            binding.launcherDialogTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.launcherDialogTitle.setText(title);
        }

        String text = args.getString("text", "");
        if ((mFlags & FLAG_HTML_TEXT) != 0) {
            binding.launcherDialogText.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.launcherDialogText.setText(text);
        }

        // An empty label hides the whole button area. A label passed without a listener is shown,
        // but no click handler is set here.
        String positiveButton = args.getString("positiveButton", "");
        if (!positiveButton.isEmpty()) {
            if ((mFlags & FLAG_HTML_POSITIVE_BUTTON) != 0) {
                binding.launcherDialogPositiveButton.setText(HtmlCompat.fromHtml(positiveButton, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                binding.launcherDialogPositiveButton.setText(positiveButton);
            }
            if (mPositiveButtonListener != null) {
                binding.launcherDialogPositiveButton.setOnClickListener(mPositiveButtonListener);
            }
        } else {
            binding.launcherDialogPositiveButtonArea.setVisibility(View.GONE);
        }

        String neutralButton = args.getString("neutralButton", "");
        if (!neutralButton.isEmpty()) {
            if ((mFlags & FLAG_HTML_NEUTRAL_BUTTON) != 0) {
                binding.launcherDialogNeutralButton.setText(HtmlCompat.fromHtml(neutralButton, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                binding.launcherDialogNeutralButton.setText(neutralButton);
            }
            if (mNeutralButtonListener != null) {
                binding.launcherDialogNeutralButton.setOnClickListener(mNeutralButtonListener);
            }
        } else {
            binding.launcherDialogNeutralButtonArea.setVisibility(View.GONE);
        }

        // The window fills the screen with a transparent background, so the visible position comes
        // only from the body's constraints set below.
        Window window = Objects.requireNonNull(dialog.getWindow());
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(android.view.Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The cast requires launcherDialogBody to sit directly inside a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.launcherDialogBody.getLayoutParams();

        int containerId = binding.launcherDialog.getId();
        int margin = ctx.getResources().getDimensionPixelSize(R.dimen.launcher_dialog_vertical_margin);

        // TOP and BOTTOM pin the body to one edge with the dimension margin. The center case
        // constrains both edges and adds no margin.
        if (mGravity == Gravity.TOP) {
            params.topMargin = margin;
            params.topToTop = containerId;
        } else if (mGravity == Gravity.BOTTOM) {
            params.bottomMargin = margin;
            params.bottomToBottom = containerId;
        } else {
            // center
            params.topToTop = containerId;
            params.bottomToBottom = containerId;
        }

        // The layout params were changed in place, so a new layout pass is requested to apply
        // them.
        binding.launcherDialogBody.requestLayout();

        return dialog;
    }
}
