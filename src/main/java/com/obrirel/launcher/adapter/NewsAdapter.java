/*
 * Shows news items as rows with a title and an image loaded through Picasso, and reports image
 * taps to a NewsClickListener by row position. The adapter owns the listener, and the holders only
 * fill in the views.
 */
package com.obrirel.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.ItemNewsBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.data.NewsItemData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private List<NewsItemData> mItems;
    private final NewsClickListener mListener;

    public NewsAdapter(List<NewsItemData> items, NewsClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemNewsBinding binding = ItemNewsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.init(mItems.get(position));
        // The listener reads the holder's position at click time instead of capturing the
        // bind-time position, so a row that moved after binding reports its current index.
        // NO_POSITION means the holder no longer has an adapter position, and in that case the
        // click is dropped.
        holder.mBinding.itemNewsImage.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view, long delta) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onNewsClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void update(@NonNull List<NewsItemData> items) {
        mItems = items;

        notifyDataSetChanged();
    }

    /**
     * Receives the adapter position of the tapped image, which is an index into the list last
     * passed to the constructor or to update.
     */
    public interface NewsClickListener {
        void onNewsClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemNewsBinding mBinding;

        public ViewHolder(@NonNull ItemNewsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void init(NewsItemData item) {
            mBinding.itemNewsText.setText(item.getTitle());

            // A null or blank image URL falls back to the bundled no-image drawable. Any Throwable
            // from building or starting the load is recorded through Logger, and the row keeps its
            // title.
            String imageUrl = item.getImage();
            try {
                RequestCreator request = MyTextUtils.isNullOrWhiteSpace(imageUrl) ?
                        Picasso.get().load(R.drawable.no_image_available) :
                        Picasso.get().load(imageUrl);

                request.into(mBinding.itemNewsImage);
            } catch (Throwable t) {
                Logger.recordException(t);
            }
        }
    }
}
