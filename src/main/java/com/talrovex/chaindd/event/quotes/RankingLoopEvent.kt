package com.talrovex.chaindd.event.quotes

/**
 * type names the ranking list that should poll now ("rise", "fall", "supplyValue", "pairVol" or
 * "turnoverRate"); every other list stops polling.
 */
class RankingLoopEvent(val type: String)
