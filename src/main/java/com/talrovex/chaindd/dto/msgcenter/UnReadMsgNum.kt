package com.talrovex.chaindd.dto.msgcenter

/**
 * Response of MsgCenterService.getUnReadMsgNum: total is the number of unread notifications of
 * all kinds, which MineFragment shows on its message entry.
 */
class UnReadMsgNum {
    var total: Int = 0
}
