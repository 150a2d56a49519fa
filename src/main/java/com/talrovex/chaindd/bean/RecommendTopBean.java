/*
 * Empty class: it declares no fields or methods, so instances carry no data.
 */
package com.talrovex.chaindd.bean;

public class RecommendTopBean {
}
