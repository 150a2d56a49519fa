/*
 * Two fixed int codes, 1 and 2, for room-number and room-status attachments.
 */
package com.talrovex.chaindd.dto.livechat;

public interface CustomAttachmentType {
    int ROOM_NUMBERS = 1;
    int ROOM_STATUS = 2;
}
