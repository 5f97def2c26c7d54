// Stand-in for the game's engine activity: the native game is not rebuilt. It shows the extras the
// launcher started it with and hosts the in-game screens (LayoutUI) over its content. It plays the
// engine's part: openScreen, sendToScreen and disconnect, as the engine would call them, and it
// records the packets the screens send back in `packets`.
package com.obrirel.game;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.app.R;
import com.obrirel.common.shared.CurrentActivityInfo;
import com.obrirel.game.ui.common.LayoutUI;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Game extends AppCompatActivity {

    private static Game current;

    /** The packets the screens sent, oldest first, each as "uiId action text". */
    public final List<String> packets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        CurrentActivityInfo.set(this);
        StringBuilder text = new StringBuilder(getString(R.string.game_stand_in_title));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView info = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        info.setText(text);
        setContentView(info);
    }

    @Override
    protected void onDestroy() {
        LayoutUI.release();
        CurrentActivityInfo.reset(this);
        if (current == this) current = null;
        super.onDestroy();
    }

    /** The engine opens the screen with this ui id. */
    public LayoutUI<?> openScreen(int uiId) {
        LayoutUI<?> screen = LayoutUI.forId(uiId);
        screen.show();
        return screen;
    }

    /** The engine's message (action code, JSON text) for the screen with this ui id. */
    public void sendToScreen(int uiId, int action, String text) {
        LayoutUI.dispatch(uiId, action, text);
    }

    /** The engine lost the server. */
    public void disconnect() {
        LayoutUI.disconnect();
    }

    /** What a screen sends to the engine. */
    public static void sendPacket(int uiId, int action, String text) {
        if (current != null) current.packets.add(uiId + " " + action + " " + text);
    }
}
