package com.opera.android.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeFrameLayout;

import unnamed.BookmarkManager;
import unnamed.ResultsAdapter;

/**
 * The UI component holding the list of Bookmarks and Bookmark folders,
 * with a header, a footer and a view shown when the list is empty.
 */
public class BookmarkView extends NightModeFrameLayout {

	// -------------------
	// Instance variables
	// -------------------

	/**
	 * The current bookmark list
	 */
	private ListView listView;
	private ResultsAdapter adapter;

	// -----------------------------
	// Framework overrides (Android)
	// -----------------------------

	/**
	 * We instantiate here the list and some simple behaviour.
	 */
	@Override
	public void onFinishInflate() {
		listView = (ListView) findViewById(R.id.bookmarks_list_view);

		View emptyView = findViewById(R.id.bookmarks_message_text_view);
		// The list shows this view instead whenever the adapter has no entries.
		listView.setEmptyView(emptyView);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View headerView = inflater.inflate(2130903068, listView, false);
		View footerView = inflater.inflate(2130903067, listView, false);

		// Header and footer are not selectable. Positions given to the click listeners count the
		// header, so adapter entry 0 is list position 1.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);

		// The adapter holds the root folder entries as they are at inflation.
		adapter = new ResultsAdapter(BookmarkManager.getInstance().rootFolder.copyChildren());
		listView.setAdapter(adapter);

		// Starts with the first entry after the header selected.
		listView.setSelectionAfterHeaderView();
		// The BookmarkManager singleton handles both clicks and long clicks.
		listView.setOnItemClickListener(BookmarkManager.getInstance());
		listView.setOnItemLongClickListener(BookmarkManager.getInstance());
	}

	// --------------
	// Constructors
	// --------------

	public BookmarkView(Context context) {
		super(context);
	}

	public BookmarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookmarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
