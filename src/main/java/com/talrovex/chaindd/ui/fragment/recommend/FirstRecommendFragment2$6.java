package com.talrovex.chaindd.ui.fragment.recommend;

import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.bean.User;

import java.util.List;

/**
 * Gson type token that parses the nested items array as List<User>.
 */
class FirstRecommendFragment2$6 extends TypeToken<List<User>>{
	final FirstRecommendFragment2 fragment;

	FirstRecommendFragment2$6(FirstRecommendFragment2 fragment) {
		super();
		this.fragment = fragment;
	}
}
