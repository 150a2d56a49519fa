package com.talrovex.chaindd.ui.fragment.recommend;

import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.bean.Article;

import java.util.List;

/**
 * Gson type token that parses the nested items array as List<Article>.
 */
class FirstRecommendFragment2$4 extends TypeToken<List<Article>>{
	final FirstRecommendFragment2 fragment;
	
	FirstRecommendFragment2$4(FirstRecommendFragment2 fragment) {
		super();
		this.fragment = fragment;
	}
}
