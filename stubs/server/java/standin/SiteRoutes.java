package standin;

import standin.StandInServer.Reply;

import static standin.StandInServer.route;

/** Part of the stand-in server: the named outside sites that the toolbox's tools ask. */
final class SiteRoutes {
    private SiteRoutes() {
    }

    static void register() throws Exception {
    }
}
