/*
 * Shows scoreboard rows in a RecyclerView. Each row binds one ScoreBoardItemData from mList,
 * tinting id, name, level and ping with the player's color. Row taps and voice-toggle releases go
 * back through ItemActionListener to the owning ScoreBoard as hide and onVoice calls. A static
 * VoiceChatEnabled flag, shared by every adapter, decides whether other players' voice toggles are
 * enabled; the local player's toggle stays enabled either way. filter swaps in a new list and
 * rebinds every row.
 */
package com.obrirel.game.ui.scoreboard;

import ac.ConstructorMarker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v_2;

import com.obrirel.app.databinding.UiScoreboardItemBinding;

import sb.DebouncedClickListener;
import sb.PressEffectListener;

public class ScoreBoardAdapter extends RecyclerView.Adapter {
  /**
   * Static, so it is shared by every adapter; it is read only at bind time, so a change shows on
   * rows bound afterwards.
   */
  private static boolean VoiceChatEnabled = true;
  private final ScoreBoard mScoreBoard;
  private v_2 mList;

  public ScoreBoardAdapter(ScoreBoard scoreBoard, v_2 list) {
    mScoreBoard = scoreBoard;
    mList = list;
  }

  public static ScoreBoard getScoreBoard(ScoreBoardAdapter scoreboardAdapter) {
    return scoreboardAdapter.mScoreBoard;
  }

  public static void setVoiceChatEnabled(boolean enabled) {
    VoiceChatEnabled = enabled;
  }

  @SuppressLint("NotifyDataSetChanged")
  public void filter(v_2 list) {
    mList = list;
    // The whole list changes at once, so every row is rebound rather than diffed.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The count comes from mList.i().
    return mList.i();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    // The cast holds because onCreateViewHolder only ever creates ViewHolder.
    onBindViewHolder((ViewHolder) holder, i);
  }

  public void onBindViewHolder(ViewHolder holder, int position) {
    // mList must hold only ScoreBoardItemData, or this cast fails.
    ViewHolder.bindData(holder, (ScoreBoardItemData) mList.e(position), VoiceChatEnabled);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    UiScoreboardItemBinding binding = UiScoreboardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    // The listener forwards to this adapter's mScoreBoard; the null marker selects the public
    // constructor.
    return new ViewHolder(binding, new ItemActionListener() {
      @Override
      public void onVoiceChanged(int playerId, boolean enabled) {
        mScoreBoard.onVoice(playerId, enabled);
      }
      @Override
      public void onHide(int playerId) {
        mScoreBoard.hide(playerId);
      }
    }, null);
  }

  public static class ScoreBoardItemData {
    private int mId;
    private String mName;
    private int mLvl;
    private int mPing;
    private int mColor;
    private boolean mVoice;
    private final boolean mIsLocalPlayer;

    /**
     * Local-player row: id 0, voice on, and isLocalPlayer true, which keeps its toggle enabled.
     */
    public ScoreBoardItemData(String name, int color) {
      mId = 0;
      mName = name;
      mLvl = 0;
      mPing = 0;
      mColor = color;
      mVoice = true;
      mIsLocalPlayer = true;
    }

    /**
     * Remote-player row: voice starts on, and its toggle follows the global flag.
     */
    public ScoreBoardItemData(int id, String name, int color) {
      mId = id;
      mName = name;
      mLvl = 0;
      mPing = 0;
      mColor = color;
      mVoice = true;
      mIsLocalPlayer = false;
    }

    public int getColor() {
      return mColor;
    }

    public int getId() {
      return mId;
    }

    public int getLvl() {
      return mLvl;
    }

    public String getName() {
      return mName;
    }

    public int getPing() {
      return mPing;
    }

    public boolean getVoice() {
      return mVoice;
    }

    public boolean isLocalPlayer() {
      return mIsLocalPlayer;
    }

    public void setColor(int color) {
      mColor = color;
    }

    public void setId(int id) {
      mId = id;
    }

    public void setLvl(int lvl) {
      mLvl = lvl;
    }

    public void setName(String name) {
      mName = name;
    }

    public void setPing(int ping) {
      mPing = ping;
    }

    public void setVoice(boolean voice) {
      mVoice = voice;
    }
  }

  public interface ItemActionListener {
    void onVoiceChanged(int playerId, boolean enabled);
    void onHide(int playerId);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final UiScoreboardItemBinding mBinding;
    private final ItemActionListener mListener;

    /**
     * The marker is ignored; it only gives this public constructor a signature distinct from the
     * private one.
     */
    public ViewHolder(UiScoreboardItemBinding binding, ItemActionListener listener, ConstructorMarker marker) {
      this(binding, listener);
    }

    public static ItemActionListener getListener(ViewHolder holder) {
      return holder.mListener;
    }

    private ViewHolder(UiScoreboardItemBinding binding, ItemActionListener listener) {
      super(binding.getRoot());
      mBinding = binding;
      mListener = listener;
    }

    public static void bindData(ViewHolder holder, ScoreBoardItemData data, boolean voiceChatEnabled) {
      holder.setData(data, voiceChatEnabled);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setData(ScoreBoardItemData scoreboardItemData, boolean voiceChatEnabled) {
      mBinding.uiScoreboardItemId.setText(String.valueOf(scoreboardItemData.getId()));
      mBinding.uiScoreboardItemId.setTextColor(scoreboardItemData.getColor());
      mBinding.uiScoreboardItemName.setText(scoreboardItemData.getName());
      mBinding.uiScoreboardItemName.setTextColor(scoreboardItemData.getColor());
      mBinding.uiScoreboardItemLvl.setText(String.valueOf(scoreboardItemData.getLvl()));
      mBinding.uiScoreboardItemLvl.setTextColor(scoreboardItemData.getColor());
      mBinding.uiScoreboardItemPing.setText(String.valueOf(scoreboardItemData.getPing()));
      mBinding.uiScoreboardItemPing.setTextColor(scoreboardItemData.getColor());
      mBinding.uiScoreboardItemVoice.setChecked(scoreboardItemData.getVoice());
      // Example: a remote player with voice chat off gets a disabled toggle; the local player's
      // toggle stays enabled.
      mBinding.uiScoreboardItemVoice.setEnabled(scoreboardItemData.isLocalPlayer() || voiceChatEnabled);
      // Listeners are set again on every bind because holders are recycled, so each closure
      // captures the current row data and flag.
      mBinding.getRoot().setOnTouchListener(new PressEffectListener(mBinding.getRoot().getContext(), mBinding.getRoot()));
      mBinding.getRoot().setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v, long timeDiff) {
          // A row tap asks the scoreboard to hide that player's id.
          ViewHolder.this.mListener.onHide(scoreboardItemData.getId());
        }
      });
      mBinding.uiScoreboardItemVoice.setOnTouchListener((view, event) -> {
        // A change is reported only when the finger is released.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
          // A remote player's toggle reports nothing while voice chat is off.
          if (!voiceChatEnabled && !scoreboardItemData.isLocalPlayer()) {
            return false;
          }
          // The local player is reported as -1. isChecked still holds the old state at ACTION_UP,
          // because the view toggles only after this listener returns false, so the negation is
          // the new state: a checked box reports false.
          mListener.onVoiceChanged(scoreboardItemData.isLocalPlayer() ? -1 : scoreboardItemData.getId(), !mBinding.uiScoreboardItemVoice.isChecked());
        }
        // Returning false lets the view run its own touch handling, which performs the toggle.
        return false;
      });
    }
  }
}
