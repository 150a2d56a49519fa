package com.talrovex.chaindd.dto.livechat

/**
 * Response of LiveChatService.muteMember. No caller reads its payload yet, so it declares no
 * fields; Gson ignores whatever the server sends.
 */
class LiveChatMuteDto
