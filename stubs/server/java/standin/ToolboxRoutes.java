package standin;

import standin.StandInServer.Reply;

import static standin.StandInServer.route;

/** Part of the stand-in server: the placeholder hosts (*.example) of the toolbox's own services. */
final class ToolboxRoutes {
    private ToolboxRoutes() {
    }

    static void register() throws Exception {
    }
}
