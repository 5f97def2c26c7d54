/*
 * Runs the launcher's start as a chain of steps on the main thread, each step starting the next
 * when it finishes. onCreate starts texture detection, onTexType initialises Launcher and Updater,
 * loadConfig fetches the config, and showMessages walks its messages. checkApk and loadUpdate then
 * hand over to the updater, and the chain ends by opening HomeActivity. Network steps go through
 * enqueue, which keeps the call in flight in mCall so that onDestroy can cancel it. mTexTypeDone
 * makes sure that only the first of detection or timeout moves the start on.
 */
package com.obrirel.launcher.activity;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.app.databinding.ActivityMainBinding;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.CurrentActivityInfo;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.Launcher;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.data.MsgData;
import com.obrirel.launcher.data.UpdateData;
import com.obrirel.launcher.network.NetworkApiClient;
import com.obrirel.launcher.network.models.UpdateModel;
import com.obrirel.launcher.notifications.Notifications;
import com.obrirel.launcher.other.LauncherDialog;
import com.obrirel.launcher.other.LauncherHelp;
import com.obrirel.launcher.updater.Updater;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher's start: texture type, launcher data, config and its messages, apk update, update
 * list, game files update, then the home screen. Each step shows itself in the status line.
 */
public class MainActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
    /** How long the start waits for a GL surface before it goes on with the known texture type. */
    private static final long TEX_TYPE_TIMEOUT_MS = 3000;

    private ActivityMainBinding mBinding;
    /**
     * Bound to the main looper and used only for the texture timeout, which onTexType and
     * onDestroy clear with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GLSurfaceView mGLView;
    /**
     * Set by the first onTexType call, so later calls return at once.
     */
    private boolean mTexTypeDone = false;
    /**
     * The latest network call; it is replaced on each enqueue and cancelled in onDestroy.
     */
    private Call<?> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("*** MainActivity onCreate");
        // Set before super.onCreate so that code reading CurrentActivityInfo.get(), such as
        // screens and sounds, finds this activity.
        CurrentActivityInfo.set(this);
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Notifications.init(this);
        Notifications.requestPermissionNoResult(this);

        // The GL surface hands its GL10 to onSurfaceCreated, on the GL thread.
        setStateText(R.string.main_state_texture);
        GPUInfo.get().getDesiredTexType(this);
        mGLView = new GLSurfaceView(this);
        mGLView.setRenderer(this);
        // A 1×1 GL surface is enough to get a GL context; onTexType removes it again.
        mBinding.getRoot().addView(mGLView, new ViewGroup.LayoutParams(1, 1));
        // If detection has not reached onTexType within three seconds, the start goes on with a
        // null type.
        mHandler.postDelayed(() -> onTexType(null), TEX_TYPE_TIMEOUT_MS);
    }

    @Override
    protected void onDestroy() {
        CurrentActivityInfo.reset(this);
        // Drops a pending timeout so that onTexType cannot run on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // After cancelling, enqueue's callbacks return without calling their result handler.
        if (mCall != null) mCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread; detection reports back through onTexType.
        GPUInfo.get().detectTexType(this, gl, this::onTexType);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    /** Runs once: on detection, or with a null type when no surface came up in time. */
    private void onTexType(GPUInfo.TextureType texType) {
        // Only the first of detection or timeout gets through; the other call, and any call once
        // the activity is finishing, is ignored.
        if (mTexTypeDone || isFinishing()) return;
        mTexTypeDone = true;
        // Clears the pending timeout when detection came first.
        mHandler.removeCallbacksAndMessages(null);
        if (texType == null) Logger.warn("No GL surface: texture type stays %s", GPUInfo.get().getTexType().name());
        // The surface is no longer needed once a type is known or the wait has been given up.
        mBinding.getRoot().removeView(mGLView);

        setStateText(R.string.main_state_loading);
        if (!Launcher.getInstance().init(this, getString(R.string.api_base_url), getString(R.string.api_config_url))) {
            // With retry false this error ends the chain here.
            showError(R.string.main_error_assets, false);
            return;
        }
        Updater.get().init(this);
        loadConfig();
    }

    private void loadConfig() {
        setStateText(R.string.main_state_config);
        enqueue(NetworkApiClient.get().getConfigAPI().get(NetworkApiClient.getConfigUrl()), model -> {
            // A null or unusable model leaves any config set earlier in place; the start stops
            // with a connection error only when no config was ever set.
            ConfigData config = ConfigData.parseFromModel(this, model, true);
            if (config != null) Launcher.getInstance().setConfig(config);
            if (Launcher.getInstance().getConfig() == null) {
                showError(R.string.main_error_connection, true);
                return;
            }
            // The messages are walked from index 0 every time a config is loaded.
            showMessages(Launcher.getInstance().getConfig().getMsgs(), 0);
        });
    }

    /** Shows the messages meant for this version and not seen yet, one after another. */
    private void showMessages(List<MsgData> msgs, int from) {
        // Read again on every call, because each confirmed message updates it.
        long lastSeen = MsgData.getLastSeenMsgId(this);
        for (int i = from; i < msgs.size(); i++) {
            MsgData msg = msgs.get(i);
            if (!msg.isTarget() || msg.hasAlreadySeen(lastSeen)) continue;

            final int next = i + 1;
            // A missing or blank button label falls back to main_msg_ok.
            String button = msg.getButton() == null || msg.getButton().trim().isEmpty() ? getString(R.string.main_msg_ok) : msg.getButton();
            LauncherDialog dialog = LauncherDialog.create(getSupportFragmentManager(), msg.getTitle(), msg.getText(), button, null);
            dialog.setFlags(LauncherDialog.FLAG_HTML_TEXT);
            dialog.setGravity(LauncherDialog.Gravity.CENTER);
            // Each confirmed message saves its id, and then its type decides the next step: QUIT
            // closes the app, BREAK stops the chain and leaves the title in the status line, URL
            // opens the link and continues, and any other type continues from the next index.
            dialog.setPositiveButtonListener(v -> {
                dialog.dismissAllowingStateLoss();
                MsgData.updateLastSeenMsgId(this, msg.getId());
                switch (msg.getType()) {
                    case QUIT:
                        MyUtils.closeApp(this);
                        break;
                    case BREAK:
                        setStateText(msg.getTitle());
                        break;
                    case URL:
                        MyUtils.openUrl(this, msg.getButtonUrl());
                        // Example: with three messages of which only index 1 is shown, confirming
                        // it calls showMessages(msgs, 2); nothing is found to show from there, so
                        // the chain moves on to checkApk.
                        showMessages(msgs, next);
                        break;
                    default:
                        showMessages(msgs, next);
                }
            });
            dialog.show(getSupportFragmentManager());
            // Only one dialog is shown at a time; the walk resumes from that dialog's button.
            return;
        }
        // Reached only when no message from the given index onward needs showing.
        checkApk();
    }

    private void checkApk() {
        // When the updater handles an apk update, this activity finishes and the chain stops here.
        if (!BuildConfig.DISABLE_UPDATE_APK && Updater.get().handleApkUpdate(this)) {
            finish();
            return;
        }
        loadUpdate();
    }

    /** An offline config keeps the cached update list. */
    private void loadUpdate() {
        setStateText(R.string.main_state_update);
        ConfigData config = Launcher.getInstance().getConfig();
        // One handler serves both the online result and the offline case; a null model keeps any
        // update list already held.
        ResultCallback<UpdateModel> onUpdate = model -> {
            UpdateData update = UpdateData.parseFromModel(this, model, true);
            if (update != null) Launcher.getInstance().setUpdate(update);
            if (Launcher.getInstance().getUpdate() == null) {
                showError(R.string.main_error_connection, true);
                return;
            }
            // When the updater handles the file update, it takes over what comes next and
            // HomeActivity is not started here.
            if (!BuildConfig.DISABLE_UPDATE_FILES && Updater.get().handleUpdateFiles(this, false)) return;
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing after starting HomeActivity keeps the launcher screen off the back stack.
            finish();
        };
        if (config.isOffline()) {
            // Offline, the handler runs at once with null, so the start goes on only if Launcher
            // already holds an update list.
            onUpdate.run(null);
        } else {
            enqueue(NetworkApiClient.get().getUpdateAPI().get(config.getUrls().getUrlUpdate()), onUpdate);
        }
    }

    /** Clears the status line. */
    public void resetStateText() {
        mBinding.activityMainStateText.setText("");
    }

    private void setStateText(int resId) {
        setStateText(getString(resId));
    }

    private void setStateText(String text) {
        mBinding.activityMainStateText.setText(text);
    }

    /** An error that stops the start; with retry the start goes again from the config. */
    private void showError(int textId, boolean retry) {
        // The status line is cleared because the step it named has stopped.
        resetStateText();
        LauncherDialog dialog = LauncherDialog.create(getSupportFragmentManager(), getString(R.string.error), getString(textId),
                retry ? getString(R.string.main_retry) : null, getString(R.string.main_help));
        dialog.setGravity(LauncherDialog.Gravity.CENTER);
        dialog.setPositiveButtonListener(v -> {
            dialog.dismissAllowingStateLoss();
            // Retry restarts from loadConfig; messages already confirmed are skipped through their
            // saved id.
            loadConfig();
        });
        // The help button opens the help dialog with this dialog passed in, and does not dismiss
        // it here.
        dialog.setNeutralButtonClickListener(v -> LauncherHelp.showDialog(this, dialog));
        dialog.show(getSupportFragmentManager());
    }

    private interface ResultCallback<T> {
        void run(T body);
    }

    /** A failed call hands on null; a cancelled one nothing. */
    private <T> void enqueue(Call<T> call, ResultCallback<T> onResult) {
        // Only the latest call is kept; the chain never has two calls in flight at once.
        mCall = call;
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // A response with an error status still reaches onResult, with body() null.
                if (!call.isCanceled() && !isDestroyed()) onResult.run(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // A call cancelled from onDestroy arrives here as a failure and is dropped, as is
                // any failure after destroy.
                if (call.isCanceled() || isDestroyed()) return;
                Logger.error("Error: Response error! (%s)", call.request().url());
                onResult.run(null);
            }
        });
    }
}
