/*
 * a calls b with DEFAULT_FACTORY, and b delegates to i.b_2.a, passing this matcher along.
 */
package app.media.extractor;

public class HostMatcherDefault implements i.c_2 {
    @Override
    public boolean a(String url, j.b_2 source) {
        return b(url,source, ExtractorFactoryType.DEFAULT_FACTORY);
    }

    @Override
    public boolean b(String url, j.b_2 source, j.a_2 factory) {
        return i.b_2.a(this,url,source,factory);
    }
}
