/*
 * Keeps a list of up to ten names, newest first, each with a server number, stores it through
 * SharedPrefs in one preferences file, and lets the user pick a name from a dialog. The
 * constructor loads the stored list, drops invalid entries and writes the result back. addOne and
 * reset change the in-memory list and save after each change, so memory and storage stay in step.
 */
package com.obrirel.launcher.other;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrirel.app.R;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NamesHistory {

    public static final String PREFS_FILE = "names_history";

    public static final int MAX_NAMES = 10;

    /**
     * Stored through Gson. validate rejects a blank name or a missing server.
     */
    private static class Model {

        @SerializedName("name")
        @Expose
        private final String name;

        @SerializedName("server")
        @Expose
        private final Integer server;

        private Model(String name, Integer server) {
            this.name = name;
            this.server = server;
        }

        private boolean validate() {
            return !MyTextUtils.isNullOrWhiteSpace(name) && server != null;
        }

    }

    public interface OnNameSelectedListener {
        void onNameSelected(String name);
    }

    private final Context mContext;

    private List<Model> mData = new ArrayList<>(MAX_NAMES);

    public NamesHistory(@NonNull Context context) {
        this.mContext = context;
        load();
    }

    /**
     * A blank name is ignored and nothing is saved. The server is not checked here, so an entry
     * with a null server is saved but dropped on the next load.
     */
    public void addOne(String name, Integer server) {
        if (MyTextUtils.isNullOrWhiteSpace(name)) {
            return;
        }

        // Removes an earlier entry with the exact same name, plus any blank ones, before the new
        // entry goes to the front. For example, [A, B, C] plus B gives [B, A, C].
        for (int i = 0; i < mData.size(); i++) {
            Model model = mData.get(i);
            if (model.name.equals(name) || MyTextUtils.isNullOrWhiteSpace(model.name)) {
                mData.remove(i);
                // Steps back so the element that shifted into index i is checked too.
                i--;
            }
        }

        mData.add(0, new Model(name, server));

        // With eleven entries this keeps indexes 0 to 9 and drops the oldest.
        if (mData.size() > MAX_NAMES) {
            mData = mData.subList(0, MAX_NAMES);
        }

        save();
    }

    public void reset() {
        mData.clear();
        save();
    }

    /**
     * An empty history shows a toast instead of an empty dialog.
     */
    public void showSelectDialog(@NonNull Context context, @NonNull OnNameSelectedListener callback) {
        if (mData.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), R.string.names_history_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        new MaterialAlertDialogBuilder(context, R.style.DefaultDialog)
                .setCancelable(true)
                .setTitle(R.string.names_history_title)
                .setItems(getListOfNames(context), (dialog, which) -> {
                    // The bounds check guards against the tapped index falling outside the current
                    // list.
                    if (which >= 0 && which < mData.size())
                        callback.onNameSelected(mData.get(which).name);
                })
                .show();
    }

    /**
     * A missing stored list leaves the empty default. The save at the end writes back the cleaned
     * and trimmed list.
     */
    private void load() {
        List<Model> list = SharedPrefs.get(mContext, PREFS_FILE).getList(Model.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).validate()) {
                    list.remove(i);
                    i--;
                }
            }
            mData = list.size() > MAX_NAMES ? list.subList(0, MAX_NAMES) : list;
        }
        save();
    }

    private void save() {
        SharedPrefs.get(mContext, PREFS_FILE).setObject(mData);
    }

    private String[] getListOfNames(@NonNull Context context) {
        final String[] list = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            Model model = mData.get(i);
            // Positions are shown 1-based, so the first entry is formatted with 1.
            list[i] = String.format(Locale.US, context.getString(R.string.names_history_item), (i + 1), model.name);
        }
        return list;
    }
}
