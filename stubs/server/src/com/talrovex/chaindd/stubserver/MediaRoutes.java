package com.talrovex.chaindd.stubserver;

class MediaRoutes {
    static void register(StubServer server, Store store) {
    }
}
