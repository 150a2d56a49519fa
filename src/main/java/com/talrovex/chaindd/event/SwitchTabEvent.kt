package com.talrovex.chaindd.event

/**
 * index: 目标一级tab
 * subIndex: 目标二级tab，默认为0
 */
class SwitchTabEvent(val index: Int, val subIndex: Int = 0) {
    constructor(index: Int): this(index,0)
}
