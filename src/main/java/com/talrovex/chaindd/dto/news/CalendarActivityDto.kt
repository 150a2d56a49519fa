/*
 * Holds one calendar activity as five string fields and converts it into a CalendarActivityVo
 * through the Dto2Vo transform contract.
 */
package com.talrovex.chaindd.dto.news

import com.talrovex.chaindd.dto.Dto2Vo
import com.talrovex.chaindd.vo.news.CalendarActivityVo

data class CalendarActivityDto(val activity_image: String,
                               val event_title: String,
                               val type_name: String,
                               val star_level: String,
                               val source_link:String):Dto2Vo<CalendarActivityVo> {
    override fun transform(): CalendarActivityVo {
        // Arguments are passed positionally in a different order from the constructor; all are
        // String, so a swap would still compile.
        return CalendarActivityVo(type_name, star_level,source_link, event_title, activity_image)
    }
}
