/*
 * Shows the news feed as a full-screen list that is locked to landscape, with a custom scroll
 * thumb, back handling, social link buttons and inset-aware margins. onViewCreated saves the
 * activity's requested orientation and forces sensor landscape, and onDestroyView restores it and
 * clears the binding. News items come from the AppContainer feed, which must be non-null by the
 * time the view is created. Every scroll and the first global layout call updateScrollThumb, which
 * uses the list's scroll range, extent and offset to size the thumb and place it on its track. The
 * system back press and the back button both pop the fragment through HomeActivity.
 */
package news;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.NewsAdapter;

import core.AppContainer;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentViewPagerNewsBinding;
import com.obrirel.launcher.activity.HomeActivity;

import insets.InsetsHelper;

import model.NewsFeed;
import model.ShopConfig;
import model.SocialLinks;

import java.util.Objects;

import util.DialogShower;
import util.DimenUtils;

import widget.PressEffectListener;

public class ViewPagerNewsFragment extends Fragment {

    public static final String TAG = "ViewPagerNewsFragment";

    /**
     * The list index shown first. It is applied only when it is greater than 0 and below the item
     * count, so 0 or an out-of-range value leaves the list at the top.
     */
    public final int initialPosition;
    public FragmentViewPagerNewsBinding binding;
    /**
     * Holds the orientation the activity requested before landscape was forced. It starts as
     * UNSPECIFIED, so a restore before onViewCreated runs requests no particular orientation.
     */
    public int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    
    public ViewPagerNewsFragment() {
        // The framework recreates fragments through this constructor, and the position is not
        // stored in arguments, so a recreated fragment always opens at position 0.
        this(0);
    }

