package com.talrovex.chaindd.dto.msgcenter

/**
 * Response of MsgCenterService.getUnReadMsgNum. No caller reads its payload yet, so it declares
 * no fields; Gson ignores whatever the server sends.
 */
class UnReadMsgNum
