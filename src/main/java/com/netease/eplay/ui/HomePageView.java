package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.messages.HomePageResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.UserInfoResponse;
import com.netease.eplay.network.HomePageRequest;
import com.netease.eplay.network.UserInfoRequest;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.api.LocalDataStore;
import com.netease.eplay.R;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.view.RoundedImageView;
import com.netease.eplay.view.TwoLineTextView;
import com.netease.eplay.view.WeightedGridView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import com.netease.eplay.event.DynamicCountChangedEvent;

/**
 * Builds the home screen: two auto banners, a post list on tablets or a horizontal card strip on
 * phones, and a stats panel for the signed-in player. Cached home data from LocalDataStore fills
 * topPosts and bottomPosts first, then a HomePageRequest and possibly a UserInfoRequest are sent,
 * and their replies arrive in OnMessageReceived as ids 41 and 18. The top banner, list and card
 * strip draw from bottomPosts while the bottom banner draws from topPosts. The lists are only
 * cleared and refilled, never reassigned, so views holding them see new data after a notify call.
 */
public class HomePageView extends StatefulFrameLayout {

    public final static int MAX_ITEMS = 10;

    /**
     * hasContent becomes true once both post lists are non-empty and then keeps a failed reload
     * from replacing shown posts with the retry screen; profileRequested records that initViews
     * already asked for the player's profile.
     */
    private boolean hasContent, isTablet, profileRequested;
    private TwoLineTextView discussText, likeText, dynamicText, expText;
    private ImageView indicatorView, userPhotoView;
    /**
     * Set only on phones; on tablets they stay null, and fillBottomPosts, which uses them, is only
     * called when isTablet is false.
     */
    private LinearLayout topRightContainer;
    private HorizontalScrollView topRightScroll;
    private WeightedGridView bottomRightLayout;
    private ConvenientBanner topBanner, bottomBanner;
    /**
     * Package-visible so the banner, list and card listeners can index them; raw lists whose items
     * are cast to PostContent on use.
     */
    ArrayList topPosts, bottomPosts;
    private HomePostListAdapter listAdapter;
    /**
     * Only set on tablets; phones leave it null and never attach an adapter or item listener to
     * it.
     */
    ListView listView;