    public ViewPagerNewsFragment(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    @NonNull
    public static ViewPagerNewsFragment newInstance(int position) {
        return new ViewPagerNewsFragment(position);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = FragmentViewPagerNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(savedOrientation);
        }
        // Clearing the binding makes updateScrollThumb and the layout listener return early after
        // the view is gone.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Context context = requireContext();
        final Activity activity = requireActivity();
        
        // This must be read before the next call, or the saved value would already be landscape.
        savedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        
        // Throws NullPointerException if the feed has not been loaded before the view is built.
        final NewsFeed newsFeed = Objects.requireNonNull(AppContainer.getInstance().getNewsFeed());

        binding.fragmentViewPagerNewsBack.setOnClickListener(this::onBackClick);
        binding.fragmentViewPagerNewsBack.setOnTouchListener(new PressEffectListener(context, binding.fragmentViewPagerNewsBack));

        ShopConfig config = AppContainer.getInstance().getShopConfig();
        // Without a shop config, the social icons get no click or touch listeners at all.
        if (config != null) {
            SocialLinks socialLinks = config.getSocialLinks();
            bindSocialLink(binding.fragmentViewPagerNewsSocialSite, socialLinks.getSite(), context);
            bindSocialLink(binding.fragmentViewPagerNewsSocialTelegram, socialLinks.getTelegram(), context);
            bindSocialLink(binding.fragmentViewPagerNewsSocialVk, socialLinks.getVk(), context);
            bindSocialLink(binding.fragmentViewPagerNewsSocialYoutube, socialLinks.getYoutube(), context);
        }

        // Because the callback is tied to the view lifecycle owner, it is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ViewPagerNewsFragment.this.goBack();
            }
        });

        NewsAdapter newsAdapter = new NewsAdapter(newsFeed.getItems());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.fragmentViewPagerNewsList.setLayoutManager(layoutManager);
        binding.fragmentViewPagerNewsList.setAdapter(newsAdapter);
        // Overscroll effects are disabled for the news list
        binding.fragmentViewPagerNewsList.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
            @NonNull
            @Override
            public EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
                // isFinished returning true and draw returning false mean no glow or stretch is
                // ever animated or painted.
                return new EdgeEffect(view.getContext()) {
                    @Override public void onAbsorb(int velocity) { }
                    @Override public void onPull(float deltaDistance) { }
                    @Override public void onPull(float deltaDistance, float displacement) { }
                    @Override public float onPullDistance(float deltaDistance, float displacement) { return 0f; }
                    @Override public boolean isFinished() { return true; }
                    @Override public boolean draw(Canvas canvas) { return false; }
                };
            }
        });

        final int itemSpacing = (int) DimenUtils.dpToPx(12f, context);
        binding.fragmentViewPagerNewsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final int dataIndex = parent.n0(view);
                final int itemCount = state.getItemCount();
                // Every item except the last gets a 12dp bottom gap. With 5 items, indices 0 to 3
                // get the gap, while index 4 and NO_POSITION get 0.
                outRect.bottom = (dataIndex == RecyclerView.NO_POSITION || dataIndex >= itemCount - 1) ? 0 : itemSpacing;
            }
        });

        // Position 0 needs no scroll because the list already starts there.
        if (initialPosition > 0 && initialPosition < newsAdapter.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(initialPosition, 0);
        }

        binding.fragmentViewPagerNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateScrollThumb();
            }
        });

        // The first layout provides the track height and scroll range, so the thumb is sized
        // before any scroll happens. The listener then removes itself so it runs only once.
        binding.fragmentViewPagerNewsList.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The view can be destroyed before this layout pass is delivered.
                if (binding == null) {
                    return;
                }
                binding.fragmentViewPagerNewsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateScrollThumb();
            }
        });

        // The insets reported by InsetsHelper are forwarded to applyInsets, which turns them into
        // margins.
        InsetsHelper.observe(binding.getRoot(),
                (leftInset, topInset, rightInset, bottomInset) -> this.applyInsets(leftInset, topInset, rightInset, bottomInset))
                .maxHorizontal(InsetsHelper.fraction(0.1f)).maxVertical(InsetsHelper.fraction(0.1f));
    }

    private void onBackClick(View backView) {
        goBack();
    }

    private void goBack() {
        // Throws if the hosting activity cannot be converted to a HomeActivity.
        getHomeActivity().popNewsFragment();
    }

    @Nullable
    public static ViewPagerNewsFragment findFragment(FragmentManager fragmentManager) {
        return (ViewPagerNewsFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public final void applyInsets(int leftInset, int topInset, int rightInset, int bottomInset) {
        InsetsHelper.applyLeftMargin(binding.fragmentViewPagerNewsHeader, leftInset,
                R.dimen.fragment_view_pager_news_header_left_margin);
        InsetsHelper.applyLeftMargin(binding.fragmentViewPagerNewsList, leftInset,
                R.dimen.fragment_view_pager_news_list_left_margin);
        InsetsHelper.applyRightMargin(binding.fragmentViewPagerNewsList, rightInset,
                R.dimen.fragment_view_pager_news_list_right_margin);
        InsetsHelper.applyRightMargin(binding.fragmentViewPagerNewsScrollTrack, rightInset,
                R.dimen.fragment_view_pager_news_scroll_right_margin);
        // Re-measures the list so the new margins take effect immediately.
        binding.fragmentViewPagerNewsList.requestLayout();
    }

    private HomeActivity getHomeActivity() {
        return Objects.requireNonNull(HomeActivity.toHomeActivity(getActivity()));
    }

    public final void bindSocialLink(View socialIcon, String targetUrl, Context context) {
        socialIcon.setOnClickListener(clicked -> {
            // A null or empty URL makes the click do nothing, but the press effect is still
            // attached.
            if (targetUrl != null && !targetUrl.isEmpty()) {
                DialogShower.openUrl(context, targetUrl);
            }
        });
        socialIcon.setOnTouchListener(new PressEffectListener(context, socialIcon));
    }

    // Sizes and moves the custom scroll thumb to match the list's scroll state
    public final void updateScrollThumb() {
        // A local copy keeps a single binding reference for the rest of the method.
        final FragmentViewPagerNewsBinding boundView = binding;
        if (boundView == null) {
            return;
        }

        final RecyclerView newsList = boundView.fragmentViewPagerNewsList;
        final View scrollTrack = boundView.fragmentViewPagerNewsScrollTrack;
        final View scrollThumb = boundView.fragmentViewPagerNewsScrollThumb;
        final int contentHeight = newsList.computeVerticalScrollRange();
        final int listHeight = newsList.computeVerticalScrollExtent();
        final int scrollDistance = newsList.computeVerticalScrollOffset();
        final int trackHeight = scrollTrack.getHeight();
        final int maxScrollDistance = contentHeight - listHeight;

        // The track and thumb are hidden when the content fits or the track has not been laid out
        // yet. Past this check, contentHeight exceeds listHeight, so maxScrollDistance is positive
        // and the divisions are safe.
        if (contentHeight <= listHeight || trackHeight <= 0) {
            scrollTrack.setVisibility(View.INVISIBLE);
            scrollThumb.setVisibility(View.INVISIBLE);
            return;
        }

        scrollTrack.setVisibility(View.VISIBLE);
        scrollThumb.setVisibility(View.VISIBLE);

        final int minThumbHeight = (int) DimenUtils.dpToPx(24f, newsList.getContext());
        // The thumb height is the track height scaled by the visible fraction, and the long cast
        // keeps the product from overflowing. Track 600, list 1000, content 4000 gives 150.
        final int desiredThumbHeight = (int) (trackHeight * (long) listHeight / contentHeight);
        // The 24dp minimum is applied last, so it wins even over the track height on a very short
        // track.
        final int thumbHeight = Math.max(minThumbHeight, Math.min(desiredThumbHeight, trackHeight));
        final float progress = maxScrollDistance > 0
                ? (float) scrollDistance / maxScrollDistance
                : 0f;
        // Clamps the progress so an offset briefly outside the scroll range cannot push the thumb
        // off the track.
        final float clampedProgress = Math.max(0f, Math.min(1f, progress));

        final ViewGroup.LayoutParams layoutParams = scrollThumb.getLayoutParams();
        // Layout params are set only when the height changes, which avoids a layout pass on every
        // scroll event.
        if (layoutParams.height != thumbHeight) {
            layoutParams.height = thumbHeight;
            scrollThumb.setLayoutParams(layoutParams);
        }
        // The thumb moves over the track space it does not cover. Track 600, thumb 150 and
        // progress 0.5 give a translation of 225.
        scrollThumb.setTranslationY((trackHeight - thumbHeight) * clampedProgress);
    }
}
