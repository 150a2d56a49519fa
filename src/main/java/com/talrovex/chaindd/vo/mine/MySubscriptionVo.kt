/*
 * Value holder of six fields where only subscribed can be reassigned and imgUrl may be omitted.
 */
package com.talrovex.chaindd.vo.mine

data class MySubscriptionVo(val guid:String, val title : String, val des : String,val imgUrl : String = "", val isSpecialTag : Boolean, var subscribed : Boolean)
