package com.opera.android.downloads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ConfirmListener;
import unnamed.DownloadPage;
import unnamed.DownloadPagerAdapter;

/**
 * The page that asks before a download starts: it shows the file's name (which can be changed),
 * its size and where it is saved, and hands the confirmed name to the listener. Shown through
 * DownloadHelper.show under the tag "download_confirm_fragment".
 */
public class DownloadConfirmDialog extends Fragment {
    private final String fileName;
    private final long size;
    private final ConfirmListener listener;
    private DownloadPagerAdapter adapter;

    public DownloadConfirmDialog(String fileName, long size, ConfirmListener listener) {
        this.fileName = fileName;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        adapter = new DownloadPagerAdapter(this, pager, fileName, size, listener);
        pager.setAdapter(adapter);
        return pager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                DownloadPage page = adapter.getPage(i);
                page.release();
            }
        }
    }
}
