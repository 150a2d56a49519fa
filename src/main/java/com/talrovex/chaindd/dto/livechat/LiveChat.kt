package com.talrovex.chaindd.dto.livechat

import com.talrovex.chaindd.dto.Dto2Vo
import com.talrovex.chaindd.vo.livechat.LiveChatRoomTabItem

/**
 * One chat room inside a "discovery_chat_room_group" entry of the chat list. Keys follow
 * LiveChatBanner; cover_image is the field the chat list request asks for.
 * room_status: 1 on going, 2 up coming, 3 fore show, 4 finish (see LiveChatRoomTabItem).
 */
data class LiveChat(
        val room_id: String = "",
        val room_status: Int = 0,
        val room_people_numbers: String = "",
        val room_start_time: String = "",
        val title: String = "",
        val cover_image: String = ""
) : Dto2Vo<LiveChatRoomTabItem> {

    override fun transform(): LiveChatRoomTabItem {
        val item = LiveChatRoomTabItem()
        item.roomId = room_id
        item.roomStatus = room_status
        item.roomPeopleNumbers = room_people_numbers
        item.roomStartTime = room_start_time
        item.title = title
        item.coverImg = cover_image
        return item
    }
}
