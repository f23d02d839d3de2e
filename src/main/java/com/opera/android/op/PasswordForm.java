/*
 * Wraps a password form record, held as a long handle, with a getter and setter per field that
 * forward to OpJNI; the nested Scheme maps the form's integer scheme code to constants. A form
 * made with the no-argument constructor is owned, and delete, also run by finalize, passes it to
 * OpJNI for freeing once and zeroes the handle. Wrappers built from an existing handle with
 * ownership false are never freed here.
 */
package com.opera.android.op;

public class PasswordForm {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  public PasswordForm(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, letting callers pass a missing form as a zero handle.
   */
  public static long getCPtr(PasswordForm obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the free call and the method is synchronized, so a finalizer
      // run after an explicit delete finds a zero handle and does nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_PasswordForm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static enum Scheme {
    /**
     * No constant has an explicit code, so SwigNext numbers them 0 to 3 in declaration order,
     * matching their ordinals.
     */
    SCHEME_HTML,
    SCHEME_BASIC,
    SCHEME_DIGEST,
    SCHEME_OTHER;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Any code outside 0 to 3 fails both the fast path and the scan and throws
     * IllegalArgumentException, which getScheme passes on to its caller.
     */
    public static Scheme swigToEnum(int swigValue) {
      Scheme[] swigValues = PasswordForm.Scheme.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Scheme swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Scheme.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private Scheme() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private Scheme(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private Scheme(Scheme swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
  public PasswordForm() {
    this(OpJNI.new_PasswordForm(), true);
  }
  
  public GURL getAction() {
    long cPtr = OpJNI.PasswordForm_action_get(swigCPtr, this);
    // A zero handle gives null; otherwise a new GURL wrapper marked as not owning the handle is
    // returned, and getOrigin works the same way.
    return (cPtr == 0) ? null : new GURL(cPtr, false);
  }
  
  public GURL getOrigin() {
    long cPtr = OpJNI.PasswordForm_origin_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GURL(cPtr, false);
  }
  
  public String getPassword_element() {
    return OpJNI.PasswordForm_password_element_get(swigCPtr, this);
  }
  
  public String getPassword_value() {
    return OpJNI.PasswordForm_password_value_get(swigCPtr, this);
  }
  
  public Scheme getScheme() {
    return Scheme.swigToEnum(OpJNI.PasswordForm_scheme_get(swigCPtr, this));
  }
  
  public String getSignon_realm() {
    return OpJNI.PasswordForm_signon_realm_get(swigCPtr, this);
  }
  
  public boolean getSsl_valid() {
    return OpJNI.PasswordForm_ssl_valid_get(swigCPtr, this);
  }
  
  public String getSubmit_element() {
    return OpJNI.PasswordForm_submit_element_get(swigCPtr, this);
  }
  
  public String getUsername_element() {
    return OpJNI.PasswordForm_username_element_get(swigCPtr, this);
  }
  
  public String getUsername_value() {
    return OpJNI.PasswordForm_username_value_get(swigCPtr, this);
  }
  
  public void setAction(GURL action) {
    OpJNI.PasswordForm_action_set(swigCPtr, this, GURL.getCPtr(action), action);
  }
  
  public void setOrigin(GURL origin) {
    OpJNI.PasswordForm_origin_set(swigCPtr, this, GURL.getCPtr(origin), origin);
  }
  
  public void setPassword_element(String password_element) {
    OpJNI.PasswordForm_password_element_set(swigCPtr, this, password_element);
  }
  
  public void setPassword_value(String password_value) {
    OpJNI.PasswordForm_password_value_set(swigCPtr, this, password_value);
  }
  
  public void setScheme(Scheme scheme) {
    // A null scheme fails here with NullPointerException before OpJNI is reached.
    OpJNI.PasswordForm_scheme_set(swigCPtr, this, scheme.swigValue());
  }
  
  public void setSignon_realm(String signon_realm) {
    OpJNI.PasswordForm_signon_realm_set(swigCPtr, this, signon_realm);
  }
  
  public void setSsl_valid(boolean ssl_valid) {
    OpJNI.PasswordForm_ssl_valid_set(swigCPtr, this, ssl_valid);
  }
  
  public void setSubmit_element(String submit_element) {
    OpJNI.PasswordForm_submit_element_set(swigCPtr, this, submit_element);
  }
  
  public void setUsername_element(String username_element) {
    OpJNI.PasswordForm_username_element_set(swigCPtr, this, username_element);
  }
  
  public void setUsername_value(String username_value) {
    OpJNI.PasswordForm_username_value_set(swigCPtr, this, username_value);
  }
  
  @Override
  public boolean equals(Object o) {
    // Two wrappers are equal exactly when they hold the same handle; hashCode truncates that
    // handle to int.
    return o instanceof PasswordForm ? ((PasswordForm)o).swigCPtr == swigCPtr : false;
  }
  @Override
  public int hashCode() {
    return (int)swigCPtr;
  }

}
