/*
 * Shows a list of help items in a RecyclerView, inflating one item_help layout per entry. Each
 * holder shows the title and text only when they are non-blank. It shows a button that opens the
 * item's URL only when both the button label and the URL are non-blank.
 */
package com.obrirel.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.databinding.ItemHelpBinding;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.data.HelpItemData;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    /**
     * Held by reference; update swaps in a new list and redraws every row.
     */
    private List<HelpItemData> mItems;

    public HelpAdapter(List<HelpItemData> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHelpBinding binding = ItemHelpBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * notifyDataSetChanged rebinds all visible rows because no per-item diff is computed.
     */
    public void update(@NonNull List<HelpItemData> items) {
        mItems = items;

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemHelpBinding mBinding;

        private ViewHolder(@NonNull ItemHelpBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Every view gets its visibility set in both branches because RecyclerView reuses holders,
         * and a view hidden for one item would otherwise stay hidden for the next. Whitespace-only
         * strings count as absent, so a title made only of spaces hides the title view.
         */
        private void init(HelpItemData item) {
            String title = item.getTitle();
            String text = item.getText();
            String button = item.getButton();
            String url = item.getUrl();

            if (!MyTextUtils.isNullOrWhiteSpace(title)) {
                mBinding.itemHelpTitle.setVisibility(View.VISIBLE);
                mBinding.itemHelpTitle.setText(title);
            } else {
                mBinding.itemHelpTitle.setVisibility(View.GONE);
            }

            if (!MyTextUtils.isNullOrWhiteSpace(text)) {
                mBinding.itemHelpText.setVisibility(View.VISIBLE);
                mBinding.itemHelpText.setText(text);
            } else {
                mBinding.itemHelpText.setVisibility(View.GONE);
            }

            if (!MyTextUtils.isNullOrWhiteSpace(button) && !MyTextUtils.isNullOrWhiteSpace(url)) {
                mBinding.itemHelpButton.setVisibility(View.VISIBLE);
                mBinding.itemHelpButton.setText(button);
                // The URL is captured for this binding, and a later bind with a button installs a
                // new listener that replaces this one.
                mBinding.itemHelpButton.setOnClickListener(new OnSingleClickListener(500) {
                    @Override
                    public void onSingleClick(View view, long delta) {
                        MyUtils.openUrl(view.getContext(), url);
                    }
                });
            } else {
                mBinding.itemHelpButton.setVisibility(View.GONE);
            }
        }
    }
}
