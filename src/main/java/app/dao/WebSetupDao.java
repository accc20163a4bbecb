package app.dao;

import entity.SiteRule;

import java.util.List;

/**
 * Site rules looked up by url, listed in full or as urls, and cleared all at once.
 */
public interface WebSetupDao extends BaseDao<SiteRule> {
    SiteRule findByUrl(String url);

    List<SiteRule> getAll();

    void clear();

    List<String> getAllUrls();

    // Rules are stored under the host they apply to.
    default SiteRule findByHost(String host) {
        return findByUrl(host);
    }
}
