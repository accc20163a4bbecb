/*
 * a calls b with FACTORY_B, and b delegates to i.b_2.a, passing this matcher along.
 */
package app.media.extractor;

public class HostMatcherC implements i.c_2 {
    @Override
    public boolean a(String url, j.b_2 source) {
        return b(url,source, ExtractorFactoryB.FACTORY_B);
    }

    @Override
    public boolean b(String url, j.b_2 source, j.a_2 factory) {
        return i.b_2.a(this,url,source,factory);
    }
}
