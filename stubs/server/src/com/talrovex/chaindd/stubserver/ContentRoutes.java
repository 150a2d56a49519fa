package com.talrovex.chaindd.stubserver;

class ContentRoutes {
    static void register(StubServer server, Store store) {
    }
}
