/*
 * Wraps a vector of OpMultipleChoiceEntry objects, held as a long handle, forwarding size, access
 * and mutation to OpJNI, and exposes it as a Java Collection for iteration. The no-argument and
 * size constructors create a vector this wrapper owns. delete, also run by finalize, passes an
 * owned handle to OpJNI once and zeroes it, so repeated delete calls do nothing.
 */
package com.opera.android.op;

public class OpMultipleChoiceVector implements Iterable {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  public OpMultipleChoiceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(OpMultipleChoiceVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpMultipleChoiceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public OpMultipleChoiceVector() {
    this(OpJNI.new_OpMultipleChoiceVector__SWIG_0(), true);
  }
  
  public OpMultipleChoiceVector(long n) {
    this(OpJNI.new_OpMultipleChoiceVector__SWIG_1(n), true);
  }
  
  public long capacity() {
    return OpJNI.OpMultipleChoiceVector_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    OpJNI.OpMultipleChoiceVector_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return OpJNI.OpMultipleChoiceVector_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    OpJNI.OpMultipleChoiceVector_clear(swigCPtr, this);
  }
  
  public void add(OpMultipleChoiceEntry x) {
    OpJNI.OpMultipleChoiceVector_add(swigCPtr, this, OpMultipleChoiceEntry.getCPtr(x), x);
  }
  
  public OpMultipleChoiceEntry get(int i) {
    // Each call makes a new wrapper marked as not owning the element handle.
    return new OpMultipleChoiceEntry(OpJNI.OpMultipleChoiceVector_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, OpMultipleChoiceEntry val) {
    OpJNI.OpMultipleChoiceVector_set(swigCPtr, this, i, OpMultipleChoiceEntry.getCPtr(val), val);
  }
  
  public long size() {
    return OpJNI.OpMultipleChoiceVector_size(swigCPtr, this);
  }
  
  public java.util.Collection getCollection() {
    return new java.util.AbstractCollection() {
      public OpMultipleChoiceEntry get(int index) {
        return OpMultipleChoiceVector.this.get(index);
      }
      public int size() {
        // The long size is cast to int, so a size above Integer.MAX_VALUE would wrap.
        return (int)OpMultipleChoiceVector.this.size();
      }
      public java.util.Iterator iterator() {
        // Iteration reuses AbstractList's iterator, which calls get for each index below size.
        // Since this list never changes modCount, changes to the vector during iteration are not
        // detected.
        return new java.util.AbstractList(){
          public Object get(int index) {
            return OpMultipleChoiceVector.this.get(index);
          }
          public int size() {
            return (int)OpMultipleChoiceVector.this.size();
          }
        }.iterator();
      }
    };
  }
  
  public java.util.Iterator iterator() {
    return this.getCollection().iterator();
  }
  

}
