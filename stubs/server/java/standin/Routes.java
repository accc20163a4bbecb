package standin;

/** Part of the stand-in server: registers every group of routes. */
final class Routes {
    private Routes() {
    }

    static void register() throws Exception {
        ToolboxRoutes.register();
        SiteRoutes.register();
        BrowserRoutes.register();
        PageRoutes.register();
    }
}
