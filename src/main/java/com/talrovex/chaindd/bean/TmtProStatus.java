package com.talrovex.chaindd.bean;

import java.io.Serializable;

/**
 * Value of User's tmtpro_status key. No code reads its fields yet, so it declares none. It is
 * Serializable because User is.
 */
public class TmtProStatus implements Serializable {
    private static final long serialVersionUID = 1L;
}
