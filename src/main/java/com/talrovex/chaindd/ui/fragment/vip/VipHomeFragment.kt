/*
 * Builds the VIP home screen as one RecyclerView of mixed items: a member header with rights, an
 * optional meeting section and at most one report. getData chains the requests on an io thread,
 * first refreshing stored private info when a user key exists, and collects items into a local
 * list. Only a successful chain replaces mItems and notifies the adapter, on the main thread. The
 * title bar switches between white and transparent styles by load state and scroll distance. Loads
 * run on creation, on retry and on three UsuallyEvent messages, and the subscription and event
 * registration are released in onDestroyView.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.dto.vip.VipMeetingDto
import com.talrovex.chaindd.dto.vip.VipReportDto
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.network.service.VipService
import com.talrovex.chaindd.ui.adapter.vip.VipHomeAdapter
import com.talrovex.chaindd.ui.adapter.vip.VipHomeTypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.TimeUtil
import com.talrovex.chaindd.vo.vip.MeetingVo
import com.talrovex.chaindd.vo.vip.MoreItemType
import com.talrovex.chaindd.vo.vip.MoreItemVo
import com.talrovex.chaindd.vo.vip.ReportVo
import com.talrovex.chaindd.vo.vip.TitleItemVo
import com.talrovex.chaindd.vo.vip.VipHeaderVo
import com.talrovex.chaindd.vo.vip.VipRights
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class VipHomeFragment : BaseFragment() {
  /**
   * Backing list handed to VipHomeAdapter in initViews; getData refills it only in its main-thread
   * success callback.
   */
  private val mItems = arrayListOf<Visitable>()
  /**
   * Holds the in-flight load; clear() rather than unsubscribe() keeps it usable for later getData
   * calls.
   */
  private val subscriptions = CompositeSubscription()
  private var mDistanceY = 0
  private lateinit var mLayoutManager: LinearLayoutManager

  override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Registration is tied to the view and undone in onDestroyView, so events reach this fragment
    // only while a view exists.
    EventBusUtil.register(this)
    return inflater.inflate(R.layout.fragment_vip_home, container, false)
  }

  @Subscribe
  fun onDataChanged(event: UsuallyEvent) {
    // Only these three messages reload the screen; every other UsuallyEvent is ignored.
    if (event.msg == UsuallyEvent.UPDATE_VIEWS || event.msg == UsuallyEvent.CONVERT_VIP_SUCCESS
        || event.msg == UsuallyEvent.BUY_VIP_SUCCESS
    ) {
      getData()
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // initViews must run first so the adapter exists when the success path calls
    // notifyDataSetChanged through a ?. call.
    initViews()
    initListeners()
    getData()
  }

  override fun onDestroyView() {
    subscriptions.clear()
    EventBusUtil.unRegister(this)
    super.onDestroyView()
  }

  private fun getData() {
    changeTitle2White()
    requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
    requireView().findViewById<View>(R.id.layoutError).visibility = View.GONE
    // Cancels any earlier load so an older chain cannot deliver results after this one starts.
    subscriptions.clear()
    mItems.clear()
    // Filled across the flatMap steps and copied into mItems only when the whole chain succeeds.
    val items = arrayListOf<Visitable>()

    // Without a stored user key the private-info step is skipped; with one, getRightsList follows
    // whether or not getPrivateInfo reported an error.
    val subscribe = if (SharedPMananger.getInstance().userUniqueKey.isNullOrEmpty()) {
      Api.createApi(VipService::class.java).getRightsList()
    } else {
      Api.createApi(LoginService::class.java).getPrivateInfo(SharedPMananger.getInstance().userUniqueKey)
          .flatMap { resultData ->
            if (!resultData.isError) {
              //更新本地保存的私密信息
              SharedPMananger.getInstance().addPrivateMessage(resultData.resultData)
            }
            Api.createApi(VipService::class.java).getRightsList()
          }
    }.subscribeOn(Schedulers.io())
        .flatMap {
          // An error result becomes an error stream, which skips the later requests and ends in
          // the layoutError callback.
          if (it.isError) {
            Observable.error<ResultList<VipMeetingDto>>(RuntimeException())
          } else {
            val vipExpiredDate = SharedPMananger.getInstance().vipExpiredDate
            val format = if (vipExpiredDate.isEmpty()) {
              ""
            } else {
              // The stored expiry is in seconds and is scaled to milliseconds, so "1700000000"
              // becomes 1700000000000. An empty value leaves the text empty, and a non-numeric one
              // throws and ends in the error callback.
              TimeUtil.LongtoStringFormat1(SharedPMananger.getInstance().vipExpiredDate.toLong() * 1000)
            }
            val rightsList = it.resultData.map {
              VipRights(it.equity_name, it.icon, it.redirect_url)
            }
            items.add(
                VipHeaderVo(
                    SharedPMananger.getInstance().userName,
                    SharedPMananger.getInstance().isVip,
                    SharedPMananger.getInstance().isVipExpired,
                    format,
                    SharedPMananger.getInstance().my_avatar, rightsList
                )
            )
            Api.createApi(VipService::class.java).getMeetingList()
          }
        }.flatMap {
          if (it.isError) {
            Observable.error<ResultList<VipReportDto>>(RuntimeException())
          } else {
            // An empty meeting list adds no title, no meetings and no more item.
            if (it.resultData.isNotEmpty()) {
              items.add(TitleItemVo("会议活动"))
              it.resultData.forEach {
                items.add(
                    MeetingVo(
                        it.meeting_name, it.intro, it.meeting_time,
                        it.meeting_image, it.is_member, it.link
                    )
                )
              }
              // The more item takes is_member from the first meeting only.
              items.add(MoreItemVo(MoreItemType.MEETING, it.resultData[0].is_member))
            }
            Api.createApi(VipService::class.java).getReportList()
          }
        }.observeOn(AndroidSchedulers.mainThread())
        .doAfterTerminate {
          // Runs whether the chain completes or fails, so the spinner is hidden in both cases.
          requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe(
            {
              mItems.clear()
              mItems.addAll(items)
              // A failed or empty report response still shows the screen without a report, and
              // only the first report is ever shown.
              if (!it.isError && it.resultData.isNotEmpty()) {
                val first = it.resultData.first()
                mItems.add(
                    ReportVo(
                        first.report_name, first.intro, TimeUtil.LongtoStringFormat3(first.time_published.toLong() * 1000),
                        first.redirect_url, first.is_member
                    )
                )
              }
              // getData turned the bar white while loading; a successful load restores the
              // transparent style.
              changeTitle2Transparent()
              requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
              requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            },
            {
              // The list stays hidden and the error layout shows; the retry listener set in
              // initListeners calls getData again.
              requireView().findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
            }
        )

    subscriptions.add(subscribe)

  }

  private fun initViews() {

    requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.vip)

    mLayoutManager = LinearLayoutManager(requireContext())

    requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
      layoutManager = mLayoutManager
      // The adapter is given mItems, which getData refills before notifying it.
      adapter = VipHomeAdapter(mItems, VipHomeTypeFactory())

      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          //累计滚动距离，超过20dp时标题栏变为白色
          mDistanceY += dy
          when {
            // dip converts 20dp to pixels by screen density. At density 3.0 the bar turns white
            // once mDistanceY exceeds 60 and turns transparent again at 60 or below.
            mDistanceY > recyclerView.dip(20) -> changeTitle2White()
            else -> changeTitle2Transparent()
          }
        }
      })
    }
  }

  /**
   * White bar with a dark arrow and dark title text, used while loading and past the scroll
   * threshold.
   */
  private fun changeTitle2White() {
    requireView().findViewById<ConstraintLayout>(R.id.title_bar).setBackgroundColor(Color.WHITE)
    requireView().findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_left_arrow)
    requireView().findViewById<TextView>(R.id.tv_title).textColor = ContextCompat.getColor(requireContext(), R.color.c_333333)
  }

  /**
   * Transparent bar with a white arrow and white title, used after a load succeeds and near the
   * top of the list.
   */
  private fun changeTitle2Transparent() {
    requireView().findViewById<ConstraintLayout>(R.id.title_bar).setBackgroundColor(Color.TRANSPARENT)
    requireView().findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_left_white_arrow)
    requireView().findViewById<TextView>(R.id.tv_title).textColor = Color.WHITE
  }

  private fun initListeners() {
    // Requires a BaseActivity host; the back arrow closes its lastFragment.
    requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
      (requireActivity() as BaseActivity).lastFragment.dismiss()
    }

    requireView().findViewById<TextView>(R.id.quotes_afresh_request).setOnClickListener {
      getData()
    }
  }


  companion object {
    @JvmStatic
    fun newInstance(): VipHomeFragment = VipHomeFragment()
  }

}
