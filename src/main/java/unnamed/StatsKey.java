package unnamed;

public enum StatsKey {
  // page loads
  OBML_PAGE_LOAD,
  CHROMIUM_PAGE_LOAD('P'),

  // application events
  STARTUP('s'),
  DISCOVER_SWIPE('i'),
  DISCOVER_PREVIEW('p'),
  DISCOVER_VIEW('m'),

  TOTAL_PAGE_LOADS;

  private final char code;
  private final int index;

  /**
   * Each constant takes the next index, 0 through 6, in declaration order. Afterwards ordinalCount
   * is 7, which sizes StatsCounter.counts.
   */
  StatsKey() {
    this.index = nextOrdinal();
    // Keys without a code get the zero character.
    this.code = 0;
  }
  
  StatsKey(char _code)  {
    this.index = nextOrdinal();
    this.code = _code;
    
  }
  
  public static int getIndex(StatsKey key) {
    return key.index;
  }
  
  public static char getCode(StatsKey key) {
    return key.code;
  }
  
  private static int nextOrdinal() {
    return ordinalCount++;
  }

  // no initializer: it is counted up while the constants are constructed
  static int ordinalCount;
}
