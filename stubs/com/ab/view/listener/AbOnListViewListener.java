// AndBase replacement (stubs/): what AbPullListView calls on pull-down and on reaching its last row.
package com.ab.view.listener;

public interface AbOnListViewListener {
	void onRefresh();

	void onLoadMore();
}