    /**
     * The lists are created before initViews because that method fills them from cache and hands
     * the same objects to the banners.
     */
    public HomePageView(Context context, StatusCallback callback) {
        super(context);
        presenter = callback;
        profileRequested = false;
        isTablet = DeviceUtil.isTablet(context);

        topPosts = new ArrayList();
        bottomPosts = new ArrayList();

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as root, so every findViewById below searches this layout's own
        // children.
        View partView = inflater.inflate(R.layout.eplay_l_home_page, this);

        // initialize content
        WeightedGridView gridView = (WeightedGridView) partView
                .findViewById(R.id.gridView);
        // Tablets and phones get different grid shapes and end positions for the main grid; the
        // values are passed to WeightedGridView as they stand.
        if (DeviceUtil.isTablet(context)) {
            gridView.setGrid(2, 2);
            gridView.setGridEndPositions(new int[] { 853, 1390 }, new int[] {
                    547, 820 });
        } else {
            gridView.setGrid(4, 1);
            gridView.setGridEndPositions(new int[] { 933 }, new int[] { 511,
                    844, 1074, 1263 });
        }

        // top convenient banner
        topBanner = (ConvenientBanner) partView
                .findViewById(R.id.convenientBanner1);

        // bottom convenient banner
        bottomBanner = (ConvenientBanner) partView
                .findViewById(R.id.convenientBanner2);

        // top right layout
        if (isTablet) {
            // Tablets show the secondary posts in a ListView; phones use a horizontal scroll strip
            // of cards built by fillBottomPosts.
            listView = (ListView) partView.findViewById(R.id.listView);
        } else {
            topRightContainer = (LinearLayout) partView
                    .findViewById(R.id.layout1);
            topRightScroll = (HorizontalScrollView) partView
                    .findViewById(R.id.scrollView1);
        }

        // bottom right layout
        bottomRightLayout = (WeightedGridView) partView
                .findViewById(R.id.bottomRightLayout);
        // The stats panel grid also differs by device, and only tablets set a special column span
        // on it.
        if (DeviceUtil.isTablet(context)) {
            bottomRightLayout.setGrid(2,3);
            bottomRightLayout.setGridEndPositions(new int[] {1, 2, 3},new int[] {1, 2});
            bottomRightLayout.setSpecialGridColSpan(1, 0, 3);
        } else {
            bottomRightLayout.setGrid(1, 5);
            bottomRightLayout.setGridEndPositions(new int[] { 359, 509, 659, 809, 925 },
                    new int[] { 300 });
        }

        // bottom right elements
        discussText = (TwoLineTextView) bottomRightLayout
                .findViewById(R.id.twoLineTextView1);
        likeText = (TwoLineTextView) bottomRightLayout
                .findViewById(R.id.twoLineTextView2);
        dynamicText = (TwoLineTextView) bottomRightLayout
                .findViewById(R.id.twoLineTextView3);
        expText = (TwoLineTextView) bottomRightLayout
                .findViewById(R.id.twoLineTextView4);
        userPhotoView = (ImageView) bottomRightLayout
                .findViewById(R.id.userPhotoView);
        // After the views are found, a tap anywhere on the stats panel opens the player's own
        // profile, and the loading state is shown before the cache is read.
        indicatorView = (ImageView) bottomRightLayout
                .findViewById(R.id.indicatorView1);

        // intialize click listener
        bottomRightLayout.setOnClickListener(new OpenMyPageClickListener(this));

        // update views
        showLoadingDelayed();

        // load cache
        long time = 0;
        // Cached data is shown at once; null lists in the cache are skipped, and with no cache at
        // all time stays 0 and both lists start empty.
        HomePageResponse homeInfo = LocalDataStore
                .loadHomeAB();
        if (homeInfo != null) {
            if (homeInfo.topPosts != null) {
                topPosts.addAll(homeInfo.topPosts);
            }
            if (homeInfo.bottomPosts != null) {
                bottomPosts.addAll(homeInfo.bottomPosts);
            }
            time = homeInfo.timestamp;
        }

        // Both lists must be non-empty: a cache with 3 top posts and 0 bottom posts leaves
        // hasContent false, so a failed 41 reply still shows the retry screen.
        hasContent = !topPosts.isEmpty() && !bottomPosts.isEmpty();
        // register banners
        topBanner.setPages(new TopBannerHolderCreator(this), bottomPosts);
        // 8000 is the auto-turn interval handed to the top banner; the bottom banner is not set to
        // turn here.
        topBanner.startTurning(8000);

        // The banner keeps this list object, so the clear and addAll in the 41 handler followed by
        // notifyDataSetChanged refresh its pages.
        bottomBanner.setPages(new BottomBannerHolderCreator(this), topPosts);
        bottomBanner.setPageIndicator(new int[] {
                R.drawable.eplay_indicator2,
                R.drawable.eplay_indicator_focused2 });

        // The tablet adapter is built from this view and is refreshed with notifyDataSetChanged
        // when new home data arrives.
        if (isTablet) {
            listAdapter = new HomePostListAdapter(this);
            listView.setAdapter(listAdapter);
        }

        // banner click
        topBanner.setOnItemClickListener(new TopBannerItemClickListener(this));
        // Each banner listener indexes the same list its banner shows: top reads bottomPosts,
        // bottom reads topPosts.
        bottomBanner.setOnItemClickListener(new BottomBannerItemClickListener(
                this));

        // list view click
        if (isTablet) {
            // Tablet rows also index bottomPosts, matching the list adapter's data.
            listView.setOnItemClickListener(new ListItemClickListener(this));
        }

        // get current user state
        if (AccountStore.getSelfInfo() != null) {
            // Sent only when a self profile exists; setting profileRequested stops the 41 handler
            // from asking again.
            sendRequest(new UserInfoRequest(AccountStore.getSelfInfo().userId));
            profileRequested = true;
        }

        // request home page content newer than the cached one
        sendRequest(new HomePageRequest(time));

    }

    /**
     * Any nonzero count shows the indicator and 0 hides it with INVISIBLE, which keeps its space;
     * e.g. 3 shows the indicator and writes "3" above the dynamic label.
     */
    private void updateDynamicCount(int count) {
        if (count != 0) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }

