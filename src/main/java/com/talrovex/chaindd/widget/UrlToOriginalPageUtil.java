/*
 * Routes a link from article content to an in-app screen. toOriginalPage tests the URL against
 * substring patterns in a fixed order, takes an id from it, and opens an article, tag, author or
 * auction view. Other http links, and any URL whose parsing fails, open in a WebViewFragment
 * through MainActivity, so context must be a MainActivity. handleUri does similar routing for a
 * Uri whose path has exactly two segments.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.net.Uri;

import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.ui.fragment.ArticleContentUtil;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class UrlToOriginalPageUtil {

    public static void toOriginalPage(Context context, String url) {
        try {
            // The first matching pattern wins, so a URL containing both ".." and "tag/" is treated
            // as an article. split takes a regex, so "./" means any character followed by a slash.
            // For example, "../12345.html" splits into "." and "12345.html", which gives the id
            // 12345.
            if (url.contains("..")) {
                String[] urlSplit = url.split("./");
                String articleId = urlSplit[1].split("\\.")[0];
                ArticleContentUtil.viewArticle(context, Integer.valueOf(articleId));
            } else if (url.contains("tag/")) {
                // For example, ".../tag/42/x" gives "42", which is parsed to an int.
                String tagIdStr = url.split("tag/")[1].split("/")[0];
                ArticleContentUtil.viewTagById(context, Integer.valueOf(tagIdStr));
                ZhugeUtil.getInstance().oneElementObject("文章详情页-点击话题标签", "话题名称", tagIdStr);
            } else if (url.contains("read/")) {
                String tagId = url.split("read/")[1].split("/")[0];
                ArticleContentUtil.viewTagById(context, Integer.valueOf(tagId));
            } else if (url.contains("author/")) {
                // ".html" is also a regex here. "author/abc.html" gives "abc", and author ids are
                // passed on as strings, not parsed.
                String authId = url.split("author/")[1].split(".html")[0];
                ArticleContentUtil.viewAuthor(context, authId);
            } else if (url.contains("user/")) {
                String authId = url.split("user/")[1].split(".html")[0];
                ArticleContentUtil.viewAuthor(context, authId);
            } else if (url.contains("award/")) {
                String auctionId = url.split("award/")[1].split(".html")[0];
                ArticleContentUtil.viewAuction(context, Integer.valueOf(auctionId));
            } else if (url.contains("file:///")) {
                String articleId = url.split("file:///")[1].split(".html")[0];
                ArticleContentUtil.viewArticle(context, Integer.valueOf(articleId));
            } else if (url.contains("newsportal.example/")) {
                String articleId = url.split("https://newsportal.example/")[1].split(".html")[0];
                ArticleContentUtil.viewArticle(context, Integer.valueOf(articleId));
            } else if (url.contains("http")) {
                ((MainActivity) context).startFragment(WebViewFragment.newInstance(url), "WebViewFragment");
            }
        } catch (Exception e) {
            if (url.contains("file:///")) {
                url = url.replaceFirst("file:///", "https://newsportal.example/");
            }
            ((MainActivity) context).startFragment(WebViewFragment.newInstance(url), "WebViewFragment");
        }
    }

    public static void handleUri(Context context, Uri uri) {
        List<String> pathSegments = new ArrayList<>();
        pathSegments.addAll(uri.getPathSegments());
        // Only "type/id" paths are routed. For example, "/award/77.html" gives type "award" and id
        // "77". Here tag ids are passed as strings, while toOriginalPage parses them to ints.
        if (pathSegments.size() == 2) {
            String type = pathSegments.get(0);
            String id = pathSegments.get(1).split("\\.")[0];

            if ("user".equals(type) || "author".equals(type)) {
                ArticleContentUtil.viewAuthor(context, id);
            } else if ("award".equals(type)) {
                ArticleContentUtil.viewAuction(context, Integer.valueOf(id));
            } else if ("tag".equals(type)) {
                ArticleContentUtil.viewTagByStringGuid(context, id);
            }
        } else if (pathSegments.size() == 1) {
            String id = pathSegments.get(0).split("\\.")[0];
        }
    }
}
