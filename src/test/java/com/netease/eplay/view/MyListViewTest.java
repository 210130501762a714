package com.netease.eplay.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The footer states the lists rest on: load more on reach, retry on tap, nothing once all is loaded. */
@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
    private int loads;

    private MyListView list(int footerType) {
        MyListView list = new MyListView(RuntimeEnvironment.getApplication());
        list.setLoadingListener(new FooterLoadListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setFooterViewType(footerType);
        return list;
    }

    @Test
    public void moreFooterLoadsOnceEachTimeItIsReached() {
        MyListView list = list(MyListView.FOOTER_MORE);
        list.onScroll(list, 0, 5, 12);
        assertEquals(0, loads);
        list.onScroll(list, 7, 5, 12);
        list.onScroll(list, 7, 5, 12);
        assertEquals(1, loads);
        list.onFootLoadingComplete();
        list.onScroll(list, 7, 5, 12);
        assertEquals(2, loads);
    }

    @Test
    public void onlyFailedFooterRetriesOnTap() {
        MyListView failed = list(MyListView.FOOTER_FAILED);
        failed.onScroll(failed, 7, 5, 12);
        failed.onClick(null);
        assertEquals(1, loads);
        MyListView done = list(MyListView.FOOTER_ALL_LOADED);
        done.onScroll(done, 7, 5, 12);
        done.onClick(null);
        assertEquals(1, loads);
    }
}
