package unnamed;

/**
 * Checked by HttpDnsResolver before the cache; for a blocked host it returns null.
 */
public interface HostFilter {

  /**
   * Checks whether the given host must be left unresolved.
   *
   * @return true if the host shall not be replaced by its IP,
   *         false if it may be resolved
   */
  boolean isBlockedHost(String host);
}
