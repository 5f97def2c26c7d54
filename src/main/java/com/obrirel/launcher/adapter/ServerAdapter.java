/*
 * Lists game servers, showing for each a name, an icon chosen by server id, a tint that alternates
 * by row, an optional bonus multiplier and a three-level player-count badge. Tapping a row's play
 * button passes that row's server id to the OnServerClickListener given at construction. update
 * replaces the list and rebinds every row.
 */
package com.obrirel.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.ItemServerBinding;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.launcher.data.OnlineData;
import com.obrirel.launcher.data.ServerData;

import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    /**
     * Player-count thresholds: below 200 is low, 200 up to 399 is medium, and 400 or more is high.
     * For example, 250 players shows the medium text and icon.
     */
    public static final int ONLINE_MEDIUM = 200;
    public static final int ONLINE_HIGH = 400;

    private List<ServerData> mItems;
    private final OnServerClickListener mListener;

    public ServerAdapter(List<ServerData> items, OnServerClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemServerBinding binding = ItemServerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.init(position, mItems.get(position));
        // The listener is rebuilt on every bind and replaces the previous one on the button. When
        // tapped, it reads mItems at the bound position and passes that item's server id.
        holder.mBinding.itemServerButtonPlay.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View view, long delta) {
                mListener.onServerClick(mItems.get(position).getServerId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void update(@NonNull List<ServerData> items) {
        mItems = items;

        notifyDataSetChanged();
    }

    /**
     * Receives the server id from ServerData, not the row position.
     */
    public interface OnServerClickListener {
        void onServerClick(int serverId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemServerBinding mBinding;

        private ViewHolder(@NonNull ItemServerBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @SuppressLint("SetTextI18n")
        private void init(int position, ServerData item) {
            Context context = itemView.getContext();

            mBinding.itemServerNameText.setText(item.getName());

            int icoId = getIconId(item.getServerId());
            int icoColor = getIconColor(context, position);

            mBinding.itemServerIconImage.setImageResource(icoId);
            // BlendModeColorFilter exists only from API 29 (Q). Older devices get the PorterDuff
            // SRC_ATOP tint instead, which also paints the colour over the icon's opaque pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mBinding.itemServerIconImage.setColorFilter(new BlendModeColorFilter(icoColor, BlendMode.SRC_ATOP));
            } else {
                mBinding.itemServerIconImage.setColorFilter(icoColor, PorterDuff.Mode.SRC_ATOP);
            }

            // A bonus of 1 or lower hides the label, while a bonus of 3, for example, shows X3.
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not
            // they have a bonus.
            if (item.getBonus() > 1) {
                mBinding.itemServerBonusText.setText("X" + item.getBonus());
                mBinding.itemServerBonusText.setVisibility(View.VISIBLE);
            } else {
                mBinding.itemServerBonusText.setVisibility(View.INVISIBLE);
            }

            // Each branch sets both the text and the left drawable, so a recycled row never keeps
            // the badge from its previous item.
            if (item.getPlayers() < ONLINE_MEDIUM) { // Low online
                mBinding.itemServerOnlineText.setText(context.getText(R.string.item_server_online_low));
                mBinding.itemServerOnlineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online_low, 0, 0, 0);

            } else if (item.getPlayers() < ONLINE_HIGH) { // Medium online
                mBinding.itemServerOnlineText.setText(context.getText(R.string.item_server_online_medium));
                mBinding.itemServerOnlineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online_medium, 0, 0, 0);

            } else { // High online
                mBinding.itemServerOnlineText.setText(context.getText(R.string.item_server_online_high));
                mBinding.itemServerOnlineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online_high, 0, 0, 0);
            }
        }

        /**
         * Maps the known OnlineData server ids to their icons; any other id gets the test icon.
         */
        private static int getIconId(int serverId) {
            switch (serverId) {
                case OnlineData.SERVER_ID_TEXAS: {
                    return R.drawable.ic_server_texas;
                }
                case OnlineData.SERVER_ID_FLORIDA: {
                    return R.drawable.ic_server_florida;
                }
                case OnlineData.SERVER_ID_NEVADA: {
                    return R.drawable.ic_server_nevada;
                }
                case OnlineData.SERVER_ID_HAWAII: {
                    return R.drawable.ic_server_hawaii;
                }
                case OnlineData.SERVER_ID_INDIANA: {
                    return R.drawable.ic_server_indiana;
                }
                default: {
                    return R.drawable.ic_server_test;
                }
            }
        }

        /**
         * Even positions get server_second and odd ones get server_first, so position 0 uses
         * server_second and the rows alternate.
         */
        private static int getIconColor(Context context, int position) {
            // Make color depending on item position
            return ContextCompat.getColor(context, position % 2 == 0 ? R.color.server_second : R.color.server_first);
        }
    }
}
