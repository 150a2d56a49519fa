package com.talrovex.chaindd.stubserver;

class AccountRoutes {
    static void register(StubServer server, Store store) {
    }
}
