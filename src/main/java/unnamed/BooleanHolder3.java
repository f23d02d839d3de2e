/*
 * Immutable holder for one boolean, fixed at construction.
 */
package unnamed;

class BooleanHolder3 {

  final boolean value;

  BooleanHolder3(boolean flag) {
    this.value = flag;
  }
}
