/*
 * Shows a paged list of the user's own articles, filtered by a status passed in through
 * newInstance. The status picks the empty-state text, the adapter, and the request's sort order
 * and extra fields. Pull-to-refresh and load-more both call getData, which requests
 * MineService.getMyArticle. Its subscriber appends results to mList, which the adapter shares, and
 * then tells the SmartRefreshLayout whether more pages remain. mOffset counts successfully loaded
 * pages and is turned into the request offset.
 */
package com.talrovex.chaindd.ui.fragment.mine.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.Article
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.MineService
import com.talrovex.chaindd.ui.adapter.article.ArticleListAdapter
import com.talrovex.chaindd.ui.adapter.article.ArticlePublishedListAdapter
import com.talrovex.chaindd.ui.adapter.article.ArticleRejectedListAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.zhy.adapter.recyclerview.CommonAdapter

class ArticleListFragment : BaseFragment() {

	private lateinit var mAdapter: CommonAdapter<Article>
	private val mList = mutableListOf<Article>()
	private var mStatus: String? = null
	/**
	 * Pages loaded since the last refresh; getData multiplies it by LIMIT to get the item offset.
	 */
	private var mOffset: Int = 0

	override fun onChildCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_article_list, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		mStatus = arguments?.getString(ARG_STATUS)

		// Any status other than draft, pending or published gets the rejected-article text.
		requireView().findViewById<TextView>(R.id.tv_no_content)?.setText(
			when (mStatus) {
				"draft" -> R.string.no_draft
				"pending" -> R.string.no_pending_review
				"published" -> R.string.no_published_article
				else -> R.string.no_rejected_article
			}
		)

		requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
			LinearLayoutManager(requireContext())
		// Draft, pending and any unlisted status share ArticleListAdapter; only rejected and
		// published get their own adapters and layouts.
		mAdapter = when (mStatus) {
			"rejected" -> ArticleRejectedListAdapter(
				requireContext(),
				R.layout.item_my_rejected_article_list,
				mList
			)
			"published" -> ArticlePublishedListAdapter(
				requireContext(),
				R.layout.item_my_published_article_list,
				mList
			)
			else -> ArticleListAdapter(
				requireContext(),
				R.layout.item_my_article_list,
				mList
			)
		}
		requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

		requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
			.setOnRefreshListener { getData(true) }
		requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
			.setOnLoadMoreListener { getData(false) }
		// autoRefresh fires the refresh listener, so the first page loads through getData(true).
		requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
	}

	private fun getData(isRefresh: Boolean) {
		// A refresh always asks from 0, while load-more skips the pages already held. For example,
		// after two loaded pages mOffset is 2 and the offset is 2 * 10 = 20.
		val offset = if (isRefresh) 0 else mOffset * LIMIT.toInt()
		val params = hashMapOf(
			"status" to mStatus.toString(),
			"offset" to offset.toString(),
			"limit" to LIMIT
		)
		when (mStatus) {
			"rejected" -> {
				params["fields"] = "reject_msg"
				params["orderby"] = "time_created"
			}

			"published" -> {
				params["orderby"] = "time_published"
				params["fields"] =
					"number_of_upvotes;number_of_bookmarks;number_of_comments;number_of_reads;score;"
			}

			else -> {
				params["orderby"] = "time_created"
			}
		}

		Api.createRX(MineService::class.java).getMyArticle(params)
			.subscribe(object : BaseSubscriber<ResultList<Article>>() {

				override fun onNext(listResult: ResultList<Article>) {
					// On an error result the list is left untouched and the empty text is shown.
					// hasMore is passed as true so load-more stays available.
					if (listResult.isError){
						view?.findViewById<TextView>(R.id.tv_no_content)?.visibility =View.VISIBLE
						handleRefreshLayout(isRefresh,true)
						return
					}
					if (isRefresh) {
						mList.clear()
						mOffset = 0
					}
					// Checked before addAll, so the empty text appears only when nothing was held
					// and the new page is empty too.
					view?.findViewById<TextView>(R.id.tv_no_content)?.visibility =
						if (mList.isEmpty() && listResult.resultData.isEmpty()) View.VISIBLE else View.GONE
					mList.addAll(listResult.resultData)
					// More pages remain while the page is not empty and fewer items are held than
					// the server's total, e.g. 20 of 25.
					handleRefreshLayout(isRefresh, listResult.resultData.isNotEmpty() && mList.size < listResult.total)
					mAdapter.notifyDataSetChanged()
					// Counted after each successful page, so after a refresh mOffset is 1 and the
					// next load-more requests offset 10.
					mOffset++
				}

				override fun onError(e: Throwable) {
					super.onError(e)
					view?.findViewById<TextView>(R.id.tv_no_content)?.visibility =View.VISIBLE
					handleRefreshLayout(isRefresh,true)
				}

				// Returns early when the fragment's view is gone, so callbacks arriving after the
				// view is destroyed never reach requireView.
				private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
					view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
						?: return
					if (isRefresh) {
						requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
							.finishRefresh()
						// A refresh that already holds everything also marks load-more as having
						// no more data.
						if (!hasMore) {
							requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
								.finishLoadMoreWithNoMoreData()
						}
					} else {
						if (hasMore) {
							requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
								.finishLoadMore()
						} else {
							requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
								.finishLoadMoreWithNoMoreData()
						}
					}
				}
			})
	}

	companion object {
		const val ARG_STATUS = "status"

		/**
		 * Stores the status under ARG_STATUS in the arguments bundle, which onViewCreated reads
		 * back.
		 */
		@JvmStatic
		fun newInstance(status: String) =
			ArticleListFragment().apply {
				arguments = Bundle().apply {
					putString(ARG_STATUS, status)
				}
			}
	}
}
