/*
 * Static helpers that open a detail screen. Each one builds a fragment for the given id, tag name
 * or author, then asks the hosting MainActivity to show it under a tag string. Every helper casts
 * the Context to MainActivity, so passing any other Context throws ClassCastException. The helpers
 * keep no state, and there is no required order of calls.
 */
package com.talrovex.chaindd.fragment;

import android.content.Context;

import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.fragment.mine.TagFragment;

public class ArticleContentUtil {
    /**
     * The article fragment's factory takes a String, so the int id is turned into its decimal text
     * first; for example, 42 becomes "42".
     */
    public static void viewArticle(Context context, int post_guid) {
        ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(post_guid));
        ((MainActivity) context).startFragment(fragment, "ArticleContentFragment");
    }

    /**
     * Opens a tag screen by numeric id; viewTagByTag opens the same screen by name. Each helper
     * sets only one of the two.
     */
    public static void viewTagById(Context context, int tag_guid) {
        TagFragment fragment = new TagFragment();
        fragment.setTag_guid(tag_guid);
        ((MainActivity) context).startFragment(fragment, "TagFragment");
    }

    public static void viewTagByTag(Context context, String tag) {
        TagFragment fragment = new TagFragment();
        fragment.setTagName(tag);
        ((MainActivity) context).startFragment(fragment, "TagFragment");
    }

    public static void viewAuthor(Context context, String author_guid) {
        AuthorFragment fragment = AuthorFragment.newInstance(author_guid);
        ((MainActivity) context).startFragment(fragment, "TagFragment");
    }

    public static void viewAuction(Context context, int guid) {
        AuctionFragment2 fragment = AuctionFragment2.newInstance(guid);
        ((MainActivity) context).startFragment(fragment, "AuctionFragment2");
    }

    public static void viewVideo(Context context,String guid){
        VideoDetailFragment fragment = VideoDetailFragment.newInstance(guid);
        ((MainActivity)context).startFragment(fragment,VideoDetailFragment.class.getName());

    }
}
