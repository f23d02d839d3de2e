/*
 * Immutable pair of a domain string and its integer priority.
 */
package unnamed;

public final class DomainEntry {

  public final String domain;

  final int priority;

  public DomainEntry(String domain, int priority) {
    this.domain = domain;
    this.priority = priority;
  }
}