        dynamicText.setText(String.valueOf(count),
                getErrorText(R.string.etext_user_info_my_dynamic));
    }

    /**
     * Fills the stats panel from AccountStore's current user: talk and like counts, nickname over
     * formatted exp, avatar and dynamic count. With no current user it does nothing and earlier
     * values stay. Called on attach and after a 18 reply.
     */
    private void showLoading() {
        UserInfo self = AccountStore.getCurrentUser();
        if (self != null) {
            // update values and drawables
            discussText.setText(String.valueOf(self.talkCount),
                    getErrorText(R.string.etext_user_info_my_discuss));

            likeText.setText(String.valueOf(self.likedCount),
                    getErrorText(R.string.etext_user_info_my_like));

            expText.setText(self.nickname, String.format(getErrorText(
                    R.string.etext_user_info_user_exp_short), self.expVal));

            // load image
            ImageLoader.load(0, self.avatarUrl,
                    userPhotoView);

            updateDynamicCount(AccountStore.getDynamicCount());
        }
    }

    /**
     * Rebuilds the phone card strip from bottomPosts, one inflated card per post. Each card is
     * half the scroll view's measured width minus one margin, so two cards and one gap fill it:
     * width 1000 and margin 20 give cards of 490, and 490 + 20 + 490 = 1000. The width is only
     * meaningful after the scroll view has been measured.
     */
    private void fillBottomPosts() {
        int margin = ResourceUtil
                .getDimensionPixelSize(R.dimen.edimen_home_page_top_right_item_marginRight);
        int width = (topRightScroll.getMeasuredWidth() - margin) / 2;
        int count = bottomPosts.size();

        // must remove all previous views
        topRightContainer.removeAllViews();

        // An empty bottomPosts leaves the strip empty after the views are removed.
        for (int i = 0; i != count; ++i) {
            // create view
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.eplay_widget_home_page_2, null);

            // bind views
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.imageView1);
            RoundedImageView userPhotoView = (RoundedImageView) view
                    .findViewById(R.id.userPhotoView);
            TwoLineTextView twoLineTextView = (TwoLineTextView) view
                    .findViewById(R.id.twoLineTextView);

            userPhotoView.setBorder(
                    ResourceUtil.getColor(R.color.eplay_color_white), 3);

            // update layout parameters
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the last card drops its right margin, so gaps appear only between cards: 3
            // cards get margin, margin, 0.
            if (i != count - 1) {
                layoutParams.rightMargin = margin;
            }
            view.setLayoutParams(layoutParams);

            // initialize data
            PostContent post = (PostContent) bottomPosts.get(i);
            // Only the first image of a post is loaded; a post with no images keeps the image view
            // as inflated.
            if (!post.images.isEmpty()) {
                ImageLoader.load(7,
                        ((ImageInfo) post.images.get(0)).url, imageView);
            }

            // Each card shows the author's photo and a two-line text of author name over post
            // summary, and its click listener gets the same post.
            ImageLoader.load(0, post.authorPhotoUrl, userPhotoView);
            twoLineTextView.setText(post.authorName, post.summary);

            // register events
            view.setOnClickListener(new HomeCardClickListener(this, post));

            topRightContainer.addView(view);
        }
    }

    /**
     * Calls super first, then handles id 41 with home content and id 18 with the player's profile;
     * other ids get only the super handling.
     */
    @Override
    public void OnMessageReceived(int message, Message2 obj) {
        super.OnMessageReceived(message, obj);
        switch (message) {
        case 41:
            HomePageResponse homeInfo = (HomePageResponse) obj;
            // Result 0 is the success path: each non-null list replaces the old contents in place,
            // a null list keeps what was shown, and the whole reply is cached for the next
            // initViews.
            if (homeInfo.result == 0) {
                if (homeInfo.topPosts != null) {
                    topPosts.clear();
                    topPosts.addAll(homeInfo.topPosts);
                }
                if (homeInfo.bottomPosts != null) {
                    bottomPosts.clear();
                    bottomPosts.addAll(homeInfo.bottomPosts);
                }
                LocalDataStore.saveHomeAB(homeInfo);
                // hasContent is only ever set to true; a later reply with an empty list does not
                // reset it.
                if ((!topPosts.isEmpty()) && (!bottomPosts.isEmpty())) {
                    hasContent = true;
                }
                topBanner.notifyDataSetChanged();
                bottomBanner.notifyDataSetChanged();
                // Tablets refresh the list adapter and phones rebuild the card strip; both banners
                // are notified either way.
                if (isTablet) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    fillBottomPosts();
                }
            } else {
                // On a non-zero result phones still build the strip from the lists already held,
                // such as the cached ones.
                if (!isTablet) fillBottomPosts();
            }
            // A profile that appeared only after initViews is requested here, since
            // profileRequested is still false.
            if (!profileRequested && AccountStore.getSelfInfo() != null) {
                sendRequest(new UserInfoRequest(AccountStore.getSelfInfo().userId));
            }
            break;

        case 18:
            // A non-null user becomes AccountStore's current user and the stats panel is redrawn
            // from it; a null user changes nothing.
            UserInfo user = ((UserInfoResponse) obj).user;
            if (user != null) {
                AccountStore.setCurrentUser(user);
                showLoading();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onRecvFailedCode(int message, int errorCode) {
        // Only failures of id 41 are handled, and the retry screen appears only while hasContent
        // is false, so cached posts stay visible otherwise.
        if (message == 41) {
            if (!hasContent) {
                // HomeReloadListener is built with this view and is the retry screen's click
                // handler.
                showLoadFailedRetry(new HomeReloadListener(this));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attach sends the home title to the presenter under event id 10, registers for
        // EventBus events and redraws the stats panel from the current user.
        String title = getErrorText(R.string.etext_title_home);
        presenter.onEvent(10, title);

        // Paired with the unregister in onDetachedFromWindow, so this view gets
        // DynamicCountChangedEvent only while attached.
        EventBus.getDefault().register(this);

        showLoading();

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * By EventBus's naming rule this runs on the main thread; the count is re-read from
     * AccountStore instead of taken from the event.
     */
    public void onEventMainThread(DynamicCountChangedEvent event) {
        updateDynamicCount(AccountStore.getDynamicCount());
    }

}
