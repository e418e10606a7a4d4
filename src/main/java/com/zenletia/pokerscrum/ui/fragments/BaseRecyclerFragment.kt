/*
 * Gives subclasses a RecyclerView with an empty-state panel, a progress bar and pull-to-refresh.
 * Subclasses set rootView, call initializeRecycler, then assign adapter. refreshEmptyView requires
 * adapter to be a BaseAdapter, and it also stops any refresh spinner. onRefresh is an empty hook
 * for subclasses to override.
 */
package com.zenletia.pokerscrum.ui.fragments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.ui.adapters.BaseAdapter

open class BaseRecyclerFragment<ADAPTER> : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener {

    protected var recyclerView: RecyclerView? = null
    protected var adapter: ADAPTER? = null

    private var emptyView: View? = null
    private var ivEmpty: ImageView? = null
    private var pbEmpty: ProgressBar? = null
    private var tvEmpty: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    override fun onRefresh() {}

    /**
     * Views are looked up in rootView, so this must run after rootView is set; with a null
     * rootView every field stays null. A columns value above 1 gives a grid (3 gives three
     * columns), and 1 or less gives a vertical list.
     */
    protected fun initializeRecycler(columns: Int) {
        recyclerView = rootView?.findViewById(android.R.id.list)

        emptyView = rootView?.findViewById(R.id.emptyView)
        tvEmpty = rootView?.findViewById(R.id.tvEmpty)
        ivEmpty = rootView?.findViewById(R.id.ivEmpty)
        pbEmpty = rootView?.findViewById(R.id.pbEmpty)
        swipeRefreshLayout = rootView?.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setOnRefreshListener(this)
        if (columns > 1) recyclerView?.layoutManager = GridLayoutManager(context, columns)
        else {
            recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }


    protected fun showProgress(show: Boolean) {
        // This captures the empty view's visibility at the call, so hiding the progress bar puts
        // it back as it was. emptyView must exist for the !! below.
        val empty = emptyView?.visibility

        if (show) {
            pbEmpty?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        } else {
            pbEmpty?.visibility = View.GONE
            emptyView?.visibility = empty!!
        }
        if (!show) {
            refreshEmptyView()
        }
    }

    protected fun refreshEmptyView() {
        // The cast requires a BaseAdapter. With zero items the empty view is shown over the list,
        // which stays visible.
        val count = (adapter as BaseAdapter<*, *>).itemCount
        if (count != 0) {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.VISIBLE
        }
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Unlike refreshEmptyView, this hides the list and fills tvEmpty with the text of resId.
     */
    protected fun showEmptyView(resId: Int) {
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE

        tvEmpty?.text = getString(resId)
    }
}
