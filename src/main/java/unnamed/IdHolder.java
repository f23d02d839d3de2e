/*
 * Immutable holder of a single int id.
 */
package unnamed;

class IdHolder {

    final int id;

    public IdHolder(int id) {
        super();
        this.id = id;
    }
}
