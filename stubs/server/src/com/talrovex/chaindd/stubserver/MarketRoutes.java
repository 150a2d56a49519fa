package com.talrovex.chaindd.stubserver;

class MarketRoutes {
    static void register(StubServer server, Store store) {
    }
}
