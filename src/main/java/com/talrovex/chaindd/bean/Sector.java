package com.talrovex.chaindd.bean;

/**
 * Entry of SectorSet.sector. No code reads its fields yet, so it declares none.
 */
public class Sector {
}
