/*
 * Shows a fixed list of three courses as a vertical list under a title bar with a back button. The
 * list is built with the fragment and handed to VipCoursesAdapter once the host activity is
 * created. The back button closes the host's lastFragment.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.adapter.vip.VipCoursesAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.vo.vip.CourseVo

class VipCoursesFragment : BaseFragment() {
  /**
   * Each CourseVo takes five positional strings. The entries differ only in their first and third
   * values, and nothing in this class changes the list after construction.
   */
  private var mList: ArrayList<CourseVo> = arrayListOf<CourseVo>(
      CourseVo(
          "精通区块链1",
          "区块链技术正在颠覆现有商业和财富方式，那究竟什么是区块链，我也不知道…",
          "¥399",
          "https://www.bmw.com.cn/campaign/2019/3-series/_common/_img/p2.jpg",
          "https://www.news-portal.example/askcourse/3119258"
      ),
      CourseVo(
          "精通区块链2",
          "区块链技术正在颠覆现有商业和财富方式，那究竟什么是区块链，我也不知道…",
          "¥369",
          "https://www.bmw.com.cn/campaign/2019/3-series/_common/_img/p2.jpg",
          "https://www.news-portal.example/askcourse/3119258"
      ),
      CourseVo(
          "精通区块链3",
          "区块链技术正在颠覆现有商业和财富方式，那究竟什么是区块链，我也不知道…",
          "¥339",
          "https://www.bmw.com.cn/campaign/2019/3-series/_common/_img/p2.jpg",
          "https://www.news-portal.example/askcourse/3119258"
      )
  )

  override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_vip_courses, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    requireView().findViewById<TextView>(R.id.tv_title).text = "在线课程"

    // requireView() throws IllegalStateException if the fragment has no view at this point.
    requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = VipCoursesAdapter(mList)
    }

    // The cast requires the host to be a BaseActivity; any other host throws ClassCastException on
    // tap.
    requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
      (requireActivity() as BaseActivity).lastFragment.dismiss()
    }

  }

  companion object {
    @JvmStatic
    fun newInstance(): VipCoursesFragment = VipCoursesFragment()
  }

}
