/*
 * Static helpers that open article, tag, author, auction and video screens. Each builds the
 * destination fragment from the given id or guid and hands it, with a tag string, to
 * MainActivity.startFragment.
 */
package com.talrovex.chaindd.ui.fragment;

import android.content.Context;

import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;

public class ArticleContentUtil {
    /**
     * context must be a MainActivity, or the cast throws ClassCastException; the same holds for
     * every method here. The int id is passed on as its decimal string because this newInstance
     * takes a String.
     */
    public static void viewArticle(Context context, int id) {
        ArticleContentFragment f = ArticleContentFragment.newInstance(String.valueOf(id));
        ((MainActivity) (context)).startFragment(f, "ArticleContentFragment");
    }

    public static void viewTagById(Context context, int id) {
        TagFragment f = TagFragment.newInstance(String.valueOf(id));
        ((MainActivity) (context)).startFragment(f, "TagFragment");
    }

    public static void viewTagByStringGuid(Context context, String guid) {
        TagFragment f = TagFragment.newInstance(guid);
        ((MainActivity) (context)).startFragment(f, "TagFragment");
    }

    public static void viewAuthor(Context context, String guid) {
        AuthorFragment f = AuthorFragment.newInstance(guid);
        ((MainActivity) (context)).startFragment(f, "TagFragment");
    }

    public static void viewAuction(Context context, int id) {
        AuctionFragment2 fragment2 = AuctionFragment2.newInstance(id);
        ((MainActivity) context).startFragment(fragment2, "AuctionFragment2");
    }
    /**
     * Uses the fragment's class name as the tag rather than a literal string.
     */
    public static void viewVideo(Context context, String video_id){
        VideoDetailFragment videoDetailFragment = VideoDetailFragment.newInstance(video_id);
        ((MainActivity) context).startFragment(videoDetailFragment, VideoDetailFragment.class.getName());
    }
}
