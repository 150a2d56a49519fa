package com.talrovex.chaindd.stubserver;

/**
 * Every route of the server, by area.
 */
class Routes {
    static void registerAll(StubServer server, Store store) {
        AccountRoutes.register(server, store);
        ContentRoutes.register(server, store);
        MarketRoutes.register(server, store);
        MediaRoutes.register(server, store);
    }
}
