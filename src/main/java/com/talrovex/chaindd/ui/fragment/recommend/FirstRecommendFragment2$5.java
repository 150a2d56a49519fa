package com.talrovex.chaindd.ui.fragment.recommend;

import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.bean.Tag;

import java.util.List;

/**
 * Gson type token that parses the nested items array as List<Tag>.
 */
class FirstRecommendFragment2$5 extends TypeToken<List<Tag>>{
	final FirstRecommendFragment2 fragment;
	
	FirstRecommendFragment2$5(FirstRecommendFragment2 fragment) {
		super();
		this.fragment = fragment;
	}
}
