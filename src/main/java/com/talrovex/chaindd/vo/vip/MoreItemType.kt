/*
 * Names the two kinds a MoreItemVo can carry: meeting or course.
 */
package com.talrovex.chaindd.vo.vip

enum class MoreItemType {
    MEETING, COURSE
}
