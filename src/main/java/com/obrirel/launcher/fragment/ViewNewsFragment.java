/*
 * Shows one news item full size: an image, optional text and an optional link button.
 * newInstance() packs the item's four strings into the argument bundle, onCreate() reads them back
 * into a Data holder, and onViewCreated() fills or hides each view from it. Going through
 * arguments lets the values survive when the framework re-creates the fragment.
 */
package com.obrirel.launcher.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentViewNewsBinding;
import com.obrirel.common.Logger;
import com.obrirel.common.shared.view.OnSingleClickListener;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.data.NewsItemData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ViewNewsFragment extends Fragment {

    public static final String TAG = "ViewNewsFragment";

    private FragmentViewNewsBinding mBinding;

    private Data mData;

    public static ViewNewsFragment findFragment(FragmentManager fm) {
        return (ViewNewsFragment) fm.findFragmentByTag(TAG);
    }

    /**
     * The keys written here must match the ones Data reads back; any null value simply arrives as
     * null.
     */
    public static ViewNewsFragment newInstance(NewsItemData itemData) {
        ViewNewsFragment fragment = new ViewNewsFragment();

        Bundle args = new Bundle();

        args.putString("image", itemData.getImage());
        args.putString("text", itemData.getText());
        args.putString("button", itemData.getButton());
        args.putString("url", itemData.getUrl());

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments() throws if the fragment was built without newInstance(), so arguments
        // are a precondition.
        mData = new Data(requireArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentViewNewsBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // load image
        try {
            // A blank image address, or an image that fails to load, shows the bundled placeholder.
            final RequestCreator picasso = MyTextUtils.isNullOrWhiteSpace(mData.image) ?
                    Picasso.get().load(R.drawable.no_image_available) :
                    Picasso.get().load(mData.image).error(R.drawable.no_image_available);

            picasso.into(mBinding.fragmentPreviewNewsImage);
        } catch(Throwable t) {
            // Any exception from Picasso is recorded and the image view is left as inflated, so
            // the rest of the screen still fills.
            Logger.recordException(t);
        }

        // set text
        if (!MyTextUtils.isNullOrWhiteSpace(mData.text)) {
            // Blank or null text hides the view entirely so it takes no space.
            mBinding.fragmentPreviewNewsText.setVisibility(View.VISIBLE);
            mBinding.fragmentPreviewNewsText.setText(mData.text);
        } else {
            mBinding.fragmentPreviewNewsText.setVisibility(View.GONE);
        }

        // set url button
        if (!MyTextUtils.isNullOrWhiteSpace(mData.button) &&
                !MyTextUtils.isNullOrWhiteSpace(mData.url)) {
            // The button appears only when both its label and its URL are non-blank; either
            // missing hides it.
            mBinding.fragmentPreviewNewsButton.setVisibility(View.VISIBLE);
            mBinding.fragmentPreviewNewsButton.setText(mData.button);
            mBinding.fragmentPreviewNewsButton.setOnClickListener(new OnSingleClickListener(1000) {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onSingleClick(View view, long timeDiff) {
                    // Repeat taps within 1000 ms are handled by OnSingleClickListener, so the link
                    // opens once per tap burst.
                    MyUtils.openUrl(view.getContext(), mData.url);
                }
            });
        } else {
            mBinding.fragmentPreviewNewsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Immutable copy of the arguments, read once in onCreate(); any field may be null.
     */
    private static class Data {
        private final String image;
        private final String text;
        private final String button;
        private final String url;

        private Data(Bundle args) {
            image = args.getString("image");
            text = args.getString("text");
            button = args.getString("button");
            url = args.getString("url");
        }
    }
}
