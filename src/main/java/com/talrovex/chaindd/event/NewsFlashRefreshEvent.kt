/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.talrovex.chaindd.event

class NewsFlashRefreshEvent
