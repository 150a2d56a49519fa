/*
 * Feeds a list of recommended articles into a list view that shows each title, reusing rows
 * through a holder stored in the row's tag. Tapping a row first reports the click on a background
 * thread via OkHttpClientRequest. It then opens ArticleContentFragment for that article, with
 * context cast to MainActivity. setCurrentGuid supplies the item ID sent with each report.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.RecommendArticle;
import com.talrovex.chaindd.network.service.OkHttpClientRequest;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.ApplicationUtil;

import java.util.List;

import okhttp3.FormBody;

public class GuessYouLikeAdapter extends BaseAdapter {
    Context context;
    /**
     * Read when a row is tapped rather than when it is bound, so a later setCurrentGuid still
     * affects rows already shown.
     */
    String currentGuid;
    List<RecommendArticle> articleList;

    public GuessYouLikeAdapter(Context context, List<RecommendArticle> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    public void setCurrentGuid(String currentGuid) {
        this.currentGuid = currentGuid;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public RecommendArticle getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets a new holder stored as its tag, and a reused row gets that holder back,
        // so each row looks up its views only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_article_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RecommendArticle article = getItem(position);
        viewHolder.title.setText(article.getTitle());
        // The listener is replaced on every bind, so a reused row reports and opens the article
        // now at its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monitorClick(currentGuid, article);

                ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getGuid());
                ((MainActivity) context).startFragment(fragment, "ArticleContentFragment");
            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each call starts a new thread for the network post and ignores the response. Any exception
     * from the post itself is only printed, so a failed report does not stop the navigation that
     * follows it.
     */
    public void monitorClick(final String currentGuid, final RecommendArticle article) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // The form carries the site ID, the current item guid, the clicked article's guid
                // and parameter, and the device ID from ApplicationUtil.
                FormBody body = new FormBody.Builder()
                        .add("siteId", "YOUR_SITE_ID")
                        .add("itemId", currentGuid)
                        .add("recId", article.getGuid())
                        .add("parameter", article.getParameter())
                        .add("cki", ApplicationUtil.getDeviceId())
                        .build();
                try {
                    OkHttpClientRequest.post("http://uluai.com.cn/rcmd/rec/click", body);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
