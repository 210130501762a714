package com.netease.eplay.view;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The footer states the lists rest on: load more when a scroll stops at it, retry on tap, nothing once all is loaded. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
    private int loads;

    private RefreshListView list(int footerType) {
        RefreshListView list = new RefreshListView(RuntimeEnvironment.getApplication());
        list.setLoadingListener(new FooterLoadListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setFooterViewType(footerType);
        return list;
    }

    /** A scroll that comes to rest with the visible rows first..first+count of total. */
    private static void scrollTo(RefreshListView list, int first, int count, int total) {
        list.onScroll(list, first, count, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void moreFooterLoadsOnceEachTimeAScrollStopsAtIt() {
        RefreshListView list = list(RefreshListView.FOOTER_MORE);
        list.onScroll(list, 0, 3, 3); // rows cleared: the footer shows without a scroll
        scrollTo(list, 0, 5, 12);
        assertEquals(0, loads);
        scrollTo(list, 7, 5, 12);
        scrollTo(list, 7, 5, 12);
        assertEquals(1, loads);
        list.onFootLoadingComplete();
        scrollTo(list, 7, 5, 12);
        assertEquals(2, loads);
    }

    @Test
    public void onlyFailedFooterRetriesOnTap() {
        RefreshListView failed = list(RefreshListView.FOOTER_FAILED);
        scrollTo(failed, 7, 5, 12);
        failed.onClick(null);
        assertEquals(1, loads);
        RefreshListView done = list(RefreshListView.FOOTER_ALL_LOADED);
        scrollTo(done, 7, 5, 12);
        done.onClick(null);
        assertEquals(1, loads);
    }
}
